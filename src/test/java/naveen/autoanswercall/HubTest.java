/*
 * Checks the hub screen MainActivityHelp. Each labelled button in linear2 must start its screen or
 * intent, and Permissions must ask only for permissions not yet held. It also checks the seek
 * bar's stored scan count and the dialog the back key brings up. Notification access counts as on
 * only when the secure setting lists NLService's component, and setUp lists another app so it
 * starts off.
 */
package naveen.autoanswercall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 1 to 5: the hub's buttons, permissions, scan-count seek bar and back-key dialog. */
@RunWith(RobolectricTestRunner.class)
public class HubTest {
	/**
	 * Action of the system notification-access settings screen, compared as a plain string.
	 */
	static final String NOTIFICATION_ACCESS = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";
	Application app;
	MainActivityHelp hub;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		hub = Robolectric.buildActivity(MainActivityHelp.class).setup().get();
		Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "other.app/other.app.Listener");
	}

	/** Clicks the hub's button with this label: the started activity. */
	Intent click(String label) {
		// Clicks every Button in linear2 whose text equals the label and returns the next recorded
		// start, or null if none was made.
		ViewGroup buttons = (ViewGroup) hub.findViewById(R.id.linear2);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			if (buttons.getChildAt(i) instanceof Button && ((Button) buttons.getChildAt(i)).getText().toString().equals(label))
				buttons.getChildAt(i).performClick();
		}
		return shadowOf(app).getNextStartedActivity();
	}

	static void assertOpens(Class<?> screen, Intent started) {
		assertEquals(screen.getName(), started.getComponent().getClassName());
	}

	@Test
	public void buttonsOpenTheirScreens() {
		// Several labels open the same screen, so only the target class is checked.
		assertOpens(MainActivity.class, click("Caller Settings"));
		assertOpens(MainActivity.class, click("Test Caller ID"));
		assertOpens(MainActivity.class, click("Main Screen"));
		assertOpens(SMSMainActivitySettings.class, click("SMS Settings"));
		assertOpens(SMSMainActivitySettings.class, click("Help"));

		// The code changes the sent intent's action afterwards, which only the recorded copy here sees.
		Intent wallpaper = click("Live Wallpaper");
		assertEquals(new ComponentName(app, shakeWallpaper.class),
				wallpaper.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

		// Share is wrapped in a chooser, and the store link travels in the wrapped intent's
		// EXTRA_TEXT.
		Intent share = click("Share App");
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=naveen.autoanswercall",
				((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("market://details?id=naveen.autoanswercall", click("Rate App").getDataString());
	}

	@Test
	public void notifyOpensNotificationAccessOnlyWhileTheListenerIsOff() {
		assertEquals(NOTIFICATION_ACCESS, click("Notification Access").getAction());
		// Listing NLService's own component turns access on, after which the button starts
		// nothing.
		Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
				new ComponentName(app, NLService.class).flattenToString());
		assertNull(click("Notification Access"));
	}

	@Test
	public void permitAsksForThePermissionsNotYetGranted() {
		// READ_CONTACTS is already granted, so the request must hold only the three others, in
		// this order.
		shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
		click("Permissions");
		ShadowActivity.PermissionsRequest request = shadowOf(hub).getLastRequestedPermission();
		assertEquals(MainActivityHelp.MULTIPLE_PERMISSIONS_BACKUP, request.requestCode);
		assertEquals(Arrays.asList(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_SMS,
				Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));
	}

	@Test
	public void permissionResultOpensNotificationAccessOnceWhenAllAreGranted() {
		int g = PackageManager.PERMISSION_GRANTED;
		// Fed straight to the result callback; one denial among four results means nothing is
		// started.
		hub.onRequestPermissionsResult(MainActivityHelp.MULTIPLE_PERMISSIONS_BACKUP, hub.backupPermissions,
				new int[] { g, g, PackageManager.PERMISSION_DENIED, g });
		assertNull(shadowOf(app).getNextStartedActivity());

		hub.onRequestPermissionsResult(MainActivityHelp.MULTIPLE_PERMISSIONS_BACKUP, hub.backupPermissions,
				new int[] { g, g, g, g });
		// With all four granted, notification access opens, and the second poll returning null
		// proves it opened only once.
		assertEquals(NOTIFICATION_ACCESS, shadowOf(app).getNextStartedActivity().getAction());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/**
	 * Sets the bar, then fires onStopTrackingTouch by hand, as letting go of the bar would.
	 */
	void letGoAt(int progress) {
		SeekBar bar = (SeekBar) hub.findViewById(R.id.progress1);
		bar.setProgress(progress);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
	}

	@Test
	public void scanCountShowsWhatItStores() {
		letGoAt(4);
		assertEquals("4 Times Scans to UnLock Mobile", ((TextView) hub.findViewById(R.id.scantxt)).getText().toString());
		assertEquals(4, app.getSharedPreferences("cube2settings", 0).getInt("count", -1));
		// Progress 0 is expected to store and show 1, not 0.
		letGoAt(0);
		assertEquals("1 Times Scans to UnLock Mobile", ((TextView) hub.findViewById(R.id.scantxt)).getText().toString());
		assertEquals(1, app.getSharedPreferences("cube2settings", 0).getInt("count", -1));
	}

	/**
	 * Presses back, runs the looper and returns the newest dialog.
	 */
	AlertDialog back() {
		hub.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Each call opens a fresh dialog, clicks one tile and returns the URI of the listing it
	 * opened.
	 */
	String tile(int id) {
		back().findViewById(id).performClick();
		return shadowOf(app).getNextStartedActivity().getDataString();
	}

	@Test
	public void backKeyDialogOpensFixedListingsClosesAndExits() {
		assertEquals("market://details?id=appmaker.Transparent", tile(R.id.imageView14));
		assertEquals("market://details?id=appmaker.mycomputerthemefilemanager", tile(R.id.imageView15));
		assertEquals("market://details?id=appmaker.mypdfscanner", tile(R.id.imageView17));
		assertEquals("market://details?id=appstudio.photoinphoto.camera.photoframes", tile(R.id.imageView18));

		AlertDialog dialog = back();
		// mar4 only closes the dialog, while neg also finishes the hub.
		dialog.findViewById(R.id.mar4).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(hub.isFinishing());
		back().findViewById(R.id.neg).performClick();
		assertTrue(hub.isFinishing());

		// A new hub is built because the last one is finishing, and mar2 is expected to finish it
		// too.
		hub = Robolectric.buildActivity(MainActivityHelp.class).setup().get();
		back().findViewById(R.id.mar2).performClick();
		assertTrue(hub.isFinishing());
	}
}
