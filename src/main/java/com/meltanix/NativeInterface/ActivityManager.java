/*
 * Static bridge that routes Android activity lifecycle callbacks and game-side requests to the ad,
 * analytics, device and Play Games helpers. onCreate stores the activity in a shared static field.
 * The three game-called methods read that field and post their work to its UI thread, so onCreate
 * must run before them. The lifecycle methods forward the activity they are given.
 */
package com.meltanix.NativeInterface;

import android.app.Activity;
import android.content.Intent;

import com.meltanix.GooglePlayServices.GooglePlayServicesManager;
import com.meltanix.NativeInterface.Ads.Admob.AdmobHelper;
import com.meltanix.NativeInterface.Analytics.Flurry.FlurryHelper;
import com.meltanix.NativeInterface.Device.DeviceHelper;

public class ActivityManager {

	private static Activity mActivity;
	
    /**
     * Runs the AdMob, device and Flurry setup on the UI thread in that order. A null mActivity
     * here throws a NullPointerException.
     */
    public static void doInitNativeOnGameStart() {
    	final Activity activity = mActivity;
    	activity.runOnUiThread(new Runnable() {
    		public void run() {    			
    			AdmobHelper.doOnCreate(activity);
    			DeviceHelper.doOnCreate(activity);
    			FlurryHelper.doOnCreate(activity);
			}    		
    	});
    }
    
    /**
	 * Pushes the leaderboards
	 * 
	 * @param lb_id
	 *            - leaderboard's id
	 * @param value
	 *            - score
	 */

	public static void leaderboard_reportScore(String lb_id, int value) {
		// The activity is captured now, and the int score is widened to long by the call. The
		// Play Services call runs on the UI thread.
		final Activity activity = mActivity;    
		activity.runOnUiThread(new Runnable() {
    		public void run() {
				GooglePlayServicesManager.pushAcomplishements(activity, lb_id, value);
			}    		
    	});
	}

	/**
	 * Brings up the popup
	 */
	public static void leaderboard_showLeaderBoard() {
		// When not signed in, showLeaderboards starts a user sign-in instead of opening the
		// screen.
		final Activity activity = mActivity;
		activity.runOnUiThread(new Runnable() {
    		public void run() {
	            GooglePlayServicesManager.showLeaderboards(activity);
			}    		
    	});
	}
	
	public static void onCreate(Activity activity){
		mActivity = activity;
	}
	
	public static void onDestroy(Activity activity){
		AdmobHelper.doOnDestroy(activity);
		FlurryHelper.doOnDestroy(activity);
		// Clears the Play Games helper and outbox, and the next onStart recreates them and reloads
		// the stored ranking.
		GooglePlayServicesManager.doOnDestroy(activity);
	}
	
	public static void onPause(Activity activity){
		AdmobHelper.doOnPause(activity);
	}
	
	public static void onResume(Activity activity){
		AdmobHelper.doOnResume(activity);
	}
	
	public static void onStart(Activity activity){
		GooglePlayServicesManager.doOnStart(activity);
	}
	
	/**
	 * doOnStop stops the helper and saves only when checkInit finds both helper and outbox already
	 * created. A stop after onDestroy just recreates them.
	 */
	public static void onStop(Activity activity){
		AdmobHelper.doOnStop(activity);
		FlurryHelper.doOnStop(activity);
		GooglePlayServicesManager.doOnStop(activity);
	}
	
    
	/**
	 * Lets the Play Games helper finish sign-in flows started with startActivityForResult.
	 */
	public static void doOnActivityResult(int request, int response, Intent data) {
		GooglePlayServicesManager.doOnActivityResult(request, response, data);
	}
}
