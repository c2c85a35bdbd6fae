// Stand-in for the Swarm SDK (a sign-in and game-score service): a user's score on a leaderboard.
package com.swarmconnect;

public class SwarmLeaderboardScore
{
	public int rank;
}
