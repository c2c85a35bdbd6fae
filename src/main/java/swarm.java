/*
 * Exposes Swarm login, leaderboards, achievements and connectivity checks as calls that return at
 * once and are polled afterwards. Leaderboard names are registered to IDs in a map shared with the
 * login listener, which fills in each Swarm leaderboard after login. Score and rank calls start
 * asynchronous requests and set an in-progress flag. The callback classes report back through
 * ScoreSubmitResult and QueryRankResult, and the caller reads the result through the getters once
 * the flag clears. s3eSwarmInit stores the app ID, key and guest setting that s3eSwarmShowLogin
 * reuses.
 */
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.ideaworks3d.marmalade.LoaderActivity;
import com.swarmconnect.Swarm;
import com.swarmconnect.SwarmAchievement;
import com.swarmconnect.SwarmNotification;
import com.swarmconnect.delegates.SwarmNotificationDelegate;

import java.util.HashMap;
import java.util.Map;

class swarm
{
	private s3eSwarmLoginListener m_LoginListener = new s3eSwarmLoginListener();
	
	private boolean m_bSubmittingScore = false;
	private boolean m_bQueryingRank = false;
	private boolean m_bLastOperationSuccessful = false;
	private int m_iLastQueriedRanking = -1;
	private boolean m_bForceInit = false;
	private int m_iAppID = 0;
	private String m_strKey = "";
	private boolean m_bAllowGuest = false;
	private boolean m_bInitialized = false; // Used for determining whether or not we've ever called init (showLogin should init swarm if it hasnt been done yet)
	
	private Map<String, CLeaderboard> m_LeaderboardMap = new HashMap<String, CLeaderboard>();

	public int s3eSwarmRegisterLeaderboardID(String szLeaderboardName, int iLeaderboardID)
	{
		CLeaderboard NewLeaderboard = new CLeaderboard();
		NewLeaderboard.iLeaderboardID = iLeaderboardID;
		// A repeated name replaces the earlier entry. An entry added after login is only fetched
		// on the next GetLeaderboards call.
		m_LeaderboardMap.put(szLeaderboardName, NewLeaderboard);
		return 0;
	}
	
	public int s3eSwarmInit(int iAppID, String szKey, boolean bAllowGuest)
	{
		Swarm.setActive(LoaderActivity.m_Activity);
		// Shares the map by reference, so the listener's leaderboard requests cover every
		// registration made up to that point.
		m_LoginListener.SetLeaderboardMap(m_LeaderboardMap);
		Swarm.setAllowGuests(bAllowGuest);
		m_iAppID = iAppID;
		m_strKey = szKey;
		m_bAllowGuest = bAllowGuest;
		if(Swarm.isInitialized())
		{
			Log.w("Swarm", "Init called - already inited, faking a logged-in event!");
			// The listener never reads the user argument, so null is accepted. The call resets the
			// login state and reloads the leaderboards when online.
			m_LoginListener.userLoggedIn(null);
			m_bInitialized = true;
		}
		else
		{
			Log.w("Swarm", "Init called");
			// Only s3eSwarmShowLogin sets m_bForceInit, which lets an explicit login request
			// initialise Swarm even when isEnabled() is false.
			if(Swarm.isEnabled() || m_bForceInit)
			{
				Log.w("Swarm", "init() happening (isEnabled() or ForceInit)");
				Swarm.addNotificationDelegate(new SwarmNotificationDelegate()
				{
					@Override
	                public boolean gotNotification(SwarmNotification notification)
	                {
						return true;
		            }
		        });
	
                Swarm.init(LoaderActivity.m_Activity, iAppID, szKey, m_LoginListener);
		        m_bInitialized = true;
			}
		}
		return 0;
	}

	public int s3eSwarmSetActive(boolean bSetActive)
	{
		if(bSetActive)
		{
			Log.w("Swarm", "setActive()");
			Swarm.setActive(LoaderActivity.m_Activity);
		}
		else
		{
			Log.w("Swarm", "setInactive()");
			Swarm.setInactive(LoaderActivity.m_Activity);
		}

		return 0;
	}

	public int s3eSwarmShowLogin()
	{
		if(m_bInitialized)
		{
		    Log.w("Swarm", "showLogin");
			Swarm.showLogin();
		}
		else
		{
			Log.w("Swarm", "showLogin - First time, ForceInit");
			m_bForceInit = true;
			// Reuses the app ID, key and guest setting stored by an earlier s3eSwarmInit. On this
			// path Swarm.showLogin is not called.
			s3eSwarmInit(m_iAppID, m_strKey, m_bAllowGuest);
			m_bForceInit = false;
		}
		return 0;
	}
	
	public int s3eSwarmLogOut()
	{	
		Swarm.logOut();
		return 0;
	}

	public int s3eSwarmShowLeaderboards()
	{
		Swarm.showLeaderboards();
		return 0;
	}

	public int s3eSwarmShowLeaderboard(String szLeaderboardName)
	{
		CLeaderboard Leaderboard = m_LeaderboardMap.get(szLeaderboardName);
		if( Leaderboard != null && Leaderboard.leaderboard != null)
		{
		    Leaderboard.leaderboard.showLeaderboard();
		}
		return 0;
	}

	public int s3eSwarmShowAchievements()
	{
		Swarm.showAchievements();
		return 0;
	}

	public boolean s3eSwarmIsLoggedIn()
	{
		// Polling this also retries the leaderboard fetch. GetLeaderboards clears
		// m_bNeedLeaderboards, so only one retry is sent per login.
		if(m_LoginListener.m_bNeedLeaderboards)
		{
			// The leaderboards haven't been fetched yet; retry when possible
			if(Swarm.isOnline() && !m_LoginListener.m_bLoggingIn)
			{
				m_LoginListener.GetLeaderboards();
			}
			return false;
		}
		else
		{
			// Requires both the listener's state, which includes finished leaderboard loading, and
			// Swarm's own login state.
			return (m_LoginListener.IsLoggedIn() && Swarm.isLoggedIn());
		}
	}

	public boolean s3eSwarmIsLoggingIn()
	{
		return m_LoginListener.IsLoggingIn();
	}

	public boolean s3eSwarmSubmitScore(String szLeaderboard, int iScore)
	{
		boolean bSuccess = false;
		m_bLastOperationSuccessful = false;
		// Negative scores are achievement unlocks: -12 unlocks achievement 12 and nothing is
		// submitted. Integer.MIN_VALUE stays negative when negated, so it finds no achievement and
		// returns false.
		if(iScore < 0)
		{
			bSuccess = s3eSwarmAchievementUnlock(-iScore);
		}
		else
		{
			CLeaderboard Leaderboard = m_LeaderboardMap.get(szLeaderboard);
			// The Swarm leaderboard is null until its fetch after login completes, so the call
			// returns false before then.
			if(Leaderboard != null && Leaderboard.leaderboard != null)
			{
				CBSubmitScoreCallback ScoreCallback = new CBSubmitScoreCallback(this);
				Leaderboard.leaderboard.submitScore(iScore, "", ScoreCallback);
				m_bSubmittingScore = true;
				bSuccess = true;
			}
		}
		return bSuccess;
	}

	public void ScoreSubmitResult(boolean bWasSuccessful)
	{
		m_bLastOperationSuccessful = bWasSuccessful;
		m_bSubmittingScore = false;
	}

	public boolean s3eSwarmQueryRanking(String szLeaderboard)
	{
		boolean bSuccess = false;
		// Cleared at the start so that a failed lookup leaves the last operation reported as
		// unsuccessful.
		m_bLastOperationSuccessful = false;
		CLeaderboard Leaderboard = m_LeaderboardMap.get(szLeaderboard);
		if(Leaderboard != null && Leaderboard.leaderboard != null)
		{
			CBGotScoreCallback ScoreCallback = new CBGotScoreCallback(this);
			Leaderboard.leaderboard.getScoreForUser(Swarm.user, ScoreCallback);
			m_bQueryingRank = true;
			bSuccess = true;
		}
		return bSuccess;
	}
	
	// If successful, pass the ranking. Otherwise, -1.
	public void QueryRankResult(boolean bSuccessful, int iRanking)
	{
		if(bSuccessful)
		{
			// A rank of -1 means no score was found, yet it still counts as successful here
			// because CBGotScoreCallback passes true.
			m_iLastQueriedRanking = iRanking;
			m_bLastOperationSuccessful = true;
		}
		else
		{
			m_iLastQueriedRanking = -1;
			m_bLastOperationSuccessful = false;
		}
		m_bQueryingRank = false;
	}

	public boolean s3eSwarmAchievementUnlock(int iAchievementID)
	{
		// Look the achievement up by its ID in the achievements map
		boolean bUnlocked = false;
		// The map is null until the achievements reply arrives after login, so unlocks fail before
		// then.
		if(m_LoginListener.m_AchievementsMap != null)
		{
			SwarmAchievement Achievement = m_LoginListener.m_AchievementsMap.get(iAchievementID);
			if(Achievement != null)
			{
				if(!Achievement.unlocked)
				{
					Achievement.unlock();
				}
				// An achievement that is already unlocked also returns true.
				bUnlocked = true;
			}
		}
		
		return bUnlocked;
	}

	public boolean s3eSwarmIsSubmittingScore()
	{
		return m_bSubmittingScore;
	}

	public boolean s3eSwarmIsQueryingRank()
	{
		return m_bQueryingRank;
	}

	public boolean s3eSwarmLastOperationSuccessful()
	{
		return m_bLastOperationSuccessful;
	}
	
	public int s3eSwarmGetLastQueriedRanking()
	{
		return m_iLastQueriedRanking;
	}
	
	public boolean s3eSwarmIsOnline()
	{
		return Swarm.isOnline();
	}

	public boolean s3eSwarmHasInternetConnection()
	{
		ConnectivityManager conMan = (ConnectivityManager) LoaderActivity.m_Activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net_info = conMan.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, so that case reports false.
		return net_info != null && net_info.isConnectedOrConnecting();
	}
}
