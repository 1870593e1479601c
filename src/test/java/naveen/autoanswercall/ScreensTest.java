/*
 * Drives MainActivity, Select and the call screen under Robolectric and checks what they write to
 * the "imagedata" preferences and what they start or show. Select's left, right, send and setwall
 * are called directly with a null view. Backgrounds from resources are compared by the resource
 * they were loaded from, and gallery images by one pixel. Before each test, PhoneStandIns.Media is
 * registered under MediaStore's authority, so a picked image's path comes from the static
 * Media.path that the gallery tests set. NATIVE graphics mode lets real bitmaps be decoded and
 * laid out.
 */
package naveen.autoanswercall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6 to 10: the main screen, the gallery background and Select. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {
	Application app;
	SharedPreferences imagedata;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Robolectric gives each test a fresh application, so this store starts empty; the
		// assertNull checks on imagepath rely on that.
		imagedata = app.getSharedPreferences("imagedata", 0);
		// Any query on MediaStore's authority now reaches Media.query, whatever the URI.
		Robolectric.setupContentProvider(PhoneStandIns.Media.class, MediaStore.AUTHORITY);
	}

	/**
	 * Matches a background to its origin rather than its pixels: the shadow records the resource
	 * id that the drawable was loaded from.
	 */
	static int resourceOf(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	@Test
	public void callerIdStartsAndStopsCallServiceAndItsLabelFollowsIt() {
		Robolectric.buildService(CallService.class).create();
		Button callerId = (Button) Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.callerId);
		assertEquals("Caller ID Off", callerId.getText().toString());

		// With the service created, the first click stops CallService, stores "no" under
		// callduration and turns the label from Off to On.
		callerId.performClick();
		assertEquals(CallService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals("no", imagedata.getString("callduration", null));
		assertEquals("Caller ID On", callerId.getText().toString());

		// Clearing the recorded starts makes getNextStartedService return the start made by the
		// second click and not an earlier one.
		shadowOf(app).clearStartedServices();
		callerId.performClick();
		assertEquals(CallService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals("yes", imagedata.getString("callduration", null));
		assertEquals("Caller ID Off", callerId.getText().toString());
	}

	@Test
	public void announcerTogglesFlipTheirSettingsAndLabels() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Button announcer = (Button) main.findViewById(R.id.callerAnnouncerButton);
		Button unknown = (Button) main.findViewById(R.id.unknownCalls);
		// One click on each button from the initial state stores "no" and shows an Enable label; a
		// second click stores "yes" and shows Disable. The double space in the announcer label is
		// matched exactly.
		announcer.performClick();
		unknown.performClick();
		assertEquals("no", imagedata.getString("announcer", null));
		assertEquals("no", imagedata.getString("unknown", null));
		assertEquals("Caller Announcer  Enable", announcer.getText().toString());
		assertEquals("Unknown Calls Announcer Enable", unknown.getText().toString());

		announcer.performClick();
		unknown.performClick();
		assertEquals("yes", imagedata.getString("announcer", null));
		assertEquals("yes", imagedata.getString("unknown", null));
		assertEquals("Caller Announcer Disable", announcer.getText().toString());
		assertEquals("Unknown Calls Announcer Disable", unknown.getText().toString());
	}

	@Test
	public void mainButtonsOpenSelectAndSettingsAndExit() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.selectButton).performClick();
		// getNextStartedActivity takes each recorded start off the queue, so the next assertion
		// sees the following start.
		assertEquals(Select.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.settingButton).performClick();
		assertEquals(MainActivitySettings.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.exitButton).performClick();
		assertTrue(main.isFinishing());
	}

	/** Saves the background that Select shows after the given number of steps back from bk1. */
	void chooseInSelect(int stepsBack) {
		Select select = Robolectric.buildActivity(Select.class).setup().get();
		for (int step = 0; step < stepsBack; step++) {
			// Select opens on bk1, and left wraps from 1 to 22. So one step back picks 22, and six
			// steps pick 17.
			select.left(null);
		}
		select.send(null);
	}

	@Test
	public void savedBackgroundShowsOnStartAndResume() {
		// commit writes synchronously, so the screen reads the new value during setup.
		imagedata.edit().putString("imagepath", "back3").commit();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		View background = controller.get().findViewById(R.id.ImageBack);
		assertEquals(R.drawable.back3, resourceOf(background.getBackground()));

		imagedata.edit().putString("imagepath", "back12").commit();
		// Pausing and resuming makes the screen read imagepath again. The same view object is
		// checked, so resume updates it in place.
		controller.pause().resume();
		assertEquals(R.drawable.back12, resourceOf(background.getBackground()));

		// Six steps back from bk1 go 22, 21, 20, 19, 18, 17, and send stores back17.
		chooseInSelect(6);
		controller.pause().resume();
		assertEquals(R.drawable.back17, resourceOf(background.getBackground()));
		chooseInSelect(1);
		// A newly built screen shows back22 at once, so the choice comes from the preferences and
		// not from the earlier instance.
		background = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.ImageBack);
		assertEquals(R.drawable.back22, resourceOf(background.getBackground()));
	}

	@Test
	public void galleryPickIsStoredShownAndUsedByTheCallScreen() throws Exception {
		// bk3.png is copied to a file so that the pick yields a real image path. The pixel at (1,
		// 1) is kept as the reference colour.
		File picked = new File(app.getCacheDir(), "picked.png");
		Files.copy(Paths.get("src/main/res/drawable/bk3.png"), picked.toPath());
		int colour = BitmapFactory.decodeFile(picked.getPath()).getPixel(1, 1);
		PhoneStandIns.Media.path = picked.getPath();

		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		main.findViewById(R.id.OpenGalleryButton).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The picked URI's last segment plays no part here: Media answers every query with the
		// single file in Media.path.
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "5")));
		// A gallery pick stores the file path itself under imagepath, not a back name.
		assertEquals(picked.getPath(), imagedata.getString("imagepath", null));
		View shown = main.findViewById(R.id.ImageBack);
		assertEquals(colour, ((BitmapDrawable) shown.getBackground()).getBitmap().getPixel(1, 1));

		ActivityController<PhoneCallnew> call = Robolectric.buildActivity(PhoneCallnew.class,
				new Intent(app, PhoneCallnew.class).putExtra("number", "5550009999")).setup();
		// The call screen reads the same imagepath and shows the picked file as a bitmap on its
		// wholelayout view.
		Drawable callBackground = call.get().wrapperView.findViewById(R.id.wholelayout).getBackground();
		assertEquals(colour, ((BitmapDrawable) callBackground).getBitmap().getPixel(1, 1));
		call.pause();

		// Two steps back go 22 and then 21, so back21 replaces the gallery path.
		chooseInSelect(2);
		controller.pause().resume();
		assertEquals(R.drawable.back21, resourceOf(shown.getBackground()));
		// Switching back to a resource background leaves no image drawable on ImageBack.
		assertNull(((ImageView) shown).getDrawable());
	}

	@Test
	public void galleryPickThatTheMediaStoreCantAnswerAsksToTryAgain() {
		// With no path, Media.query returns a null cursor; the screen then shows a toast and
		// stores nothing.
		PhoneStandIns.Media.path = null;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.OpenGalleryButton).performClick();
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "5")));
		assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
		assertNull(imagedata.getString("imagepath", null));
	}

	int shownIn(Select select) {
		return resourceOf(select.findViewById(R.id.parent).getBackground());
	}

	int bk(int position) {
		// Looks the drawable up by the name "bk" plus the position, so the loops below need bk1 to
		// bk22 to exist.
		return app.getResources().getIdentifier("bk" + position, "drawable", app.getPackageName());
	}

	@Test
	public void selectStepsThroughAllBackgroundsBothWaysAndWraps() {
		Select select = Robolectric.buildActivity(Select.class).setup().get();
		assertEquals(R.drawable.bk1, shownIn(select));
		// The first left wraps from bk1 to bk22; each further left lowers position by one, down to
		// 1.
		for (int position = 22; position >= 1; position--) {
			select.left(null);
			assertEquals(position, select.position);
			assertEquals(bk(position), shownIn(select));
		}
		// Right then climbs back from 2 to 22, and one more right wraps to bk1.
		for (int position = 2; position <= 22; position++) {
			select.right(null);
			assertEquals(bk(position), shownIn(select));
		}
		select.right(null);
		assertEquals(R.drawable.bk1, shownIn(select));
	}

	@Test
	public void selectButtonsAreLaidOutInsideTheWindow() {
		Select select = Robolectric.buildActivity(Select.class).setup().get();
		// Idling the main looper runs the pending layout, so the views have real heights and
		// positions.
		shadowOf(Looper.getMainLooper()).idle();
		int windowHeight = select.getWindow().getDecorView().getHeight();
		ViewGroup parent = (ViewGroup) select.findViewById(R.id.parent);
		ViewGroup row = (ViewGroup) parent.getChildAt(1);
		// Checks the two children of parent's second child and parent's third and fourth children.
		// Each must have a height, and its bottom edge must lie within the window's height.
		for (View button : new View[] { row.getChildAt(0), row.getChildAt(1), parent.getChildAt(2), parent.getChildAt(3) }) {
			int[] location = new int[2];
			button.getLocationInWindow(location);
			assertTrue(button.getHeight() > 0);
			assertTrue(location[1] + button.getHeight() <= windowHeight);
		}
	}

	@Test
	public void selectSendStoresTheShownBackgroundAndCloses() {
		Select select = Robolectric.buildActivity(Select.class).setup().get();
		// Two lefts from bk1 reach 21, so send stores back21 and then finishes Select.
		select.left(null);
		select.left(null);
		select.send(null);
		assertEquals("back21", imagedata.getString("imagepath", null));
		assertTrue(select.isFinishing());
	}

	@Test
	public void selectSetwallYesStoresAndOpensThePreviewNoDoesNothing() {
		Select select = Robolectric.buildActivity(Select.class).setup().get();
		// One right from bk1 shows bk2.
		select.right(null);
		select.setwall(null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling runs whatever the dialog's click posted. The negative button stores nothing and
		// starts nothing.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(imagedata.getString("imagepath", null));
		assertNull(shadowOf(app).getNextStartedActivity());

		select.setwall(null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("back2", imagedata.getString("imagepath", null));
		// The positive button stores back2 and starts an activity that names shakeWallpaper as the
		// live wallpaper component.
		assertEquals(new ComponentName(app, shakeWallpaper.class), shadowOf(app).getNextStartedActivity()
				.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
	}
}
