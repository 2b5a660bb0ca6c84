package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the mobile-ads SDK's banner view: a grey box of the ad size. loadAd loads and
 * answers later on the main looper: onAdLoaded() with a unit id set, onAdFailedToLoad(1)
 * (invalid request) with an empty one. destroy() destroys it; no callback comes after that.
 */
public class AdView extends View {

	private String unitId = "";
	private AdListener listener;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.GRAY);
	}

	public void setAdUnitId(String unitId) {
		this.unitId = unitId;
	}

	public void setAdSize(AdSize size) {
		float density = getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (size.width * density));
		setMinimumHeight((int) (size.height * density));
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Unlike the SDK, nothing is requested from a network: it posts onAdLoaded, or
	 * onAdFailedToLoad(1) for a null or empty unit id.
	 */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener == null)
					return;
				if (unitId == null || unitId.isEmpty())
					listener.onAdFailedToLoad(1);
				else
					listener.onAdLoaded();
			}
		});
	}

	public void destroy() {
		listener = null;
	}
}
