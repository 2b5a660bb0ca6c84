/*
 * Runs the whole analytics job as one test in its own sandbox, with ShadowFlurryAgent logging
 * every call that reaches FlurryAgent. Calls made before the session starts are expected never to
 * arrive. Coming back to the game starts the session, and the user id set earlier is then passed
 * on. The checks show how each report is turned into a FlurryAgent call: a JSON string becomes a
 * map, and unparsable JSON becomes an empty one.
 */
package com.meltanix.NativeInterface.Analytics.Flurry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meltanix.NativeInterface.ActivityManager;
import com.meltanix.NativeInterface.AppActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Flurry starts once a JVM, so the whole analytics job is one test, in a sandbox of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFlurryAgent.class)
public class FlurryHelperTest {

	@Test
	public void reportsReachFlurryOnceTheSessionHasStarted() throws Exception {
		FlurryHelper.setAPIKey("TESTKEY");
		FlurryHelper.setUserId("player-1");
		ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
		ActivityManager.doInitNativeOnGameStart();
		shadowOf(Looper.getMainLooper()).idle();
		// A DeviceHelper log proves game start reached DeviceHelper.doOnCreate.
		assertFalse(ShadowLog.getLogsForTag("DeviceHelper").isEmpty());
		// Reported before the session starts, so neither line below may appear among the calls.
		FlurryHelper.reportEvent("early");
		FlurryHelper.endTimedEvent("early", "{}");

		// The player leaves and comes back: the session starts, told from Flurry's own thread.
		game.pause().stop().restart().resume();
		// Polls up to 100 times 50 ms, about 5 s, for the first FlurryCalls line, the user id,
		// which arrives from Flurry's thread.
		for (int i = 0; i < 100 && ShadowLog.getLogsForTag("FlurryCalls").isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		FlurryHelper.reportEvent("level_done", "{\"level\":3}", true);
		FlurryHelper.endTimedEvent("level_done", "{\"level\":3}");
		// "{level" is not valid JSON and is expected to reach Flurry as an empty map.
		FlurryHelper.reportEvent("broken", "{level", false);
		HashMap<String, String> params = new HashMap<>();
		params.put("coins", "12");
		FlurryHelper.reportEvent("shop", params, false);
		FlurryHelper.reportEvent("quit");
		List<String> calls = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryCalls"))
			calls.add(item.msg);
		// Map text is HashMap.toString, so {"level":3} reads {level=3}; the status is whatever the
		// real SDK returned.
		assertEquals(List.of("user player-1",
				"level_done {level=3} timed true: kFlurryEventRecorded",
				"end level_done {level=3}",
				"broken {} timed false: kFlurryEventRecorded",
				"shop {coins=12}: kFlurryEventRecorded",
				"quit: kFlurryEventRecorded"), calls);
		game.pause().stop().destroy();
	}
}
