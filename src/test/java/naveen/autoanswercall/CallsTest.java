/*
 * Drives the call features through Robolectric. Each test sends phone-state broadcasts, then
 * checks the activities and services started, the call screen's window, key events sent to a
 * telecom media session, sent SMS, toasts, notifications and spoken text. Static fields on
 * PhoneStandIns and CallReceiver.service carry over between tests, so setUp resets them and
 * tearDown stops the repeating timers. The auto-answer and announcer timers run on real threads,
 * so several tests sleep in real time and then run the main looper.
 */
package naveen.autoanswercall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Looper;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.internal.telephony.ISms;

import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 14 to 21: the call screen, answer, auto-answer, reject, SMS reply and reports, announcer, duration. */
@RunWith(PhoneStandIns.Runner.class)
@Config(shadows = { PhoneStandIns.ShadowTelephony.class, PhoneStandIns.ShadowCallSession.class })
public class CallsTest {
	// ALICE is given a contact name in setUp. STRANGER never is, so it is shown and spoken as its
	// bare number.
	static final String ALICE = "5551234567";
	static final String STRANGER = "5550009999";

	Application app;
	ActivityController<PhoneCallnew> screenController;
	ServiceController<PlayerService> playerController;

	// Static state survives from one test to the next in the same JVM. That is why the contact
	// entry, the recorded session key events, the ended-call counter and the hidden flag are reset
	// here.
	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		Robolectric.setupContentProvider(PhoneStandIns.Contacts.class, ContactsContract.AUTHORITY);
		PhoneStandIns.Contacts.names.put(ALICE, "Alice");
		PhoneStandIns.ShadowCallSession.events.clear();
		PhoneStandIns.Telephony.ended = 0;
		PhoneStandIns.ShadowTelephony.hidden = false;
		// Cleared so announce() can wait for the ring to set it again.
		CallReceiver.service = null;
	}

	@After
	public void tearDown() {
		// Stops the screen's auto-answer timer and the announcer's repeating timer.
		if (screenController != null)
			screenController.pause();
		if (playerController != null)
			playerController.destroy();
	}

	// Builds the system phone-state broadcast, with the number in the incoming-number extra.
	static Intent phoneState(String state, String number) {
		return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, state)
				.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
	}

	void broadcast(String state, String number) {
		app.sendBroadcast(phoneState(state, number));
		// Runs queued main-looper work so registered receivers handle the broadcast before the
		// test goes on.
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the screen's button animations run to their end. */
	static void animate() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** Runs the main looper, as the phone would, until done holds (the phone's timers are real). */
	static void await(BooleanSupplier done) throws InterruptedException {
		// Polls up to 200 times with 50 ms real sleeps, about 10 s in all. Each pass also advances
		// the looper 2 s so posted UI work runs. On timeout it returns quietly and the next assert
		// fails.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			animate();
		}
	}

	Intent nextStarted(Class<?> activity) {
		Intent started;
		// Drains the recorded start queue until a start of the wanted class appears. Starts of
		// other classes popped on the way are lost to later calls, and null means none was found.
		while ((started = shadowOf(app).getNextStartedActivity()) != null) {
			if (started.getComponent().getClassName().equals(activity.getName()))
				return started;
		}
		return null;
	}

	/** With CallService running, a call rings: the call screen that PhoneCallReceiver opens. */
	PhoneCallnew ring(String number) {
		// CallService is created first because this path expects it to be running when the ring
		// arrives.
		Robolectric.buildService(CallService.class).create();
		broadcast(TelephonyManager.EXTRA_STATE_RINGING, number);
		// The screen is built from the intent the ring really started, so its extras come from the
		// receiver.
		screenController = Robolectric.buildActivity(PhoneCallnew.class, nextStarted(PhoneCallnew.class)).setup();
		PhoneCallnew screen = screenController.get();
		WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		// The screen's content is the wrapperView added to the WindowManager, which is why tests
		// look up views through wrapperView.
		assertTrue(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(screen.wrapperView));
		return screen;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The phone's telecom session for the ringing call. */
	void telecomSession() {
		// A real session token under the package name com.android.server.telecom is registered
		// with MediaSessionManager. Key events sent to it are recorded in
		// ShadowCallSession.events.
		MediaController session = new MediaController(app, new MediaSession(app, "call").getSessionToken());
		shadowOf(session).setPackageName("com.android.server.telecom");
		shadowOf(app.getSystemService(MediaSessionManager.class)).addController(session);
	}

	void assertAnswered() {
		// Answering must produce exactly one key event, and it must be KEYCODE_HEADSETHOOK.
		assertEquals(1, PhoneStandIns.ShadowCallSession.events.size());
		assertEquals(KeyEvent.KEYCODE_HEADSETHOOK, PhoneStandIns.ShadowCallSession.events.get(0).getKeyCode());
	}

	@Test
	public void ringingOpensTheCallScreenWithNameOrNumberOnTheChosenBackground() {
		// "back7" is expected to select the backimage7 drawable as the screen background.
		app.getSharedPreferences("imagedata", 0).edit().putString("imagepath", "back7").commit();
		PhoneCallnew screen = ring(ALICE);
		assertEquals("Alice calling....", text(screen.wrapperView, R.id.textView1));
		assertEquals(R.drawable.backimage7,
				shadowOf(screen.wrapperView.findViewById(R.id.wholelayout).getBackground()).getCreatedFromResId());

		// The first screen is paused, which stops its auto-answer timer, before the second ring
		// opens a new one.
		screenController.pause();
		assertEquals(STRANGER + " calling....", text(ring(STRANGER).wrapperView, R.id.textView1));
	}

	@Test
	public void answerSendsHeadsetHookToTheCallSessionAndTurnsTheSpeakerOn() {
		// The session is registered before the ring, so it is present when the answer button is
		// pressed.
		telecomSession();
		PhoneCallnew screen = ring(ALICE);
		screen.wrapperView.findViewById(R.id.answerButton).performClick();
		animate();
		assertAnswered();
		assertTrue(app.getSystemService(AudioManager.class).isSpeakerphoneOn());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void answerLeavesTheSpeakerOffWhenSpeakerIsOff() {
		app.getSharedPreferences("imagedata", 0).edit().putBoolean("speaker", false).commit();
		telecomSession();
		ring(ALICE).wrapperView.findViewById(R.id.answerButton).performClick();
		animate();
		assertAnswered();
		assertFalse(app.getSystemService(AudioManager.class).isSpeakerphoneOn());
	}

	@Test
	public void autoAnswerAnswersAfterTheChosenSeconds() throws Exception {
		// A delay of "1" means the auto-answer timer fires after about one second, and await
		// returns once a key event arrives.
		app.getSharedPreferences("imagedata", 0).edit().putString("time", "1").commit();
		telecomSession();
		ring(ALICE);
		await(() -> !PhoneStandIns.ShadowCallSession.events.isEmpty());
		assertAnswered();
	}

	@Test
	public void autoAnswerOffAnswersNothing() throws Exception {
		app.getSharedPreferences("imagedata", 0).edit().putString("time", "1").putBoolean("auto", false).commit();
		telecomSession();
		ring(ALICE);
		// Sleeping 1.3 s passes the one-second delay, so with auto on a key event would already be
		// recorded.
		Thread.sleep(1300);
		animate();
		assertTrue(PhoneStandIns.ShadowCallSession.events.isEmpty());
	}

	@Test
	public void endButtonEndsTheCallAndClosesTheScreen() {
		PhoneCallnew screen = ring(ALICE);
		screen.wrapperView.findViewById(R.id.endButton).performClick();
		animate();
		// ended counts end-call requests; one means the button ended the call once.
		assertEquals(1, PhoneStandIns.Telephony.ended);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void smsReplyListsTheCustomMessageLastEndsTheCallAndSendsIt() {
		// An ISms binder is registered so SmsManager can send inside the test, and its shadow
		// records the last multipart send.
		ShadowServiceManager.addBinderService("isms", ISms.class, ReflectionHelpers.createDeepProxy(ISms.class));
		app.getSharedPreferences("template", 0).edit().putString("custommsg", "In a meeting").commit();
		PhoneCallnew screen = ring(STRANGER);
		screen.wrapperView.findViewById(R.id.sms).performClick();
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		CharSequence[] items = shadowOf(list).getItems();
		// The custom reply from "template" is expected as the last dialog item.
		assertEquals("In a meeting", items[items.length - 1].toString());

		// Choosing a reply ends the call, sends the text to the caller as a multipart message and
		// closes the screen.
		shadowOf(list).clickOnItem(items.length - 1);
		assertEquals(1, PhoneStandIns.Telephony.ended);
		assertEquals(STRANGER, shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getDestinationAddress());
		assertEquals("In a meeting", shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getParts().get(0));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void withoutTheHiddenTelephonyEndKeepsTheScreenAndSmsReplyStillSends() {
		// With hidden set, the end-call request fails, so the End button leaves the screen open.
		// Choosing reply 0 still sends it and closes the screen.
		PhoneStandIns.ShadowTelephony.hidden = true;
		ShadowServiceManager.addBinderService("isms", ISms.class, ReflectionHelpers.createDeepProxy(ISms.class));
		PhoneCallnew screen = ring(STRANGER);
		screen.wrapperView.findViewById(R.id.endButton).performClick();
		animate();
		assertFalse(screen.isFinishing());

		screen.wrapperView.findViewById(R.id.sms).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(STRANGER, shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getDestinationAddress());
		assertTrue(screen.isFinishing());
	}

	void report(String action, int code) {
		// An ordered broadcast whose initial result code is code, so receivers read it through
		// getResultCode as they would a real send or delivery report.
		app.sendOrderedBroadcast(new Intent(action), null, null, null, code, null, null);
		idle();
	}

	@Test
	public void smsReportsToastAndPostOrCancelTheirNotification() {
		Robolectric.buildService(CallService.class).create();
		NotificationManager nm = app.getSystemService(NotificationManager.class);

		// For sent reports, RESULT_OK toasts and posts a notification under
		// SMSSentReceiver.notifiid. Each error code has its own toast and leaves that notification
		// in place, and RESULT_CANCELED removes it.
		report("SMS_SENT", Activity.RESULT_OK);
		assertEquals("SMS sent", ShadowToast.getTextOfLatestToast());
		assertNotNull(shadowOf(nm).getNotification(SMSSentReceiver.notifiid));
		report("SMS_SENT", SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		assertEquals("You dont have balance", ShadowToast.getTextOfLatestToast());
		report("SMS_SENT", SmsManager.RESULT_ERROR_NO_SERVICE);
		assertEquals("No service", ShadowToast.getTextOfLatestToast());
		report("SMS_SENT", SmsManager.RESULT_ERROR_NULL_PDU);
		assertEquals("Null PDU", ShadowToast.getTextOfLatestToast());
		report("SMS_SENT", SmsManager.RESULT_ERROR_RADIO_OFF);
		assertEquals("Radio off", ShadowToast.getTextOfLatestToast());
		assertNotNull(shadowOf(nm).getNotification(SMSSentReceiver.notifiid));
		report("SMS_SENT", Activity.RESULT_CANCELED);
		assertNull(shadowOf(nm).getNotification(SMSSentReceiver.notifiid));

		// Delivery reports use notification id 0: it is posted on RESULT_OK and removed on
		// RESULT_CANCELED.
		report("SMS_DELIVERED", Activity.RESULT_OK);
		assertEquals("SMS delivered", ShadowToast.getTextOfLatestToast());
		assertNotNull(shadowOf(nm).getNotification(0));
		report("SMS_DELIVERED", Activity.RESULT_CANCELED);
		assertEquals("SMS not delivered", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(nm).getNotification(0));
	}

	/** A call rings: CallReceiver starts PlayerService, which the phone's TTS engine then serves. */
	PlayerService announce(String number) throws Exception {
		// Checks that a ring starts PlayerService, then starts the service from that same intent
		// with start id 1.
		broadcast(TelephonyManager.EXTRA_STATE_RINGING, number);
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(PlayerService.class.getName(), start.getComponent().getClassName());
		playerController = Robolectric.buildService(PlayerService.class, start).create().startCommand(0, 1);
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// The init callback is fired by hand with SUCCESS, as nothing else calls it in the test.
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		// Waits for the ring path to set CallReceiver.service.
		await(() -> CallReceiver.service != null);
		// The announcer's timer speaks at once from its own thread.
		Thread.sleep(500);
		idle();
		return playerController.get();
	}

	static String spoken() {
		return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
	}

	@Test
	public void announcerSpeaksTheCallerAndStopsOnOffHook() throws Exception {
		PlayerService player = announce(ALICE);
		assertEquals("call from Alice", spoken());
		broadcast(TelephonyManager.EXTRA_STATE_OFFHOOK, ALICE);
		// isStoppedBySelf means the service stopped itself on the off-hook state.
		assertTrue(shadowOf(player).isStoppedBySelf());
	}

	@Test
	public void announcerFollowsUnknownAndAnnouncerSettingsAndStopsOnIdle() throws Exception {
		SharedPreferences prefs = app.getSharedPreferences("imagedata", 0);
		PlayerService player = announce(STRANGER);
		assertEquals("call from " + STRANGER, spoken());
		broadcast(TelephonyManager.EXTRA_STATE_IDLE, STRANGER);
		assertTrue(shadowOf(player).isStoppedBySelf());
		playerController.destroy();

		// Setting "unknown" to "no" silences numbers without a contact name. Setting "announcer"
		// to "no" below silences contacts too.
		prefs.edit().putString("unknown", "no").commit();
		announce(STRANGER);
		assertNull(spoken());
		playerController.destroy();

		prefs.edit().putString("unknown", "yes").putString("announcer", "no").commit();
		announce(ALICE);
		assertNull(spoken());
	}

	@Test
	public void aSecondRingReleasesTheFirstEngineAndStopsItsAnnouncements() throws Exception {
		announce(STRANGER);
		TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();
		broadcast(TelephonyManager.EXTRA_STATE_RINGING, ALICE);
		// The second start reuses the running service with start id 2, and the first engine must
		// then be shut down.
		playerController.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
		assertTrue(shadowOf(first).isShutdown());
		TextToSpeech second = ShadowTextToSpeech.getLastTextToSpeechInstance();
		shadowOf(second).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		// Each announcer repeats every 5 s.
		Thread.sleep(5500);
		idle();
		// Comparing as a set allows repeats but proves the new engine spoke only Alice's
		// announcement and none of the stranger's.
		assertEquals(Collections.singleton("call from Alice"), new HashSet<>(shadowOf(second).getSpokenTextList()));
	}

	@Test
	public void answeredCallOpensDurationScreenThatShowsAndSpeaksIt() throws Exception {
		announce(ALICE);
		broadcast(TelephonyManager.EXTRA_STATE_OFFHOOK, ALICE);
		// Just over one real second off hook, so the duration comes out as "1".
		Thread.sleep(1100);
		broadcast(TelephonyManager.EXTRA_STATE_IDLE, ALICE);
		// Advancing the looper a second lets a delayed start of the duration screen run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent shown = nextStarted(CallDuration.class);
		// The duration travels as a string extra holding whole seconds.
		assertEquals("1", shown.getStringExtra("time"));

		CallDuration screen = Robolectric.buildActivity(CallDuration.class, shown).setup().get();
		assertEquals("Number : " + ALICE, text(screen.getWindow().getDecorView(), R.id.caller_number));
		assertEquals("Contact Name   : Alice", text(screen.getWindow().getDecorView(), R.id.caller_name));
		// One second is formatted as hours, minutes and seconds, two digits each.
		assertEquals("Call Duration :  00 : 00 : 01", text(screen.getWindow().getDecorView(), R.id.durationview));
		shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals("Call Duration is 00 hours 00 minutes 01  seconds", spoken());
	}

	@Test
	public void unansweredCallShowsZeroDurationOnlyWhenCallDurationIsYes() {
		// Ringing then idle with no off-hook gives a zero duration, and a number without a contact
		// shows "UnKnown".
		broadcast(TelephonyManager.EXTRA_STATE_RINGING, STRANGER);
		broadcast(TelephonyManager.EXTRA_STATE_IDLE, STRANGER);
		CallDuration screen = Robolectric.buildActivity(CallDuration.class, nextStarted(CallDuration.class)).setup().get();
		assertEquals("Call Duration :  00 : 00 : 00", text(screen.getWindow().getDecorView(), R.id.durationview));
		assertEquals("Contact Name   : UnKnown", text(screen.getWindow().getDecorView(), R.id.caller_name));

		// Setting "callduration" to "no" keeps the duration screen from opening.
		app.getSharedPreferences("imagedata", 0).edit().putString("callduration", "no").commit();
		broadcast(TelephonyManager.EXTRA_STATE_RINGING, STRANGER);
		broadcast(TelephonyManager.EXTRA_STATE_IDLE, STRANGER);
		assertNull(nextStarted(CallDuration.class));
	}

	static Intent durationOf(String time, String number, String name) {
		return new Intent(RuntimeEnvironment.getApplication(), CallDuration.class).putExtra("time", time)
				.putExtra("number", number).putExtra(CallReceiver.CALLER_NAME, name);
	}

	// Clicks the view and returns the data URI of the activity it started.
	Uri clicked(View root, int id) {
		root.findViewById(id).performClick();
		return shadowOf(app).getNextStartedActivity().getData();
	}

	@Test
	public void durationScreenShowsEachNewCallAndItsButtonsOpenTheirTargets() {
		ActivityController<CallDuration> controller = Robolectric.buildActivity(CallDuration.class,
				durationOf("3725", ALICE, "Alice")).setup();
		View root = controller.get().getWindow().getDecorView();
		// 3725 s is 3600 + 120 + 5, that is 1 h 2 min 5 s, shown as 01 : 02 : 05.
		assertEquals("Call Duration :  01 : 02 : 05", text(root, R.id.durationview));

		// newIntent updates the open screen in place; 65 s shows as 00 : 01 : 05.
		controller.newIntent(durationOf("65", STRANGER, "UnKnown"));
		assertEquals("Number : " + STRANGER, text(root, R.id.caller_number));
		assertEquals("Contact Name   : UnKnown", text(root, R.id.caller_name));
		assertEquals("Call Duration :  00 : 01 : 05", text(root, R.id.durationview));

		root.findViewById(R.id.call_id).performClick();
		Intent call = shadowOf(app).getNextStartedActivity();
		// The call button places the call directly with ACTION_CALL to a tel: URI of the shown
		// number, and the SMS button opens smsto: for it.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + STRANGER, call.getDataString());
		assertEquals("smsto:" + STRANGER, clicked(root, R.id.smsid).toString());
		assertEquals("market://details?id=naveen.autoanswercall", clicked(root, R.id.rateus_id).toString());
		assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer",
				clicked(root, R.id.developer_id).toString());
	}
}
