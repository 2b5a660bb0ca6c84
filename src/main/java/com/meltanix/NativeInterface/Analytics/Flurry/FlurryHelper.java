/*
 * Wraps the Flurry analytics agent in static calls. setAPIKey and setUserId store values that
 * doOnCreate reads, so they must be called first. doOnCreate builds the agent, and its
 * session-start listener sets isInit, which gates every event call. Events reported before that
 * are only logged locally and then dropped. The String variants turn a flat JSON object into a map
 * of string values before sending it.
 */
package com.meltanix.NativeInterface.Analytics.Flurry;

import android.app.Activity;

import com.meltanix.NativeInterface.Logger;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class FlurryHelper 
{
	private static String FLURRY_API_KEY = "";
	private static String FLURRY_USER_ID_KEY = "";

	/**
	 * Set only by the session-start callback and never cleared, not even by doOnDestroy.
	 */
	private static boolean isInit = false;

	private static Activity mActivity = null;

	public static void doOnCreate(Activity activity)
	{
		Logger.log("FlurryHelper", "########## Flurry doOnCreate() ############");
		mActivity = activity;
		Logger.log("FlurryHelper", "########## FLURRY_API_KEY: " + FLURRY_API_KEY + " ############");
		// configure Flurry
		new FlurryAgent.Builder()
				.withListener(new FlurryAgentListener() {
					// Marks the helper ready, starts a session for the stored activity and sends
					// the user id held at that moment; a later setUserId only changes the field
					// and is not sent.
					@Override
					public void onSessionStarted() {
						Logger.log("FlurryHelper", "########## Flurry onSessionStarted() ############");
						isInit = true;
						FlurryAgent.onStartSession(mActivity);
						FlurryAgent.setUserId(FLURRY_USER_ID_KEY);
					}
				})
				.withLogEnabled(true)
				.withCaptureUncaughtExceptions(true)
				.withContinueSessionMillis(10000L)
				.withLogLevel(android.util.Log.VERBOSE)
				.build(activity, FLURRY_API_KEY);
	}

	public static void doOnDestroy(Activity activity)
	{
		Logger.log("FlurryHelper", "########## Flurry doOnDestroy() ############");
		FlurryAgent.onEndSession(activity);
	}

	public static void doOnStop(Activity activity)
	{
		Logger.log("FlurryHelper", "########## Flurry doOnStop() ############");
	}

	/**
	 * params must be a JSON object string, and each value is stored through toString, so
	 * {"level":3,"win":true} becomes level "3" and win "true". If parsing fails, the stack trace
	 * is printed and the event still ends, with an empty map.
	 */
	public static void endTimedEvent(String event, String params) {
		Logger.log("FlurryHelper", "########## Flurry endTimeEvent() ############:" + event);
		if (isInit) {
			HashMap<String, String> model = new HashMap<>();
			JSONObject jObject;
			try {
				jObject = new JSONObject(params);
				Iterator<?> keys = jObject.keys();

				while (keys.hasNext()) {
					String key = (String) keys.next();
					model.put(key, jObject.get(key).toString());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			FlurryAgent.endTimedEvent(event, model);
		}
	}

	public static void reportEvent(String event) {
		Logger.log("FlurryHelper", "########## Flurry reportEvent() ############:" + event);
		if (isInit) {
			FlurryAgent.logEvent(event);
		}
	}

	/**
	 * timed true starts a timed event, which endTimedEvent later closes when given the same name.
	 * The JSON conversion and failure handling match endTimedEvent.
	 */
	public static void reportEvent(String event, String params, boolean timed) {
		Logger.log("FlurryHelper", "########## Flurry reportEvent() ############:" + event);
		if (isInit) {
			HashMap<String, String> model = new HashMap<>();
			JSONObject jObject;
			try {
				jObject = new JSONObject(params);
				Iterator<?> keys = jObject.keys();

				while (keys.hasNext()) {
					String key = (String) keys.next();
					model.put(key, jObject.get(key).toString());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			FlurryAgent.logEvent(event, model, timed);
		}
	}

	/**
	 * The map is passed unchanged; timed false uses the two-argument logEvent.
	 */
	public static void reportEvent(String event, HashMap<String, String> params, boolean timed) {
		Logger.log("FlurryHelper", "########## Flurry reportEvent() ############:" + event);
		if (isInit) {
			if (timed)
				FlurryAgent.logEvent(event, params, timed);
			else
				FlurryAgent.logEvent(event, params);
		}
	}

    /**
     * Takes effect only for a doOnCreate called afterwards, which reads the key once when building
     * the agent.
     */
    public static void setAPIKey(String Key) {
    	Logger.log("FlurryHelper", "########## Flurry setAPIKey: " + Key);
    	FLURRY_API_KEY = Key;
	}

	public static void setUserId(String userId) {
        Logger.log("FlurryHelper", "########## Flurry setUserId: " + userId);
		FLURRY_USER_ID_KEY = userId;
	}
}
