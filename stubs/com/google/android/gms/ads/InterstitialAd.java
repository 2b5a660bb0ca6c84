/*
 * Loads here succeed whenever the unit id is non-empty, fetching nothing, and show() only posts
 * the callbacks, unlike the real SDK.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the mobile-ads SDK's interstitial. loadAd loads and answers later on the main
 * looper, as AdView does; isLoaded() tells whether a loaded ad is still unshown; show() shows it, which
 * uses it up: onAdOpened(), then onAdClosed() as the player closes it.
 */
public class InterstitialAd {

	private final Handler main = new Handler(Looper.getMainLooper());
	private String unitId = "";
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String unitId) {
		this.unitId = unitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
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

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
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
