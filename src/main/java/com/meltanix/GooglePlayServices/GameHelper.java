/*
 * Wraps a GoogleApiClient made in setup and keeps a signed_in flag in private shared preferences,
 * so onStart connects again only for a player whose last connection succeeded and who has not
 * signed out since. A user sign-in starts the client's sign-in intent under RC_SIGN_IN. On
 * RESULT_OK onActivityResult connects the client; on any other result it records a
 * SignInFailureReason and calls onSignInFailed. onConnected keeps the hint's invitation, sets the
 * flag and calls onSignInSucceeded. setup must come before every other call except isSignedIn,
 * since they use mClient with no null check.
 */
package com.meltanix.GooglePlayServices;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Drives the Play Games client for GooglePlayServicesManager: signs in on start a player who
 * signed in before and has not signed out, runs the user-initiated sign-in through the
 * service's sign-in screen, keeps why a sign-in failed and the invitation of the last connection.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks {

	private static final String TAG = "GameHelper";
	private static final String PREFERENCES_NAME = "GameHelper";
	private static final String SIGNED_IN_NAME = "signed_in";

	/** Request code of the sign-in screen; 9001 is the manager's, for its own screens. */
	static final int RC_SIGN_IN = 9002;
	/** Play Games' result code for a player who signed out inside one of its screens. */
	static final int RESULT_RECONNECT_REQUIRED = 10001;

	/**
	 * Replaced on each onStart, so preferences, dialogs and started screens always go through the
	 * current activity.
	 */
	private Activity mActivity;
	private final int mRequestedClients;
	private boolean mDebugLog = false;
	private GameHelperListener mListener;
	private GoogleApiClient mClient;
	/**
	 * Set only when the sign-in screen returns something other than RESULT_OK; a cancel
	 * (RESULT_CANCELED, 0) gives activityResultCode 0. Cleared when a new screen is started, but
	 * not when beginUserInitiatedSignIn finds the client already connected.
	 */
	private SignInFailureReason mSignInFailureReason;
	/**
	 * Null until the first connection, and replaced on every connection, with null when the hint
	 * lacks an invitation.
	 */
	private String mInvitationId;

	public GameHelper(Activity activity, int clientsToUse) {
		mActivity = activity;
		mRequestedClients = clientsToUse;
	}

	public void enableDebugLog(boolean enabled) {
		mDebugLog = enabled;
	}

	private void debugLog(String message) {
		if (mDebugLog)
			Log.d(TAG, message);
	}

	public void setup(GameHelperListener listener) {
		debugLog("setup: clients " + mRequestedClients);
		mListener = listener;
		mClient = new GoogleApiClient(mActivity, this);
	}

	public GoogleApiClient getApiClient() {
		return mClient;
	}

	public void onStart(Activity act) {
		mActivity = act;
		// onStop only disconnects and leaves the flag set, so the next onStart reconnects; only a
		// sign-out clears the flag.
		if (hadSignedIn() && !mClient.isConnected()) {
			debugLog("onStart: signed in before, connecting");
			mClient.connect();
		}
	}

	public void onStop() {
		debugLog("onStop: disconnecting");
		mClient.disconnect();
	}

	public void reconnectClient() {
		debugLog("reconnectClient");
		mClient.reconnect();
	}

	public void beginUserInitiatedSignIn() {
		// Already connected: reports success at once, starts no screen and leaves the last failure
		// reason in place.
		if (mClient.isConnected()) {
			debugLog("beginUserInitiatedSignIn: already signed in");
			mListener.onSignInSucceeded();
			return;
		}
		mSignInFailureReason = null;
		debugLog("beginUserInitiatedSignIn: starting the sign-in screen");
		mActivity.startActivityForResult(mClient.getSignInIntent(), RC_SIGN_IN);
	}

	public void onActivityResult(int request, int response, Intent data) {
		debugLog("onActivityResult: request " + request + ", response " + response);
		// Only two results matter here: the sign-in screen's, and 10001 on a screen opened under
		// GooglePlayServicesManager.requestCode, which means the player signed out inside that
		// screen. Every other result is ignored.
		if (request == RC_SIGN_IN) {
			if (response == Activity.RESULT_OK) {
				mClient.connect();
			} else {
				// The service code is always SIGN_IN_REQUIRED; only the screen's result code
				// varies.
				mSignInFailureReason = new SignInFailureReason(GoogleApiClient.SIGN_IN_REQUIRED, response);
				debugLog("sign-in failed: " + mSignInFailureReason);
				mListener.onSignInFailed();
			}
		} else if (request == GooglePlayServicesManager.requestCode && response == RESULT_RECONNECT_REQUIRED) {
			debugLog("signed out inside a screen");
			// Signing out here too clears the flag, so the next onStart stays disconnected.
			signOut();
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		mInvitationId = connectionHint == null ? null : connectionHint.getString(GoogleApiClient.EXTRA_INVITATION);
		debugLog("onConnected: invitation " + mInvitationId);
		// The flag is written first, so the stored state already says signed in when the listener
		// runs.
		setSignedIn(true);
		mListener.onSignInSucceeded();
	}

	public boolean isSignedIn() {
		return mClient != null && mClient.isConnected();
	}

	public void signOut() {
		debugLog("signOut");
		mClient.signOut();
		mClient.disconnect();
		setSignedIn(false);
	}

	public boolean hasSignInError() {
		return mSignInFailureReason != null;
	}

	public SignInFailureReason getSignInError() {
		return mSignInFailureReason;
	}

	public String getInvitationId() {
		return mInvitationId;
	}

	public AlertDialog makeSimpleDialog(String message) {
		return makeSimpleDialog(null, message);
	}

	public AlertDialog makeSimpleDialog(String title, String message) {
		return new AlertDialog.Builder(mActivity).setTitle(title).setMessage(message)
				.setNeutralButton(android.R.string.ok, null).create();
	}

	private boolean hadSignedIn() {
		// False when nothing was ever stored, so on a fresh install onStart never connects.
		return mActivity.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(SIGNED_IN_NAME, false);
	}

	private void setSignedIn(boolean signedIn) {
		// commit writes synchronously, so the flag is stored before this returns.
		mActivity.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
				.putBoolean(SIGNED_IN_NAME, signedIn).commit();
	}

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	/**
	 * Why a sign-in failed: the service's error code and the sign-in screen's result code.
	 */
	public static class SignInFailureReason {
		private final int mServiceErrorCode;
		private final int mActivityResultCode;

		public SignInFailureReason(int serviceErrorCode, int activityResultCode) {
			mServiceErrorCode = serviceErrorCode;
			mActivityResultCode = activityResultCode;
		}

		@Override
		public String toString() {
			return "SignInFailureReason(serviceErrorCode:" + mServiceErrorCode
					+ ", activityResultCode:" + mActivityResultCode + ")";
		}
	}
}
