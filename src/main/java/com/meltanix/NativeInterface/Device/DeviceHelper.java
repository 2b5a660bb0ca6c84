/*
 * Stores the activity handed to doOnCreate in a static field, replacing any earlier one, and logs
 * the call under the DeviceHelper tag.
 */
package com.meltanix.NativeInterface.Device;

import android.app.Activity;

import com.meltanix.NativeInterface.Logger;

/**
 * Keeps the game's activity for the device-side calls. Set up by doInitNativeOnGameStart.
 */
public class DeviceHelper {

	private static Activity mActivity = null;

	public static void doOnCreate(Activity activity) {
		Logger.log("DeviceHelper", "########## Device doOnCreate() ############");
		mActivity = activity;
	}
}
