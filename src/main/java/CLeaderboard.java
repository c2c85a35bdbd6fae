/*
 * Pairs a registered leaderboard ID with the Swarm leaderboard that is fetched after login.
 */
import com.swarmconnect.SwarmLeaderboard;

class CLeaderboard
{
	public int iLeaderboardID = -1;
	SwarmLeaderboard leaderboard = null;
}
