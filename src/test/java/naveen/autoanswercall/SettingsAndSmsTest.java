/*
 * Checks settings screens, incoming SMS, boot and MyService through the preferences they share:
 * "imagedata" for call settings, "cube2settings" for SMS state and the popup switch, "template"
 * for the custom reply, and the default preferences for the running flag. PhoneStandIns.Contacts
 * answers phone_lookup queries from its static names map, which is seeded so that 5551234567
 * resolves to Alice. SMS arrive as SMS_RECEIVED broadcasts built from hand-made PDUs, and the main
 * looper is idled so the receivers run before any assertion.
 */
package naveen.autoanswercall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 12, 13, 22, 23 and 24: settings screens, incoming SMS and popup, boot, MyService. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndSmsTest {
	Application app;
	SharedPreferences cube;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		cube = app.getSharedPreferences("cube2settings", 0);
		Robolectric.setupContentProvider(PhoneStandIns.Contacts.class, ContactsContract.AUTHORITY);
		PhoneStandIns.Contacts.names.put("5551234567", "Alice");
	}

	ActivityController<PhoneCallnew> callScreen() {
		return Robolectric.buildActivity(PhoneCallnew.class,
				new Intent(app, PhoneCallnew.class).putExtra("number", "5551234567")).setup();
	}

	@Test
	public void callSettingsAreStoredShownAgainAndActedOnByTheCallScreen() throws Exception {
		MainActivitySettings settings = Robolectric.buildActivity(MainActivitySettings.class).setup().get();
		// Defaults: speaker checked and a time of 15.
		assertTrue(settings.speakerBox.isChecked());
		assertEquals(15, settings.timePicker.getValue());
		// Unchecking autoBox makes the call screen schedule no automatic task, so autoTask stays
		// null.
		settings.autoBox.performClick();
		ActivityController<PhoneCallnew> call = callScreen();
		assertNull(call.get().autoTask);
		call.pause();

		settings.autoBox.performClick();
		settings.speakerBox.performClick();
		NumberPicker time = settings.timePicker;
		time.setValue(1);
		// setValue does not fire the change listener, so the test calls the registered listener
		// itself with old value 15 and new value 1; that call stores "1" under time.
		shadowOf(time).getOnValueChangeListener().onValueChange(time, 15, 1);
		SharedPreferences imagedata = app.getSharedPreferences("imagedata", 0);
		assertEquals("1", imagedata.getString("time", null));

		MainActivitySettings again = Robolectric.buildActivity(MainActivitySettings.class).setup().get();
		assertFalse(again.speakerBox.isChecked());
		assertTrue(again.autoBox.isChecked());
		assertEquals(1, again.timePicker.getValue());

		call = callScreen();
		PhoneCallnew screen = call.get();
		// With autoBox checked again, the call screen moves to answerState 1 once the new time has
		// passed; the test waits for that.
		CallsTest.await(() -> screen.answerState == 1);
		assertEquals(1, screen.answerState);
		// speakerBox was unchecked above, so answering leaves the speakerphone off.
		assertFalse(app.getSystemService(AudioManager.class).isSpeakerphoneOn());
		call.pause();
	}

	@Test
	public void smsSettingsStoreTheReplyAndPopupSwitchAndKeepTheReplyOnEmpty() {
		SMSMainActivitySettings settings = Robolectric.buildActivity(SMSMainActivitySettings.class).setup().get();
		assertEquals("Now i am Busy", settings.customMessage.getText().toString());
		settings.customMessage.setText("Driving");
		settings.saveButton.performClick();
		// A blank reply is not saved: after this second save, "Driving" stays stored under
		// custommsg.
		settings.customMessage.setText("  ");
		settings.saveButton.performClick();
		assertEquals("Driving", app.getSharedPreferences("template", 0).getString("custommsg", null));
		settings.windowBox.performClick();
		assertEquals("enable", cube.getString("window", null));

		SMSMainActivitySettings again = Robolectric.buildActivity(SMSMainActivitySettings.class).setup().get();
		assertEquals("Driving", again.customMessage.getText().toString());
		assertTrue(again.windowBox.isChecked());

		ActivityController<PhoneCallnew> call = callScreen();
		call.get().smsButton.performClick();
		CharSequence[] replies = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
		// The SMS button's dialog lists the saved custom reply as its last item.
		assertEquals("Driving", replies[replies.length - 1].toString());
		call.pause();

		again.windowBox.performClick();
		assertEquals("disable", cube.getString("window", null));
		receive("5551234567", "Hi");
		// With the popup switched off, an incoming SMS opens no activity.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/** A GSM SMS-DELIVER pdu from this number with this text (UCS-2). */
	static byte[] pdu(String from, String text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x00);
		out.write(0x04);
		// The address length is the number of digits, not the number of bytes.
		out.write(from.length());
		out.write(0x81);
		// An odd digit count is padded with F so the digits pair up.
		String digits = from.length() % 2 == 1 ? from + "F" : from;
		for (int i = 0; i < digits.length(); i += 2)
			out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		out.write(0x00);
		out.write(0x08);
		out.writeBytes(new byte[] { 0x62, 0x21, 0x51, 0x71, 0x23, 0x00, 0x00 });
		// Two bytes per character, so "Hi" gives 4. The single length byte below holds at most
		// 255, which limits the text to 127 characters.
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		out.write(body.length);
		out.writeBytes(body);
		return out.toByteArray();
	}

	void receive(String from, String... parts) {
		// One PDU per part, delivered together as one multi-part message.
		Object[] pdus = new Object[parts.length];
		for (int i = 0; i < parts.length; i++)
			pdus[i] = pdu(from, parts[i]);
		app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", pdus));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void incomingSmsIsStoredAndShownInThePopup() {
		cube.edit().putString("window", "enable").commit();
		receive("5551234567", "Hello ", "there");
		// Each part is stored with two spaces in front, so "Hello " and "there" join as "  Hello
		// there".
		assertEquals("  Hello   there", cube.getString("name", null));
		assertEquals("5551234567", cube.getString("phonenumber", null));
		String[] lines = cube.getString("number", "").split("\n");
		assertEquals(3, lines.length);
		// The first line is a time stamp: three letters, a two-digit day, a comma, a four-digit
		// year, and hh:mm.
		assertTrue(lines[0].matches("\\w{3} \\d{2},\\d{4} \\d{2}:\\d{2}"));
		assertEquals("Alice", lines[1]);
		assertEquals("5551234567", lines[2]);

		Intent opened = shadowOf(app).getNextStartedActivity();
		// The popup opens because window was set to enable before the SMS arrived.
		assertEquals(popup.class.getName(), opened.getComponent().getClassName());
		popup shown = Robolectric.buildActivity(popup.class, opened).setup().get();
		assertEquals(cube.getString("number", null), ((TextView) shown.findViewById(R.id.sender)).getText().toString());
		assertEquals("  Hello   there", ((TextView) shown.findViewById(R.id.message)).getText().toString());
	}

	@Test
	public void incomingSmsSenderLinesFollowNumberLengthAndContacts() {
		receive("5550009999", "x");
		// A number that Contacts doesn't know gets "Unknown" as its name line.
		assertEquals("Unknown", cube.getString("number", "").split("\n")[1]);
		receive("12345", "y");
		String[] lines = cube.getString("number", "").split("\n");
		// A five-digit number gets only two lines, with the number second. window was never
		// enabled here, so no popup opens.
		assertEquals(2, lines.length);
		assertEquals("12345", lines[1]);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void bootRestartsCallServiceOnlyWhenItWasRunning() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		// Without the running flag, boot starts no service.
		assertNull(shadowOf(app).getNextStartedService());

		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("running", true).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(CallService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	boolean registered(CallReceiver receiver) {
		// True only if this exact receiver object is registered with a filter for PHONE_STATE.
		return shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver == receiver
				&& w.intentFilter.hasAction("android.intent.action.PHONE_STATE"));
	}

	@Test
	public void myServiceRegistersCallReceiverWithFlagTrueAndUnregistersWithFalse() {
		ServiceController<MyService> controller = Robolectric.buildService(MyService.class,
				new Intent(app, MyService.class).putExtra("flag", true)).create().startCommand(0, 1);
		// A start with flag true registers the service's receiver r; the later start with flag
		// false unregisters it.
		assertTrue(registered(controller.get().r));
		controller.withIntent(new Intent(app, MyService.class).putExtra("flag", false)).startCommand(0, 2);
		assertFalse(registered(controller.get().r));
	}

	@Test
	public void myServiceStartsAndStopsWithNoReceiverRegistered() {
		ServiceController<MyService> controller = Robolectric.buildService(MyService.class,
				new Intent(app, MyService.class).putExtra("flag", false)).create().startCommand(0, 1);
		// A sticky restart brings no intent; a plain start brings no extras.
		controller.get().onStartCommand(null, 0, 2);
		controller.get().onStartCommand(new Intent(app, MyService.class), 0, 3);
		// None of these starts registers r, and destroy then runs with nothing registered.
		assertFalse(registered(controller.get().r));
		controller.destroy();
	}
}
