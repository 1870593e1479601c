/*
 * Resolves the app's launcher intent through the package manager, checks that it lands on
 * MainActivityHelp, then builds and sets up that activity from the resolved component and checks
 * that its linear2 view and progress1 SeekBar exist.
 */
package naveen.autoanswercall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.SeekBar;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherIntentOpensTheHub() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("naveen.autoanswercall");
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(launcher, 0);
		// resolveActivity gives null when nothing matches, so this line also fails the test if no
		// activity is declared as the launcher.
		assertEquals(MainActivityHelp.class.getName(), info.activityInfo.name);

		MainActivityHelp hub = Robolectric.buildActivity(MainActivityHelp.class,
				launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
		assertNotNull(hub.findViewById(R.id.linear2));
		assertNotNull((SeekBar) hub.findViewById(R.id.progress1));
	}
}
