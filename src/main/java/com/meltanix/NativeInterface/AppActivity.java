/*
 * Forwards each lifecycle step and every activity result to ActivityManager's static methods,
 * always after Cocos2dxActivity has run its own step. ActivityManager therefore sees an activity
 * whose base class has already done its part of each stage.
 */
package com.meltanix.NativeInterface;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: hands each lifecycle step and every activity result to ActivityManager.
 */
public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.onCreate(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActivityManager.onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityManager.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ActivityManager.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityManager.onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityManager.onDestroy(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// No request code is filtered here; sign-in and screen results all pass on.
		ActivityManager.doOnActivityResult(requestCode, resultCode, data);
	}
}
