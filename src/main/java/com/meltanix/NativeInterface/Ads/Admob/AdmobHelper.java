/*
 * Static facade over the AdMob SDK. doOnCreate starts MobileAds and builds one banner executor and
 * one interstitial executor for the activity. The remaining methods route show, hide, position and
 * load calls to those executors. Each call checks its executor for null, so calls made before
 * doOnCreate are ignored instead of failing.
 */
package com.meltanix.NativeInterface.Ads.Admob;

import android.app.Activity;

import com.meltanix.NativeInterface.Logger;

import com.meltanix.NativeInterface.Ads.Admob.banner.BannerExecutor;
import com.meltanix.NativeInterface.Ads.Admob.interstitial.InterstitialExecutor;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdmobHelper {

	/**
	 * Position codes accepted by setBannerPosition: 0 for top, 1 for bottom.
	 */
	public static final int BANNER_AT_BOTTOM = 1;
	public static final int BANNER_AT_TOP = 0;
	
	private static BannerExecutor bannerExecutor;
	private static InterstitialExecutor interstitialExecutor;

	/**
	 * Each call builds a fresh default request.
	 */
	public static AdRequest buildAdRequest() {
		// An AdRequest is used to load an ad with the AdMob ad server.
		return new AdRequest.Builder().build();
	}

	public static void doOnCreate(Activity activity) {
		// The listener only logs completion, and the executors below are created right away
		// without waiting for it.
		MobileAds.initialize(activity, new OnInitializationCompleteListener() {
		    @Override
		    public void onInitializationComplete(InitializationStatus initializationStatus) {
		    	Logger.log("AdmobHelper", "onInitializationComplete");
		    }
		});
		bannerExecutor = new BannerExecutor(activity);
		interstitialExecutor = new InterstitialExecutor(activity);
	}

	public static void doOnDestroy(Activity activity) {
		
	}

	public static void doOnPause(Activity activity) {

	}

	public static void doOnResume(Activity activity) {

	}

	public static void doOnStop(Activity activity) {

	}

	/**
	 * Returns false before doOnCreate has created the banner executor.
	 */
	public static boolean isBannerVisible() {
		return bannerExecutor != null ? bannerExecutor.bannerVisible : false;
	}

	public static void setBannerVisible(boolean visible) {
		if (bannerExecutor != null) {
			// showAd runs only when the requested visibility differs from the last request, so
			// repeated calls change nothing.
			if (bannerExecutor.bannerShow != visible) {
				bannerExecutor.showAd(visible);
			}
		}
	}
	
	/**
	 * Takes BANNER_AT_TOP or BANNER_AT_BOTTOM.
	 */
	public static void setBannerPosition(int position) {
		if (bannerExecutor != null) {
			bannerExecutor.setBannerPosition(position);			
		}
	}

	public static void showInterstitialAd() {
		if (interstitialExecutor != null) {
			interstitialExecutor.showAd();
		}
	}

	public static void showRewardedVideoAd() {

	}

	public static void loadInterstitialAd() {
		if (interstitialExecutor != null) {
			interstitialExecutor.loadAd();
		}
	}

	public static void loadRewardedVideoAd() {

	}
}
