/*
 * Scores here only stay in an in-process map and are logged, never sent anywhere, unlike the real
 * service, which stores them server-side.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Play Games leaderboards and achievements. Each call needs a connected
 * client and throws IllegalStateException otherwise, as the real service does.
 */
public class Games {

	static void checkConnected(GoogleApiClient client) {
		if (client == null || !client.isConnected())
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
	}

	public static class Leaderboards {
		private static final Map<String, Long> best = new HashMap<>();

		/** Submits a score; the best per leaderboard is kept. */
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			checkConnected(client);
			Long old = best.get(leaderboardId);
			if (old == null || score > old)
				best.put(leaderboardId, score);
			Log.i("PlayGames", "score " + score + " submitted to " + leaderboardId + ", best " + best.get(leaderboardId));
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			checkConnected(client);
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
		}
	}

	public static class Achievements {
		public static Intent getAchievementsIntent(GoogleApiClient client) {
			checkConnected(client);
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}
	}
}
