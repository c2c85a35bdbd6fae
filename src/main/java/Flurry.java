/*
 * Forwards analytics calls to the Flurry agent. s3eFlurryInit stores the API key, and that key is
 * used when a session begins. Sessions are tied to the Marmalade loader activity. Events are
 * logged by name, optionally with one name/value parameter.
 */
import com.flurry.android.FlurryAgent;
import com.ideaworks3d.marmalade.LoaderAPI;

import java.util.HashMap;

class Flurry
{
	public static String m_szAPIKey = "";

    public int     s3eFlurryInit(String szAPIKeyName)
	{
	    // The key is static, so every Flurry instance shares it.
	    m_szAPIKey = new String(szAPIKeyName);
        return 0;
	}
	public void     s3eFlurryBeginSession()
	{
        FlurryAgent.onStartSession(LoaderAPI.getActivity(), m_szAPIKey);
	}
    public void     s3eFlurryEndSession()
	{
        FlurryAgent.onEndSession(LoaderAPI.getActivity());
	}
	
	public void     s3eFlurryLogEvent(String szEventName)
	{
	    FlurryAgent.logEvent(szEventName);
	}
	
	public void     s3eFlurryLogEventWith1Param(String szEventName, String szEventParamName, String szEventParamValue)
	{
		HashMap param = new HashMap();
		param.put(new String(szEventParamName), new String(szEventParamValue));
	    FlurryAgent.logEvent(szEventName, param);
	}

	public void s3eFlurryInitDisplayLink(int iVal)
	{
	}
	public int s3eFlurryGetJBState()
	{
		return 0;
	}
	public int s3eFlurryGetVsyncCount()
	{
		return 0;
	}
}
