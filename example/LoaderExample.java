/*
 * Drives the Flurry and Swarm extension classes through a game session under Robolectric and
 * prints each call with its result. The loader activity is set up first. Flurry then opens a
 * session, logs two events and closes it. Swarm registers its leaderboards and logs in, then
 * submits and ranks a score, unlocks achievements, opens screens, checks the network and logs out.
 * Swarm's answers arrive as main-looper tasks, so each asynchronous step is polled, calling
 * frame() between polls until its busy flag clears, as a game loop would.
 */
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ideaworks3d.marmalade.LoaderActivity;
import com.swarmconnect.SwarmAchievement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Marmalade's part: starts the loader, creates one swarm and one Flurry as the loader does,
 * and calls them as a game would, letting the main looper run between polls as the game's loop
 * would. Run with: mvn -B test -Dtest=LoaderExample
 */
@RunWith(RobolectricTestRunner.class)
public class LoaderExample
{
	/**
	 * Only prints: the caller has already made the call while building the argument, and for void
	 * methods it passes "done" instead.
	 */
	private static void call(String name, Object result)
	{
		System.out.println(name + " -> " + result);
	}

	// One frame of the game's loop: Android's main thread gets to run
	private static void frame()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void run()
	{
		ShadowLog.stream = System.out;
		// setup() runs onCreate, which stores the activity in LoaderActivity.m_Activity, where
		// LoaderAPI.getActivity() hands it out; this must come before the extensions are used.
		Robolectric.buildActivity(LoaderActivity.class).setup();
		swarm swarm = new swarm();
		Flurry flurry = new Flurry();

		call("s3eFlurryInit(\"EXAMPLE_KEY\")", flurry.s3eFlurryInit("EXAMPLE_KEY"));
		flurry.s3eFlurryBeginSession();
		call("s3eFlurryBeginSession()", "done");
		flurry.s3eFlurryLogEvent("game_started");
		call("s3eFlurryLogEvent(\"game_started\")", "done");
		flurry.s3eFlurryLogEventWith1Param("level_done", "level", "1");
		call("s3eFlurryLogEventWith1Param(\"level_done\", \"level\", \"1\")", "done");
		flurry.s3eFlurryEndSession();
		call("s3eFlurryEndSession()", "done");

		// The game's maker sets these up on Swarm's site
		SwarmAchievement.define(1);
		// Defined before login, when SwarmTest expects the achievements map to be fetched;
		// getAchievementsMap copies the defined set at the moment it is asked.
		SwarmAchievement.define(2);

		// Registered before init so login fetches them; SwarmTest expects a leaderboard registered
		// after login to refuse scores.
		call("s3eSwarmRegisterLeaderboardID(\"main\", 100)", swarm.s3eSwarmRegisterLeaderboardID("main", 100));
		call("s3eSwarmRegisterLeaderboardID(\"weekly\", 200)", swarm.s3eSwarmRegisterLeaderboardID("weekly", 200));
		call("s3eSwarmInit(1234, \"APP_KEY\", false)", swarm.s3eSwarmInit(1234, "APP_KEY", false));
		call("s3eSwarmSetActive(true)", swarm.s3eSwarmSetActive(true));
		call("s3eSwarmShowLogin()", swarm.s3eSwarmShowLogin());
		// Login and its leaderboard and achievement fetches are separate main-looper tasks, so the
		// flag only turns true after several frames.
		while(!swarm.s3eSwarmIsLoggedIn())
		{
			call("s3eSwarmIsLoggingIn()", swarm.s3eSwarmIsLoggingIn());
			frame();
		}
		call("s3eSwarmIsLoggedIn()", true);

		call("s3eSwarmSubmitScore(\"main\", 4200)", swarm.s3eSwarmSubmitScore("main", 4200));
		while(swarm.s3eSwarmIsSubmittingScore())
		{
			frame();
		}
		call("s3eSwarmLastOperationSuccessful()", swarm.s3eSwarmLastOperationSuccessful());

		call("s3eSwarmQueryRanking(\"main\")", swarm.s3eSwarmQueryRanking("main"));
		while(swarm.s3eSwarmIsQueryingRank())
		{
			frame();
		}
		call("s3eSwarmLastOperationSuccessful()", swarm.s3eSwarmLastOperationSuccessful());
		// With 4200 the only score on "main", the rank is 1 plus the number of higher scores,
		// which is 0, so 1.
		call("s3eSwarmGetLastQueriedRanking()", swarm.s3eSwarmGetLastQueriedRanking());

		call("s3eSwarmAchievementUnlock(1)", swarm.s3eSwarmAchievementUnlock(1));
		// As SwarmTest.achievementRules expects, a negative score starts no submission and unlocks
		// the achievement with the matching positive ID, here 2.
		call("s3eSwarmSubmitScore(\"main\", -2)", swarm.s3eSwarmSubmitScore("main", -2));

		call("s3eSwarmShowLeaderboards()", swarm.s3eSwarmShowLeaderboards());
		call("s3eSwarmShowLeaderboard(\"weekly\")", swarm.s3eSwarmShowLeaderboard("weekly"));
		call("s3eSwarmShowAchievements()", swarm.s3eSwarmShowAchievements());

		call("s3eSwarmIsOnline()", swarm.s3eSwarmIsOnline());
		call("s3eSwarmHasInternetConnection()", swarm.s3eSwarmHasInternetConnection());

		call("s3eSwarmLogOut()", swarm.s3eSwarmLogOut());
		// The log-out notice is posted to the main looper, so one frame lets it arrive before the
		// final check.
		frame();
		call("s3eSwarmIsLoggedIn()", swarm.s3eSwarmIsLoggedIn());
	}
}
