/*
 * Receives Swarm's reply to a rank query and passes the rank to swarm, or -1 when no score came
 * back.
 */
import com.swarmconnect.SwarmLeaderboard;
import com.swarmconnect.SwarmLeaderboardScore;

class CBGotScoreCallback extends SwarmLeaderboard.GotScoreCB
{
	private swarm swarmInstance = null;
	CBGotScoreCallback(swarm newSwarmVal)
	{
		swarmInstance = newSwarmVal;
	}
	
	public void gotScore(SwarmLeaderboardScore score)
	{
		if(score == null)
		{
			swarmInstance.QueryRankResult(true, -1);
		}
		else
		{
			swarmInstance.QueryRankResult(true, score.rank);
		}
	}
}
