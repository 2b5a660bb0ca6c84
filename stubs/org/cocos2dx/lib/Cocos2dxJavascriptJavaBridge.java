package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the engine's bridge to the game's scripts: the script that would be evaluated is
 * logged, so a run shows what the scripts were told.
 */
public class Cocos2dxJavascriptJavaBridge {

	public static void evalString(String value) {
		Log.i("Cocos2dxJsBridge", value);
	}
}
