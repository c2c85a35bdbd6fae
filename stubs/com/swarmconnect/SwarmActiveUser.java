// Stand-in for the Swarm SDK (a sign-in and game-score service): the user signed in on this device.
package com.swarmconnect;

public class SwarmActiveUser
{
}
