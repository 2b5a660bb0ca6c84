/*
 * Robolectric tests of Play Games sign-in, leaderboards, achievements and alerts on a real
 * AppActivity lifecycle. Each test launches the activity with an "invitation" extra of "inv-42"
 * and records every sign-in outcome the manager reports in told. It then answers each screen the
 * code starts with a chosen result code. The checks cover sign-in state, the failure reason, the
 * scores kept in the DefaultOutbox preferences and the dialogs shown.
 */
package com.meltanix.GooglePlayServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.meltanix.NativeInterface.ActivityManager;
import com.meltanix.NativeInterface.AppActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {

	private ActivityController<AppActivity> game;
	/**
	 * One entry per outcome the manager reports, in order: true after a successful sign-in, false
	 * after a failed one.
	 */
	private final List<Boolean> told = new ArrayList<>();

	@Before
	public void launch() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class).putExtra("invitation", "inv-42");
		game = Robolectric.buildActivity(AppActivity.class, intent).setup();
		// A new test instance per test gives a new list, so outcomes never carry over between
		// tests.
		GooglePlayServicesManager.setGooglePlayServicesManagerListener(told::add);
	}

	@After
	public void destroy() {
		game.pause().stop().destroy();
	}

	/**
	 * Idles first so that a screen started from posted work is recorded. This consumes the started
	 * screen and gives null when none was started.
	 */
	private IntentForResult started() {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(game.get()).getNextStartedActivityForResult();
	}

	/** Answers the screen started last with the given result. */
	private void answer(int result) {
		// Answering with the started intent routes the result under its own request code; the idle
		// then lets the connection callbacks run.
		shadowOf(game.get()).receiveResult(started().intent, result, null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void comeBack() {
		// Drives onStop, which disconnects, and then onStart, which reconnects only if the stored
		// flag is set.
		game.pause().stop().restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private long storedRanking() {
		// Gives 0 when nothing is stored under leaderboard_world_ranking.
		return game.get().getSharedPreferences("DefaultOutbox", Context.MODE_PRIVATE).getLong("leaderboard_world_ranking", 0);
	}

	@Test
	public void leaderboardsSignInFirstThenTakeScoresAndOpen() {
		// While the player is signed out, asking for the leaderboards starts the sign-in screen
		// first. After the OK answer, the same call opens the leaderboard screen under request
		// code 9001.
		ActivityManager.leaderboard_showLeaderBoard();
		answer(Activity.RESULT_OK);
		assertTrue(GooglePlayServicesManager.isSignedIn());
		assertEquals(List.of(true), told);

		ActivityManager.leaderboard_reportScore("world", 1200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1200, storedRanking());
		// The first PlayGames log line shows the score was submitted; 1200 is also the best so
		// far.
		assertEquals("score 1200 submitted to world, best 1200", ShadowLog.getLogsForTag("PlayGames").get(0).msg);

		ActivityManager.leaderboard_showLeaderBoard();
		IntentForResult screen = started();
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", screen.intent.getAction());
		assertEquals(9001, screen.requestCode);
	}

	@Test
	public void cancelledSignInKeepsItsReasonUntilTheNextAttempt() {
		GooglePlayServicesManager.beginUserInitiatedSignIn();
		// RESULT_CANCELED is 0, which is why the reason reads activityResultCode:0.
		answer(Activity.RESULT_CANCELED);
		assertFalse(GooglePlayServicesManager.isSignedIn());
		assertEquals(List.of(false), told);
		assertTrue(GooglePlayServicesManager.hasSignInError());
		assertTrue(GooglePlayServicesManager.getSignInError().toString().contains("activityResultCode:0"));

		GooglePlayServicesManager.beginUserInitiatedSignIn();
		// Starting a new attempt clears the reason before its screen is answered.
		assertFalse(GooglePlayServicesManager.hasSignInError());
	}

	@Test
	public void signInLastsUntilSignOut() {
		GooglePlayServicesManager.beginUserInitiatedSignIn();
		answer(Activity.RESULT_OK);
		// Still signed in after coming back, because the stored flag makes onStart connect again.
		comeBack();
		assertTrue(GooglePlayServicesManager.isSignedIn());

		GooglePlayServicesManager.signOut();
		assertFalse(GooglePlayServicesManager.isSignedIn());
		// After signOut the flag is false, so coming back leaves the player signed out.
		comeBack();
		assertFalse(GooglePlayServicesManager.isSignedIn());
	}

	@Test
	public void signingOutInsideAScreenSignsOut() {
		GooglePlayServicesManager.beginUserInitiatedSignIn();
		answer(Activity.RESULT_OK);
		GooglePlayServicesManager.showLeaderboards(game.get());
		// 10001 answers the leaderboard screen, meaning the player signed out inside it.
		answer(10001);
		assertFalse(GooglePlayServicesManager.isSignedIn());
		comeBack();
		assertFalse(GooglePlayServicesManager.isSignedIn());
	}

	@Test
	public void invitationComesWithTheConnection() {
		// No invitation before any connection; the launch extra only arrives with the connection.
		assertEquals(null, GooglePlayServicesManager.getInvitationId());
		GooglePlayServicesManager.beginUserInitiatedSignIn();
		answer(Activity.RESULT_OK);
		assertEquals("inv-42", GooglePlayServicesManager.getInvitationId());
	}

	@Test
	public void achievementsNeedASignIn() {
		GooglePlayServicesManager.showAchievements(game.get());
		// While signed out, a dialog is shown instead of the achievements screen.
		assertEquals("Sign in to see your achievements.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		GooglePlayServicesManager.beginUserInitiatedSignIn();
		answer(Activity.RESULT_OK);
		GooglePlayServicesManager.showAchievements(game.get());
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", started().intent.getAction());
	}

	@Test
	public void alertsShowTheirText() {
		GooglePlayServicesManager.showAlert("Level 3", "Well played!");
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Level 3", dialog.getTitle());
		assertEquals("Well played!", dialog.getMessage());
		GooglePlayServicesManager.showAlert("Saved.");
		assertEquals("Saved.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void scoresOutsideTheOutboxRulesAreNotKept() {
		// Signed out, 50 is kept while -998 and -2000 are not: the stored ranking stays 50.
		ActivityManager.leaderboard_reportScore("world", 50);
		ActivityManager.leaderboard_reportScore("world", -998);
		ActivityManager.leaderboard_reportScore("world", -2000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(50, storedRanking());

		GooglePlayServicesManager.beginUserInitiatedSignIn();
		answer(Activity.RESULT_OK);
		ActivityManager.leaderboard_reportScore("world", -5);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(-5, storedRanking());
		// Once signed in, -5 is stored but nothing is logged under PlayGames, so it was not
		// submitted.
		assertTrue(ShadowLog.getLogsForTag("PlayGames").isEmpty());

		DefaultOutbox outbox = new DefaultOutbox();
		game.get().getSharedPreferences("DefaultOutbox", Context.MODE_PRIVATE).edit().clear().commit();
		outbox.loadLocal(game.get());
		// Preferences with nothing stored load as -999.
		assertEquals(-999, outbox.getLeaderboard_world_ranking());
	}
}
