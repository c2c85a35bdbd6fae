// Stand-in for the Swarm SDK (a sign-in and game-score service): a notification from it.
package com.swarmconnect;

public class SwarmNotification
{
}
