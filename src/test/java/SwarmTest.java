import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ideaworks3d.marmalade.LoaderActivity;
import com.swarmconnect.Swarm;
import com.swarmconnect.SwarmAchievement;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SwarmTest
{
	private swarm game;

	@Before
	public void startLoader()
	{
		Swarm.reset();
		SwarmAchievement.define(7);
		SwarmAchievement.define(8);
		Robolectric.buildActivity(LoaderActivity.class).setup();
		game = new swarm();
		// IDs 11 and 12 are registered before any init, so the login in each test fetches both.
		game.s3eSwarmRegisterLeaderboardID("main", 11);
		game.s3eSwarmRegisterLeaderboardID("weekly", 12);
	}

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * One idle() suffices: it also runs the fetch answers that the login task posts while idling.
	 */
	private void logIn()
	{
		game.s3eSwarmInit(1, "key", false);
		game.s3eSwarmShowLogin();
		idle();
		assertTrue(game.s3eSwarmIsLoggedIn());
	}

	/**
	 * Messages joined in order, one per line, so tests can check the most recent calls with
	 * endsWith.
	 */
	private static String standInLog()
	{
		StringBuilder lines = new StringBuilder();
		for(ShadowLog.LogItem item : ShadowLog.getLogsForTag("SwarmStandIn"))
		{
			lines.append(item.msg).append('\n');
		}
		return lines.toString();
	}

	@Test
	public void signInAndOut()
	{
		game.s3eSwarmInit(1, "key", false);
		assertFalse(game.s3eSwarmIsOnline()); // not enabled yet: init waits for showLogin
		game.s3eSwarmShowLogin();
		idle();
		assertTrue(game.s3eSwarmIsLoggedIn());
		assertFalse(game.s3eSwarmIsLoggingIn());
		game.s3eSwarmSetActive(false);
		game.s3eSwarmSetActive(true);
		assertTrue(standInLog(), standInLog().endsWith("setInactive\nsetActive\n"));
		game.s3eSwarmLogOut();
		idle();
		assertFalse(game.s3eSwarmIsLoggedIn());
		assertFalse(game.s3eSwarmIsLoggingIn());
	}

	@Test
	public void submitScore()
	{
		logIn();
		assertTrue(game.s3eSwarmSubmitScore("main", 100));
		// Still busy because the submission's answer is a posted task that has not run yet.
		assertTrue(game.s3eSwarmIsSubmittingScore());
		idle();
		assertFalse(game.s3eSwarmIsSubmittingScore());
		assertTrue(game.s3eSwarmLastOperationSuccessful());
	}

	@Test
	public void queryRankAfterScores()
	{
		logIn();
		game.s3eSwarmSubmitScore("main", 100);
		game.s3eSwarmSubmitScore("main", 300);
		idle();
		assertTrue(game.s3eSwarmQueryRanking("main"));
		assertTrue(game.s3eSwarmIsQueryingRank());
		idle();
		assertFalse(game.s3eSwarmIsQueryingRank());
		assertTrue(game.s3eSwarmLastOperationSuccessful());
		// Both scores come from one user on "main", so that user's best is 300; its rank is 1 plus
		// the number of higher scores (none), which gives 1.
		assertEquals(1, game.s3eSwarmGetLastQueriedRanking());
	}

	@Test
	public void unlockAchievement()
	{
		logIn();
		assertTrue(game.s3eSwarmAchievementUnlock(7));
		Map<Integer, SwarmAchievement> achievements = fetchAchievements();
		assertTrue(achievements.get(7).unlocked);
		assertFalse(achievements.get(8).unlocked);
	}

	@Test
	public void openScreens()
	{
		logIn();
		game.s3eSwarmShowLeaderboards();
		game.s3eSwarmShowLeaderboard("weekly");
		game.s3eSwarmShowAchievements();
		// "weekly" is shown by its registered ID, 12.
		assertTrue(standInLog(), standInLog().endsWith("showLeaderboards\nshowLeaderboard 12\nshowAchievements\n"));
	}

	@Test
	public void networkState()
	{
		assertFalse(game.s3eSwarmIsOnline());
		logIn();
		assertTrue(game.s3eSwarmIsOnline());
		assertTrue(game.s3eSwarmHasInternetConnection());
		ConnectivityManager connectivity = (ConnectivityManager) LoaderActivity.m_Activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the connection check fail although the user stays logged in.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertFalse(game.s3eSwarmHasInternetConnection());
	}

	@Test
	public void loggedInOnlyOnceEveryFetchHasReplied()
	{
		game.s3eSwarmInit(1, "key", false);
		game.s3eSwarmShowLogin();
		shadowOf(Looper.getMainLooper()).runOneTask(); // the login itself
		// After the login task runs, three fetch answers remain, and the extension should report
		// logged in only after the last of them.
		for(int reply = 0; reply < 3; reply++) // two leaderboards, then the achievements map
		{
			assertFalse(game.s3eSwarmIsLoggedIn());
			assertTrue(game.s3eSwarmIsLoggingIn());
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertTrue(game.s3eSwarmIsLoggedIn());
		assertFalse(game.s3eSwarmIsLoggingIn());
	}

	@Test
	public void loginWhileOfflineFetchesOnceBackOnline()
	{
		game.s3eSwarmInit(1, "key", false);
		game.s3eSwarmShowLogin();
		ConnectivityManager connectivity = (ConnectivityManager) LoaderActivity.m_Activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// The login task runs offline, but the fetches are expected to wait, so the game stays in
		// the logging-in state.
		idle();
		assertFalse(game.s3eSwarmIsLoggedIn());
		assertTrue(game.s3eSwarmIsLoggingIn());
		shadowOf(connectivity).setActiveNetworkInfo(network);
		assertFalse(game.s3eSwarmIsLoggedIn()); // back online: the fetches go out now
		idle();
		assertTrue(game.s3eSwarmIsLoggedIn());
	}

	@Test
	public void initOnInitializedSwarmRefetchesAndLogsIn()
	{
		logIn();
		// Swarm is already initialized, so a fresh instance's init alone should refetch and log in
		// without showLogin; its "main" then accepts scores.
		swarm second = new swarm();
		second.s3eSwarmRegisterLeaderboardID("main", 11);
		second.s3eSwarmInit(1, "key", false);
		assertFalse(second.s3eSwarmIsLoggedIn());
		idle();
		assertTrue(second.s3eSwarmIsLoggedIn());
		assertTrue(second.s3eSwarmSubmitScore("main", 5));
	}

	@Test
	public void showLoginAfterLogOutLogsBackIn()
	{
		logIn();
		game.s3eSwarmLogOut();
		idle();
		assertFalse(game.s3eSwarmIsLoggedIn());
		game.s3eSwarmShowLogin();
		idle();
		assertTrue(game.s3eSwarmIsLoggedIn());
	}

	@Test
	public void leaderboardNotRegisteredOrNotFetched()
	{
		logIn();
		game.s3eSwarmRegisterLeaderboardID("late", 13);
		// "unknown" was never registered and "late" was registered after login's fetch; both are
		// refused at once, with no operation left pending.
		for(String name : new String[] {"unknown", "late"})
		{
			assertFalse(game.s3eSwarmSubmitScore(name, 10));
			assertFalse(game.s3eSwarmQueryRanking(name));
		}
		assertFalse(game.s3eSwarmIsSubmittingScore());
		assertFalse(game.s3eSwarmIsQueryingRank());
	}

	@Test
	public void rankQueryBeforeAnyScore()
	{
		logIn();
		game.s3eSwarmSubmitScore("weekly", 50);
		assertTrue(game.s3eSwarmQueryRanking("main"));
		idle();
		assertTrue(game.s3eSwarmLastOperationSuccessful());
		assertEquals(-1, game.s3eSwarmGetLastQueriedRanking());
	}

	@Test
	public void achievementRules()
	{
		logIn();
		// ID 99 was never defined and is refused; unlocking 7 twice is accepted both times.
		assertFalse(game.s3eSwarmAchievementUnlock(99));
		assertTrue(game.s3eSwarmAchievementUnlock(7));
		assertTrue(game.s3eSwarmAchievementUnlock(7));
		// A negative score is taken as an achievement unlock (8 here), so no submission is
		// started.
		assertTrue(game.s3eSwarmSubmitScore("main", -8));
		assertFalse(game.s3eSwarmIsSubmittingScore());
		assertTrue(fetchAchievements().get(8).unlocked);
	}

	private static Map<Integer, SwarmAchievement> fetchAchievements()
	{
		// The one-slot array lets the anonymous callback hand the map out, because a local
		// variable captured by it must stay final.
		final Map<Integer, SwarmAchievement>[] fetched = new Map[1];
		SwarmAchievement.getAchievementsMap(new SwarmAchievement.GotAchievementsMapCB()
		{
			public void gotMap(Map<Integer, SwarmAchievement> achievementMap)
			{
				fetched[0] = achievementMap;
			}
		});
		// The map is a new HashMap, but its SwarmAchievement values are the shared objects, so
		// their unlocked flags show unlocks made before the fetch.
		idle();
		return fetched[0];
	}
}
