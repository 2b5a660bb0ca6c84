/*
 * Logs at debug priority, passing tag and message on unchanged.
 */
package com.meltanix.NativeInterface;

import android.util.Log;

/**
 * The native side's log: each message goes to android.util.Log under the caller's tag.
 */
public class Logger {

	public static void log(String tag, String message) {
		Log.d(tag, message);
	}
}
