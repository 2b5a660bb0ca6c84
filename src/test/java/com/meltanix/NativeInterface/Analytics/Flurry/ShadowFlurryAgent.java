/*
 * A Robolectric shadow for FlurryAgent. Each intercepted static method logs under FlurryCalls and
 * calls the real method through the reflector's Real interface. @Direct skips this shadow, so the
 * call reaches FlurryAgent's own code and does not loop back here. The logEvent overloads log
 * after the real call returns, so the line carries its status; endTimedEvent and setUserId log
 * before the call.
 */
package com.meltanix.NativeInterface.Analytics.Flurry;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Logs each call that reaches FlurryAgent (tag FlurryCalls), with what the real SDK answered, and
 * hands it on.
 */
@Implements(FlurryAgent.class)
public class ShadowFlurryAgent {

	@Implementation
	protected static FlurryEventRecordStatus logEvent(String event) {
		// Logs the event name alone, e.g. "quit: kFlurryEventRecorded".
		return note(event, reflector(Real.class).logEvent(event));
	}

	@Implementation
	protected static FlurryEventRecordStatus logEvent(String event, Map<String, String> params) {
		return note(event + " " + params, reflector(Real.class).logEvent(event, params));
	}

	@Implementation
	protected static FlurryEventRecordStatus logEvent(String event, Map<String, String> params, boolean timed) {
		// Params are printed with the map's toString, e.g. "level_done {level=3} timed true".
		return note(event + " " + params + " timed " + timed, reflector(Real.class).logEvent(event, params, timed));
	}

	@Implementation
	protected static void endTimedEvent(String event, Map<String, String> params) {
		Log.i("FlurryCalls", "end " + event + " " + params);
		reflector(Real.class).endTimedEvent(event, params);
	}

	@Implementation
	protected static void setUserId(String userId) {
		Log.i("FlurryCalls", "user " + userId);
		reflector(Real.class).setUserId(userId);
	}

	private static FlurryEventRecordStatus note(String call, FlurryEventRecordStatus status) {
		Log.i("FlurryCalls", call + ": " + status);
		return status;
	}

	@ForType(FlurryAgent.class)
	interface Real {
		@Static @Direct FlurryEventRecordStatus logEvent(String event);

		@Static @Direct FlurryEventRecordStatus logEvent(String event, Map<String, String> params);

		@Static @Direct FlurryEventRecordStatus logEvent(String event, Map<String, String> params, boolean timed);

		@Static @Direct void endTimedEvent(String event, Map<String, String> params);

		@Static @Direct void setUserId(String userId);
	}
}
