/*
 * Receives one leaderboard requested by ID after login. It stores the leaderboard in its
 * CLeaderboard entry and tells the login listener that one awaited reply has arrived.
 */
import com.swarmconnect.SwarmLeaderboard;

// For getLeaderboardById, for whenever we get/create a leaderboard
class CLeaderboardCallback extends SwarmLeaderboard.GotLeaderboardCB
{
	CLeaderboard m_Leaderboard = null;
	s3eSwarmLoginListener m_Listener = null;
	
	public void SetLeaderboard(CLeaderboard Leaderboard, s3eSwarmLoginListener Listener)
	{
		m_Leaderboard = Leaderboard;
		m_Listener = Listener;
	}
	
	public void gotLeaderboard(SwarmLeaderboard swarmLeaderboard)
    {
		m_Leaderboard.leaderboard = swarmLeaderboard;
		m_Listener.DecCallbackCount();
	}
}
