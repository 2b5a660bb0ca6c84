package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.o.b_2;
import com.google.android.gms.ads.o.c_2;

/**
 * Stand-in for the mobile-ads SDK's entry point: a(Context, c_2) initialises, which needs nothing
 * here, and tells the listener later on the main looper.
 */
public class h {

	public static void a(Context context, final c_2 listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onInitializationComplete(new b_2());
			}
		});
	}
}
