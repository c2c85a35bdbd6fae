import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.ideaworks3d.marmalade.LoaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FlurryTest
{
	@Test
	public void sessionAndEventReachTheAgent()
	{
		Robolectric.buildActivity(LoaderActivity.class).setup();
		Flurry flurry = new Flurry();
		flurry.s3eFlurryInit("KEY123");
		flurry.s3eFlurryBeginSession();
		flurry.s3eFlurryLogEventWith1Param("level_done", "level", "3");
		flurry.s3eFlurryEndSession();

		StringBuilder lines = new StringBuilder();
		for(ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryStandIn"))
		{
			lines.append(item.msg).append('\n');
		}
		// The key given to s3eFlurryInit must appear at session start, so init has to come before
		// begin.
		assertTrue(lines.toString(), lines.toString().contains("onStartSession KEY123\n"));
		// The parameter arrives as a Map and prints in Map.toString form, so one pair shows as
		// {level=3}.
		assertTrue(lines.toString(), lines.toString().contains("logEvent level_done {level=3}\n"));
		assertTrue(lines.toString(), lines.toString().contains("onEndSession\n"));
	}
}
