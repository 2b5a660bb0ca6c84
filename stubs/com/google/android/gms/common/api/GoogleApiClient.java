/*
 * Connecting never fails here and contacts no Google Play services, with no failure path, unlike
 * the real client, which can fail or require sign-in.
 */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Play Games API client. There is no service here: connect() succeeds later on
 * the main looper, and the connection's hint carries the invitation id that the activity was
 * started with (the Intent extra EXTRA_INVITATION), as the service hands on an invitation.
 */
public class GoogleApiClient {

	public static final String EXTRA_INVITATION = "invitation";
	/** The service's error code for a client that needs the player to sign in. */
	public static final int SIGN_IN_REQUIRED = 4;

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
	}

	private final Activity activity;
	private final ConnectionCallbacks callbacks;
	private boolean connected;
	private int attempt;

	public GoogleApiClient(Activity activity, ConnectionCallbacks callbacks) {
		this.activity = activity;
		this.callbacks = callbacks;
	}

	public void connect() {
		final int mine = ++attempt;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// A disconnect since the request cancels it.
				if (mine != attempt || connected)
					return;
				connected = true;
				Bundle hint = new Bundle();
				hint.putString(EXTRA_INVITATION, activity.getIntent().getStringExtra(EXTRA_INVITATION));
				callbacks.onConnected(hint);
			}
		});
	}

	public void disconnect() {
		attempt++;
		connected = false;
	}

	public void reconnect() {
		disconnect();
		connect();
	}

	public boolean isConnected() {
		return connected;
	}

	public void signOut() {
		Log.i("PlayGames", "signed out");
	}

	public Intent getSignInIntent() {
		return new Intent("com.google.android.gms.games.SIGN_IN");
	}
}
