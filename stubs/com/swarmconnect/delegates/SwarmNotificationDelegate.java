// Stand-in for the Swarm SDK (a sign-in and game-score service): receives its notifications.
package com.swarmconnect.delegates;

import com.swarmconnect.SwarmNotification;

public interface SwarmNotificationDelegate
{
	boolean gotNotification(SwarmNotification notification);
}
