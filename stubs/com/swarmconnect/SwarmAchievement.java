// Stand-in for the Swarm SDK (a sign-in and game-score service): the app's achievements, which
// the game's maker sets up on the service's site and define() sets up here.
package com.swarmconnect;

import java.util.HashMap;
import java.util.Map;

public class SwarmAchievement
{
	static final Map<Integer, SwarmAchievement> achievements = new HashMap<Integer, SwarmAchievement>();

	public boolean unlocked = false;

	public static void define(int id)
	{
		achievements.put(id, new SwarmAchievement());
	}

	public void unlock()
	{
		unlocked = true;
	}

	public static void getAchievementsMap(final GotAchievementsMapCB cb)
	{
		final Map<Integer, SwarmAchievement> map = new HashMap<Integer, SwarmAchievement>(achievements);
		Swarm.answer(new Runnable()
		{
			public void run()
			{
				cb.gotMap(map);
			}
		});
	}

	public static abstract class GotAchievementsMapCB
	{
		public abstract void gotMap(Map<Integer, SwarmAchievement> achievementMap);
	}
}
