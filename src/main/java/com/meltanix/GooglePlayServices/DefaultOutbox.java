/*
 * Keeps one leaderboard ranking in memory and mirrors it to private SharedPreferences so it
 * survives restarts. loadLocal fills the field from storage, the two-argument saveLocal filters a
 * value, sets the field and writes it, and isEmpty tells callers whether the held value is a
 * non-negative ranking.
 */
package com.meltanix.GooglePlayServices;

import android.content.Context;
import android.content.SharedPreferences;

public class DefaultOutbox {
	
	private static final String PREFERENCES_NAME = "DefaultOutbox";
	private static final String LEADERBOARD_WORLD_RANKING_NAME = "leaderboard_world_ranking";
	
	/**
	 * RESET is what loadLocal yields when nothing is stored, and NODATA makes saveLocal skip the
	 * write.
	 */
	private static final long RESET = -999;
	private static final long NODATA = -998;
	
	private long leaderboard_world_ranking = -1;
	
	public long getLeaderboard_world_ranking() {
		return leaderboard_world_ranking;
	}

	/**
	 * A field still at -1, or loaded as RESET, counts as empty.
	 */
	boolean isEmpty() {
        return leaderboard_world_ranking < 0;
    }
	
	public void loadLocal(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(DefaultOutbox.PREFERENCES_NAME, Context.MODE_PRIVATE);
        leaderboard_world_ranking = sp.getLong(DefaultOutbox.LEADERBOARD_WORLD_RANKING_NAME, DefaultOutbox.RESET);
    }
	
	public void saveLocal(Context ctx) {
		saveLocal(ctx, DefaultOutbox.NODATA);
	}
	
	public void saveLocal(Context ctx, long leaderboard_ranking) {

		// Nothing to save
		if (leaderboard_ranking == DefaultOutbox.NODATA)
			return;

		/*
		 * Values below -999 are invalid data. So don't save em.
		 */
		if (leaderboard_ranking < DefaultOutbox.RESET)
			return;
		
		// -999 passes both checks, so it is stored yet isEmpty reports true, while 42 counts as a
		// ranking.
		leaderboard_world_ranking = leaderboard_ranking;
		

        final SharedPreferences sp = ctx.getSharedPreferences(DefaultOutbox.PREFERENCES_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sp.edit();

        editor.putLong(DefaultOutbox.LEADERBOARD_WORLD_RANKING_NAME, leaderboard_ranking);


        // commit writes synchronously before returning.
        editor.commit();
	}

	public void setLeaderboard_world_ranking(long leaderboard_world_ranking) {
		this.leaderboard_world_ranking = leaderboard_world_ranking;
	}

}
