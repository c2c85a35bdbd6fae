// Stand-in for the Swarm SDK (a sign-in and game-score service): one leaderboard per ID for the
// whole process, holding every score submitted to it; it has no screen here.
package com.swarmconnect;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwarmLeaderboard
{
	static final Map<Integer, SwarmLeaderboard> leaderboards = new HashMap<Integer, SwarmLeaderboard>();

	private final int id;
	private final List<Integer> scores = new ArrayList<Integer>();
	private final Map<SwarmActiveUser, Integer> bestScores = new HashMap<SwarmActiveUser, Integer>();

	private SwarmLeaderboard(int id)
	{
		this.id = id;
	}

	public static void getLeaderboardById(int id, final GotLeaderboardCB cb)
	{
		if(!leaderboards.containsKey(id))
		{
			leaderboards.put(id, new SwarmLeaderboard(id));
		}
		final SwarmLeaderboard leaderboard = leaderboards.get(id);
		Swarm.answer(new Runnable()
		{
			public void run()
			{
				cb.gotLeaderboard(leaderboard);
			}
		});
	}

	public void submitScore(int score, String data, final SubmitScoreCB cb)
	{
		scores.add(score);
		Integer best = bestScores.get(Swarm.user);
		if(best == null || score > best)
		{
			bestScores.put(Swarm.user, score);
		}
		final int place = placeOf(score);
		Swarm.answer(new Runnable()
		{
			public void run()
			{
				cb.scoreSubmitted(place);
			}
		});
	}

	public void getScoreForUser(SwarmActiveUser user, final GotScoreCB cb)
	{
		Integer best = bestScores.get(user);
		final SwarmLeaderboardScore score = best == null ? null : new SwarmLeaderboardScore();
		if(score != null)
		{
			score.rank = placeOf(best);
		}
		Swarm.answer(new Runnable()
		{
			public void run()
			{
				cb.gotScore(score);
			}
		});
	}

	public void showLeaderboard()
	{
		Log.i(Swarm.TAG, "showLeaderboard " + id);
	}

	// 1 + the number of higher scores on this leaderboard
	private int placeOf(int score)
	{
		int place = 1;
		for(int other : scores)
		{
			if(other > score)
			{
				place++;
			}
		}
		return place;
	}

	public static abstract class GotLeaderboardCB
	{
		public abstract void gotLeaderboard(SwarmLeaderboard leaderboard);
	}

	public static abstract class SubmitScoreCB
	{
		public abstract void scoreSubmitted(int place);
	}

	public static abstract class GotScoreCB
	{
		public abstract void gotScore(SwarmLeaderboardScore score);
	}
}
