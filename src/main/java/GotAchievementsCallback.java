/*
 * Receives the achievements map after login and stores it on the login listener so achievements
 * can be unlocked by ID. It then tells the listener that one awaited reply has arrived.
 */
import com.swarmconnect.SwarmAchievement;

import java.util.Map;

class GotAchievementsCallback extends SwarmAchievement.GotAchievementsMapCB
{
	s3eSwarmLoginListener m_Listener = null;
	
	GotAchievementsCallback(s3eSwarmLoginListener Listener)
	{
		m_Listener = Listener;
	}
	
	public void gotMap(Map<Integer, SwarmAchievement> achievementMap)
    {
		m_Listener.m_AchievementsMap = achievementMap;
		m_Listener.DecCallbackCount();
    }
	
}
