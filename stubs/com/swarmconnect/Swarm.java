// Stand-in for the Swarm SDK (a sign-in and game-score service): one account signs in on this
// device, and every answer comes later on Android's main looper, as the service's would over the
// network. Its screens are not rebuilt: each call that would show one writes a log line
// (tag SwarmStandIn) instead. Its state is static, as the SDK's is; reset() clears it for tests.
package com.swarmconnect;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.swarmconnect.delegates.SwarmLoginListener;
import com.swarmconnect.delegates.SwarmNotificationDelegate;

import java.util.ArrayList;
import java.util.List;

public class Swarm
{
	static final String TAG = "SwarmStandIn";

	public static SwarmActiveUser user = null;

	private static SwarmActiveUser account = null;
	private static SwarmLoginListener loginListener = null;
	private static Activity device = null;
	private static boolean initialized = false;
	private static final List<SwarmNotificationDelegate> notificationDelegates = new ArrayList<SwarmNotificationDelegate>();

	public static void init(Activity activity, int appId, String key, SwarmLoginListener listener)
	{
		loginListener = listener;
		device = activity;
		initialized = true;
		logIn();
	}

	public static boolean isInitialized()
	{
		return initialized;
	}

	// Online once initialized, while the device has a connected network
	public static boolean isOnline()
	{
		if(!initialized)
		{
			return false;
		}
		NetworkInfo network = ((ConnectivityManager) device.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	public static boolean isLoggedIn()
	{
		return user != null;
	}

	// True once a user has logged in in this process
	public static boolean isEnabled()
	{
		return account != null;
	}

	public static void showLogin()
	{
		if(user == null)
		{
			logIn();
		}
	}

	public static void logOut()
	{
		user = null;
		answer(new Runnable()
		{
			public void run()
			{
				loginListener.userLoggedOut();
			}
		});
	}

	public static void setActive(Activity activity)
	{
		Log.i(TAG, "setActive");
	}

	public static void setInactive(Activity activity)
	{
		Log.i(TAG, "setInactive");
	}

	public static void setAllowGuests(boolean allowGuests)
	{
		Log.i(TAG, "setAllowGuests " + allowGuests);
	}

	public static void showLeaderboards()
	{
		Log.i(TAG, "showLeaderboards");
	}

	public static void showAchievements()
	{
		Log.i(TAG, "showAchievements");
	}

	public static void addNotificationDelegate(SwarmNotificationDelegate delegate)
	{
		notificationDelegates.add(delegate);
	}

	// Clears all of the stand-in's state, as a new process would start; for tests only.
	public static void reset()
	{
		user = null;
		account = null;
		loginListener = null;
		device = null;
		initialized = false;
		notificationDelegates.clear();
		SwarmLeaderboard.leaderboards.clear();
		SwarmAchievement.achievements.clear();
	}

	private static void logIn()
	{
		answer(new Runnable()
		{
			public void run()
			{
				loginListener.loginStarted();
				if(account == null)
				{
					account = new SwarmActiveUser();
				}
				user = account;
				loginListener.userLoggedIn(user);
			}
		});
	}

	// Posts an answer to the main looper, never giving it inside the call that asked for it
	static void answer(Runnable answer)
	{
		new Handler(Looper.getMainLooper()).post(answer);
	}
}
