package com.meltanix.GooglePlayServices;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.util.EventListener;

/**
 * Static wrapper around GameHelper for sign-in, leaderboards and achievements.
 */

public class GooglePlayServicesManager {
	private static final String TAG = "PlayServicesManager";
	private static GooglePlayServicesManagerListener listener;
	/**
	 * Passed to startActivityForResult for both screens; results come back through
	 * doOnActivityResult.
	 */
	public static int requestCode = 9001;
	
	// Request 1 client
	private static GameHelper mHelper = null;
	private final static int mRequestedClients = 1;
	private static DefaultOutbox mOutbox = null;

	private static boolean mDebugLog = true;

	/**
	 * initialize the PlayServicesManager. Loads the local data from the device
	 * as well. This MUST be done whenever the activity starts, and when your
	 * Activity starts/activate.
	 * 
	 * 
	 * @return True if the helper and the outbox were already created, false
	 *         if either of them had to be created.
	 */

	@SuppressWarnings("deprecation")
	public static boolean checkInit(Activity act) {
		boolean initialized = true;

		// Create the Helper
		if (mHelper == null) {
			mHelper = new GameHelper(act, mRequestedClients);
			mHelper.enableDebugLog(mDebugLog);
			mHelper.setup(getGameHelperListener());

			initialized = false;
		}
		
		// Create a new outbox and load the local one
		if (mOutbox == null) {
			mOutbox = new DefaultOutbox();
			mOutbox.loadLocal(act);
		} else
			return initialized;
		
		return false;
	}

	/**
	 * Changing backgrounds and the like can change the instance (the GameHelper
	 * class NEEDS the new instance) - reconnect the client so it can use the
	 * Google services API.
	 */
	public static void reconnectClient() {
		// Requires checkInit to have run since the last doOnDestroy.
		mHelper.reconnectClient();
	}

	/**
	 * Builds the listener that forwards sign-in results to the registered listener.
	 */

	private static GameHelper.GameHelperListener getGameHelperListener() {
		return new GameHelper.GameHelperListener() {

			@Override
			public void onSignInFailed() {
				Log.i(TAG, "Something didn't work, go to cry in 3, 2, 1,...");

				if (listener != null)
					listener.isSignedIn(false);
			}

			@Override
			public void onSignInSucceeded() {
				Log.v(TAG, "The sign in fuction worked!");
				if (listener != null)
					listener.isSignedIn(true);
			}

		};
	}
	
	public static GooglePlayServicesManagerListener getGooglePlayServicesManagerListener() {
		return listener;
	}
	
	public static void setGooglePlayServicesManagerListener(GooglePlayServicesManagerListener listener) {
		GooglePlayServicesManager.listener = listener;
	}
	
	public static boolean isSignedIn() {
		if (mHelper != null)
			return mHelper.isSignedIn();
		else return false;
	}
	
	public static void doOnStart(Activity act) {
		// Recreates the helper and reloads the outbox on the first start after a doOnDestroy.
		checkInit(act);
		
		if (mHelper != null){
			mHelper.onStart(act);
		}
	}

	public static void doOnStop(Activity act) {
		// Stops and saves only when both helper and outbox already existed; if either had to be
		// created here, this call neither stops nor saves.
		if (checkInit(act)) {
			mHelper.onStop();
			mOutbox.saveLocal(act);
		}

	}
	
	public static void doOnActivityResult(int request, int response, Intent data) {
		if (mHelper != null)
			mHelper.onActivityResult(request, response, data);
	}
	
	public static void doOnDestroy(Activity activity) {
		// The next checkInit builds a fresh helper and reloads the outbox from preferences.
		mHelper = null;

		mOutbox = null;
	}
	
	/**
	 * Attempt to sign in
	 */
	public static void beginUserInitiatedSignIn() {
		if(mHelper == null) return;
		mHelper.beginUserInitiatedSignIn();

	}
	
	/**
	 * This and the two getters below read mHelper without a null check, so call them only after
	 * checkInit.
	 */
	public static boolean hasSignInError() {
		return mHelper.hasSignInError();
	}

    public static GameHelper.SignInFailureReason getSignInError() {
    	return mHelper.getSignInError();
    }
	
    public static String getInvitationId() {
    	return mHelper.getInvitationId();
    }
	
	/**
	 * Signs out.
	 */

	public static void signOut() {
		if (mHelper != null)
			mHelper.signOut();
	}

	/**
	 * The value is stored locally either way and mOutbox must exist. It is submitted only when
	 * signed in and the stored ranking is non-negative after saveLocal; a rejected value leaves
	 * the earlier ranking in place.
	 */
	public static void pushAcomplishements(Activity act, String lb, long value) {
		if (!GooglePlayServicesManager.isSignedIn()) {
			Log.v(TAG, "Not signed in ");
			mOutbox.saveLocal(act, value);
		} else {
			try {
				mOutbox.saveLocal(act, value);

				if (!mOutbox.isEmpty()) {
					Games.Leaderboards.submitScore(getApiClient(), lb, value);
				}
			} catch (Exception e) {
				Log.w(TAG, "Probably not really signed in");
				e.printStackTrace();
			}

		}
	}
	
	/**
	 * Shorthand call to show the achievements screen.
	 */
	public static void showAchievements(Activity act) {

		if (GooglePlayServicesManager.isSignedIn()) {
			act.startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), GooglePlayServicesManager.requestCode);
			
		} else {
			int id = act.getResources().getIdentifier("achievements_not_available", "string", act.getPackageName());
			if(id != 0) {
				
				showAlert(act.getString(id));
			}
		}

	}
	/**
	 * Shorthand call to show the leaderboards screen; starts a sign in if that
	 * isn't possible.
	 */
	public static void showLeaderboards(Activity act) {

		// A launch failure falls through to a sign-in attempt, just as being signed out does.
		if(GooglePlayServicesManager.isSignedIn()){
			try {
				act.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), GooglePlayServicesManager.requestCode);
				return;
			} catch (Exception e) {
				Log.w(TAG, "Really not signed in");
				e.printStackTrace();
			}
		}
			GooglePlayServicesManager.beginUserInitiatedSignIn();
	}

	/**
	 * Returns the helper's client for the API.
	 */

	@SuppressWarnings("deprecation")
	private static GoogleApiClient getApiClient() {
		return mHelper.getApiClient();
	}

	
	
	/**
	 * Show alerts (simple alerts just say ok)
	 * @param title
	 * @param message
	 */
	public static void showAlert(String title, String message) {
		if (mHelper != null)
			mHelper.makeSimpleDialog(title, message).show();

	}

	public static void showAlert(String message) {
		if (mHelper != null)
			mHelper.makeSimpleDialog(message).show();
	}

	/**
	 * Gets true or false from the helper's sign-in callbacks; a result arriving while no listener
	 * is set is lost.
	 */
	public interface GooglePlayServicesManagerListener extends EventListener {
		public void isSignedIn(boolean is_signed_in);
	}

}
