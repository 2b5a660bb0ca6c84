/*
 * Robolectric tests of the AdMob banner and interstitial, driven through ActivityManager and
 * AdmobHelper on a running AppActivity. What the game's scripts are told is read back from the
 * Cocos2dxJsBridge log tag. The AdView in use answers each load later on the main looper, so every
 * check of script messages idles first.
 */
package com.meltanix.NativeInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.meltanix.NativeInterface.Ads.Admob.AdmobAds;
import com.meltanix.NativeInterface.Ads.Admob.AdmobHelper;
import com.meltanix.NativeInterface.Analytics.Flurry.FlurryHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/**
	 * Must match the logged script calls exactly, character for character.
	 */
	private static final String READY = "Native.Admob.setInterstitialIsReady();";
	private static final String NOT_READY = "Native.Admob.setInterstitialNotReady();";

	private ActivityController<AppActivity> game;

	@Before
	public void launch() {
		// Set before the activity is built, so start-up and the ad loads see these ids.
		AdmobAds.setAdmobBannerUnitID("banner-unit");
		AdmobAds.setAdmobInterstitialUnitID("interstitial-unit");
		FlurryHelper.setAPIKey("TESTKEY");
		game = Robolectric.buildActivity(AppActivity.class).setup();
	}

	@After
	public void destroy() {
		game.pause().stop().destroy();
	}

	/** What the game's scripts were told, cleared once read. */
	private List<String> scripts() {
		// Idling lets posted ad callbacks run. Clearing the whole ShadowLog means each call
		// returns only messages since the last one.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> told = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJsBridge"))
			told.add(item.msg);
		ShadowLog.clear();
		return told;
	}

	private View banner() {
		ViewGroup content = game.get().findViewById(android.R.id.content);
		// The banner's holder is taken to be the last child added to the content view, and the
		// banner its first child.
		ViewGroup holder = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
		return holder.getChildAt(0);
	}

	private int bannerRule(int verb) {
		// getRule gives RelativeLayout.TRUE for a rule that is set and 0 for one that is not.
		return ((RelativeLayout.LayoutParams) banner().getLayoutParams()).getRule(verb);
	}

	@Test
	public void gameStartShowsTheBannerAtTheBottomAndReadiesAnInterstitial() {
		ActivityManager.doInitNativeOnGameStart();
		// Game start sends exactly one READY, after the first interstitial loads.
		assertEquals(List.of(READY), scripts());
		assertTrue(AdmobHelper.isBannerVisible());
		assertTrue(banner() instanceof AdView);
		assertEquals(View.VISIBLE, banner().getVisibility());
		assertEquals(RelativeLayout.TRUE, bannerRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
	}

	@Test
	public void bannerHidesAndShowsAgain() {
		ActivityManager.doInitNativeOnGameStart();
		scripts();
		AdmobHelper.setBannerVisible(false);
		scripts();
		assertFalse(AdmobHelper.isBannerVisible());
		assertEquals(View.GONE, banner().getVisibility());
		AdmobHelper.setBannerVisible(true);
		scripts();
		assertTrue(AdmobHelper.isBannerVisible());
		assertEquals(View.VISIBLE, banner().getVisibility());
	}

	@Test
	public void bannerHiddenAndShownFromTheGameThreadBeforeTheUiRunsStaysShown() throws Exception {
		ActivityManager.doInitNativeOnGameStart();
		scripts();
		// Both calls come from another thread before the main looper runs, so they must take
		// effect in order and leave the banner visible.
		Thread gameThread = new Thread(() -> {
			AdmobHelper.setBannerVisible(false);
			AdmobHelper.setBannerVisible(true);
		});
		gameThread.start();
		gameThread.join();
		scripts();
		assertTrue(AdmobHelper.isBannerVisible());
		assertEquals(View.VISIBLE, banner().getVisibility());
	}

	@Test
	public void bannerMovesToTheTopAndStaysThereWhenShownAgain() {
		ActivityManager.doInitNativeOnGameStart();
		scripts();
		AdmobHelper.setBannerPosition(AdmobHelper.BANNER_AT_TOP);
		// Checked with no idle in between; hiding and showing again must keep the top rule.
		assertEquals(RelativeLayout.TRUE, bannerRule(RelativeLayout.ALIGN_PARENT_TOP));
		AdmobHelper.setBannerVisible(false);
		AdmobHelper.setBannerVisible(true);
		assertEquals(View.VISIBLE, banner().getVisibility());
		assertEquals(RelativeLayout.TRUE, bannerRule(RelativeLayout.ALIGN_PARENT_TOP));
	}

	@Test
	public void shownInterstitialClosesAndTheNextOneLoads() {
		ActivityManager.doInitNativeOnGameStart();
		scripts();
		AdmobHelper.showInterstitialAd();
		// The test expects NOT_READY twice around the shown ad closing, then READY once the next
		// one loads.
		assertEquals(List.of(NOT_READY, NOT_READY, READY), scripts());
		AdmobHelper.loadInterstitialAd();
		assertEquals(List.of(READY), scripts());
	}

	@Test
	public void interstitialWithoutUnitIdIsNeverReady() {
		// With an empty interstitial unit id, the load reports NOT_READY once, and showing then
		// sends nothing.
		AdmobAds.setAdmobInterstitialUnitID("");
		ActivityManager.doInitNativeOnGameStart();
		assertEquals(List.of(NOT_READY), scripts());
		AdmobHelper.showInterstitialAd();
		assertEquals(List.of(), scripts());
	}
}
