package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the mobile-ads SDK's interstitial. a(d) loads and answers later on the main
 * looper, as AdView does; b() tells whether a loaded ad is still unshown; c() shows it, which
 * uses it up: onAdOpened(), then onAdClosed() as the player closes it.
 */
public class g {

	private final Handler main = new Handler(Looper.getMainLooper());
	private String unitId = "";
	private b_2 listener;
	private boolean loaded;

	public g(Context context) {
	}

	public void a(String unitId) {
		this.unitId = unitId;
	}

	public void a(b_2 listener) {
		this.listener = listener;
	}

	public void a(d request) {
		main.post(new Runnable() {
			@Override
			public void run() {
				loaded = unitId != null && !unitId.isEmpty();
				if (listener == null)
					return;
				if (loaded)
					listener.onAdLoaded();
				else
					listener.onAdFailedToLoad(1);
			}
		});
	}

	public boolean b() {
		return loaded;
	}

	public void c() {
		if (!loaded)
			return;
		loaded = false;
		main.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onAdOpened();
			}
		});
		main.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onAdClosed();
			}
		});
	}
}
