/*
 * Receives Swarm's reply to a score submission and tells swarm it has finished; the place is not
 * used.
 */
import com.swarmconnect.SwarmLeaderboard;

class CBSubmitScoreCallback extends SwarmLeaderboard.SubmitScoreCB
{
    private swarm swarmInstance = null;
    
    CBSubmitScoreCallback(swarm newSwarmVal) {
        this.swarmInstance = newSwarmVal;
    }

    @Override
    public void scoreSubmitted(int place) {
        swarmInstance.ScoreSubmitResult(true);
    }
}
