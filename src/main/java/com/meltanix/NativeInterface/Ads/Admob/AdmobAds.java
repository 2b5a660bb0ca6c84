/*
 * Holds AdMob ad unit IDs that are set at runtime, and receives ad events. Interstitial readiness
 * is passed to the JavaScript side of a Cocos2d-x game by evaluating script strings through the JS
 * bridge. The unit IDs stay empty strings until their setters are called.
 */
package com.meltanix.NativeInterface.Ads.Admob;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AdmobAds {
	
	private static String ADMOB_BANNER_UNIT_ID = "";
	private static String ADMOB_INTERSTITIAL_UNIT_ID = "";
	private static String ADMOB_REWARDED_UNIT_ID = "";

	/**
	 * Fixed layout choice: the banner is shown automatically and placed at the bottom, since
	 * isBannerAtTop returns false.
	 */
	public static boolean isAutoShowBanner() {
		return true;
	}

	public static boolean isBannerAtTop() {
		return false;
	}

	public static String getAdmobBannerUnitID() {
		return ADMOB_BANNER_UNIT_ID;
	}

	public static void setAdmobBannerUnitID(String adMobUnitID) {
		ADMOB_BANNER_UNIT_ID = adMobUnitID;
	}

	public static String getAdmobInterstitialUnitID() {
		return ADMOB_INTERSTITIAL_UNIT_ID;
	}

	public static void setAdmobInterstitialUnitID(String adMobUnitID) {
		ADMOB_INTERSTITIAL_UNIT_ID = adMobUnitID;
	}

	public static String getAdmobRewardedVideoUnitID() {
		return ADMOB_REWARDED_UNIT_ID;
	}
	
	public static void setAdmobRewardedVideoUnitID(String adMobUnitID) {
		ADMOB_REWARDED_UNIT_ID = adMobUnitID;
	}

	// ============================================== Events listener
	public static void setIntersititalAvaiable(boolean available) {
		// true marks the interstitial ready in script, and false marks it not ready.
		if (available) {
			Cocos2dxJavascriptJavaBridge.evalString("Native.Admob.setInterstitialIsReady();");
		} else {
			Cocos2dxJavascriptJavaBridge.evalString("Native.Admob.setInterstitialNotReady();");
		}
	}

	/**
	 * A closed interstitial has been used, so script treats none as ready until availability is
	 * reported again.
	 */
	public static void interstitialAdDidClosed() {
		Cocos2dxJavascriptJavaBridge.evalString("Native.Admob.setInterstitialNotReady();");
	}

	public static void interstitialAdDidStarted() {

	}
	
	public static void setRewardedVideoAvaiable(boolean available) {

	}

	public static void rewradedVideoAdCompleted() {

	}

	public static void rewradedVideoAdDidClosed() {

	}
	public static void rewradedVideoAdOnRewarded(String type, int amount) {

	}

	public static void rewradedVideoAdDidStarted() {

	}


}
