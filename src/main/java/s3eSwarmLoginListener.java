/*
 * Tracks Swarm login state and, after each login, the loading of the registered leaderboards and
 * the achievements map. When online, userLoggedIn resets the state and calls GetLeaderboards.
 * GetLeaderboards sends one request per leaderboard plus one for achievements, and counts each in
 * m_iCallbacksAwaited. Each reply calls DecCallbackCount, and a count of zero sets m_bInitialized.
 * The map shared with swarm must be set through SetLeaderboardMap before GetLeaderboards runs.
 */
import android.util.Log;

import com.swarmconnect.Swarm;
import com.swarmconnect.SwarmAchievement;
import com.swarmconnect.SwarmActiveUser;
import com.swarmconnect.SwarmLeaderboard;
import com.swarmconnect.delegates.SwarmLoginListener;

import java.util.Map;

// For Swarm.init
class s3eSwarmLoginListener implements SwarmLoginListener
{
	boolean m_bLoggingIn = false;
	boolean m_bLoggedIn = false;
    /**
     * Starts true so that no login is reported as in progress before the first login. userLoggedIn
     * clears it until every reply has arrived.
     */
    boolean m_bInitialized = true;
	public int m_iCallbacksAwaited = 0;
	public boolean m_bNeedLeaderboards = true;
	public Map<Integer, SwarmAchievement> m_AchievementsMap = null;
	
	// Shared with swarm, set through SetLeaderboardMap
	private Map<String, CLeaderboard> m_LeaderboardMap = null;
	
    @Override
    public void loginStarted()
    {
		m_bLoggingIn = true;
    }
 
    @Override
    public void loginCanceled()
    {
		m_bLoggedIn = false;
		m_bLoggingIn = false;
    }
 
    @Override
    public void userLoggedIn(SwarmActiveUser user)
    {
    	m_bInitialized = false;
		m_bLoggedIn = true;
		m_bLoggingIn = false;
        m_bNeedLeaderboards = true;
        m_iCallbacksAwaited = 0;
        if(Swarm.isOnline())
        {
		    GetLeaderboards();
        }
	}

    // Requests every registered leaderboard and the achievements map
    public void GetLeaderboards()
    {
		// Counts all requests before sending any, so a reply that arrives early cannot drop the
		// count to zero too soon. For example, two leaderboards give a count of 3.
		for (Map.Entry<String, CLeaderboard> entry : m_LeaderboardMap.entrySet())
		{              
			m_iCallbacksAwaited++;
		}
		
		m_iCallbacksAwaited++; // One more for getAchievementsMap
		    
	    for (Map.Entry<String, CLeaderboard> entry : m_LeaderboardMap.entrySet())
        {
            CLeaderboard Leaderboard = entry.getValue();
            CLeaderboardCallback Callback = new CLeaderboardCallback();
            Callback.SetLeaderboard(Leaderboard, this);
            SwarmLeaderboard.getLeaderboardById(Leaderboard.iLeaderboardID, Callback);
        }
	    
	    SwarmAchievement.getAchievementsMap(new GotAchievementsCallback(this));
        
        m_bNeedLeaderboards = false;
    }

    // Decrement the callback count, set Initialized property if loaded
    public void DecCallbackCount()
    {
    	m_iCallbacksAwaited--;
    	Log.w("Swarm", "Leaderboard Callbacks Awaited: " + m_iCallbacksAwaited);
    	if( m_iCallbacksAwaited <= 0 )
    	{
    		m_bInitialized = true;
    		Log.w("Swarm", "Init Succeeded!");
    	}    	
    }
    
    @Override
    public void userLoggedOut()
    {
		m_bLoggedIn = false;
        m_bInitialized = true;
    }
    
    public void SetLeaderboardMap(Map<String, CLeaderboard> LeaderboardMap)
    {
    	m_LeaderboardMap = LeaderboardMap;
    }
    
    public boolean IsLoggedIn()
    {
    	return (m_bLoggedIn && m_bInitialized);
    }
    
    public boolean IsLoggingIn()
    {
    	return (m_bLoggingIn || !m_bInitialized);
    }
};
