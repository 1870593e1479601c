/*
 * Times calls from phone-state broadcasts and, when the line goes idle after a call that rang,
 * opens CallDuration with the caller's number, contact name and length in whole seconds. Static
 * fields hold the call state across broadcasts: onRinging records the number, sets ringing and
 * clears start_time, onOffhook stamps start_time when a PlayerService instance exists, and onIdle
 * turns that into a duration and clears ringing. A call that rang but has no start time reaches
 * idle with start_time 0 and is reported as "0". On releases up to Ice Cream Sandwich it can also
 * silence the ringer during ringing, per a stored setting, and restore it at idle.
 */
package naveen.autoanswercall;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Log;

public class CallReceiver extends BroadcastReceiver {
	public static int serviceId = -1;

	/**
	 * Only calls that rang here set this, so a call that never rang reaches onIdle with it false
	 * and shows no screen.
	 */
	static boolean ringing = false;
	// True while this app holds the ringer silent for a call.
	static boolean silenced = false;
	/**
	 * Number of the ringing call, read again in onIdle for the contact lookup and the extras.
	 */
	static String callnumber = null;

	/**
	 * Zero means no start time was recorded; otherwise the off-hook time in milliseconds.
	 */
	private static long start_time = 0;
	private long endtime;
	Context appContext;

	/**
	 * Previous state seen by onReceive; a call ringing while the last state was off-hook does not
	 * silence the ringer.
	 */
	private static String lastKnownPhoneState = null;

	static public PlayerService service = null;

	SharedPreferences prefs;

	String callerName;

	public static final String CALLER_NAME = "callername";

	String duration;
	AudioManager audioManager;
	String incomingNumber;

	/**
	 * Shows nothing unless ringing is set. With no start time the screen opens at once with time
	 * "0"; otherwise the duration is computed now and the screen opens one second later. Either
	 * way the "callduration" value in the imagedata preferences, default "yes", must be "yes".
	 */
	private void onIdle(Intent intent) {
		if (service != null) {
			PlayerService.finishStartingService(service, serviceId);

		}
		Log.d("idle flag", "" + ringing);
		if (ringing) {

			String callerName = getName(callnumber);

			if (callerName == null) {
				callerName = "UnKnown";
			}

			if (start_time == 0) {
				Intent i = new Intent(appContext, CallDuration.class);
				i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("time", "0");
				i.putExtra("number", callnumber);
				i.putExtra(CALLER_NAME, callerName);
				start_time = 0;

				ringing = false;

				try {

					SharedPreferences pref1 = appContext
							.getSharedPreferences("imagedata",
									Context.MODE_PRIVATE);
					if (pref1.getString("callduration", "yes").equals("yes")) {

						appContext.startActivity(i);
					}

				} catch (Exception e) {

				}

			} else {

				// Whole seconds from off-hook to idle.
				endtime = System.currentTimeMillis();
				// Example: off-hook at 1,000,000 ms and idle at 1,125,500 ms gives "125", since
				// integer division drops the 500 ms; CallDuration shows it as 00 : 02 : 05.
				duration = String.valueOf((endtime - start_time) / 1000);
				try {

					// The Handler uses the looper of the thread running onReceive, and the
					// runnable reads callnumber and duration from the fields when it runs.
					Handler handler = new Handler();

					handler.postDelayed(new Runnable() {
						public void run() {

							ringing = false;

							String callerName1 = getName(callnumber);

							if (callerName1 == null) {
								callerName1 = "UnKnown";
							}
							Intent i = new Intent(appContext, CallDuration.class);
							i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							i.putExtra("time", duration);
							i.putExtra("number", callnumber);
							i.putExtra(CALLER_NAME, callerName1);

							if (appContext.getSharedPreferences("imagedata",
									Context.MODE_PRIVATE).getString("callduration", "yes").equals("yes")) {
								appContext.startActivity(i);
							}

						}

					}, 1000);

				} catch (Exception e) {

				}

			}

		}

	}

	/**
	 * Without a PlayerService instance start_time stays 0, and the call is later reported as "0".
	 */
	private void onOffhook(Intent intent) {
		if (service != null) {
			start_time = System.currentTimeMillis();
			Log.d("total time", start_time + "");
			PlayerService.finishStartingService(service, serviceId);

		}
		Log.d("offhook flag", "" + ringing);

	}

	/**
	 * Resets start_time so the call counts as unanswered until off-hook, and starts PlayerService
	 * with the rewritten broadcast intent.
	 */
	private void onRinging(Intent intent) {
		start_time = 0;

		PlayerService.beginStartingService(appContext,
				intent);
		callnumber = intent.getExtras().getString("incoming_number");

		ringing = true;

	

		Log.d("ringing flag", "" + ringing);

	}

	/**
	 * Queries PhoneLookup for the number and takes the display name of the first matching row; it
	 * returns null only when the query gives no cursor, and also stores the name in the callerName
	 * field.
	 */
	public String getName(String phoneNumber) {
		String names = null;
		ContentResolver cr = appContext.getContentResolver();
		String[] projection = { ContactsContract.PhoneLookup.DISPLAY_NAME };
		Uri uri = Uri.withAppendedPath(
				ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
				Uri.encode(phoneNumber));
		Cursor cursor = cr.query(uri, projection, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				callerName = cursor.getString(cursor
						.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
				Log.d("name", callerName);
			}
			// Falls back to the last name found when there is no match
			names = callerName;
			cursor.close();
		}
		return names;
	}

	/**
	 * Turns the broadcast into an intent for PlayerService (class, result code, number, caller
	 * name), saves the number in the numbers preferences, then acts on the EXTRA_STATE value.
	 */
	public void onReceive(final Context context, Intent intent) {

		appContext = context.getApplicationContext();
		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);

		intent.setClass(context, PlayerService.class);

		intent.putExtra("result", this.getResultCode());

		incomingNumber = intent.getExtras().getString("incoming_number");
		prefs = context.getSharedPreferences("numbers", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("number", incomingNumber);

		editor.commit();

		callerName = getName(incomingNumber);

		intent.putExtra("number", incomingNumber);
		// The name extra defaults to the number; the branch below swaps in the contact name only
		// when the lookup found one.
		intent.putExtra(CALLER_NAME, incomingNumber);

		if (callerName == null) {
			intent.putExtra("number", incomingNumber);
			intent.putExtra(CALLER_NAME, incomingNumber);

		} else {
			intent.putExtra("number", incomingNumber);
			intent.putExtra(CALLER_NAME, callerName);
		}

		if (intent.getAction().equalsIgnoreCase(
				"android.intent.action.PHONE_STATE")) {

			String state = intent.getExtras().getString(
					TelephonyManager.EXTRA_STATE);

			if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
				// Silences only when the ringer is audible, the previous state was not off-hook,
				// the release is Ice Cream Sandwich or older, and cube2_shape1 (default "on") is
				// "on".
				if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT
						&& audioManager.getRingerMode() != AudioManager.RINGER_MODE_VIBRATE) {
					if (lastKnownPhoneState == null
							|| !(lastKnownPhoneState
									.equals(TelephonyManager.EXTRA_STATE_OFFHOOK))) {
						if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
							SharedPreferences prefs = context.getSharedPreferences(
									"cube2settings", Context.MODE_PRIVATE);
							if (prefs.getString("cube2_shape1", "on").equals("on")) {
								audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
								silenced = true;
							}
						}
					}
				}
				onRinging(intent);
			}
			// Saved after the ringing branch has read the old value, so that check always compares
			// with the previous broadcast.
			lastKnownPhoneState = state;
			if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
				onOffhook(intent);
			}

			if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH && silenced) {
					// Normal is the mode the ringer had before this app silenced it.
					audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
					silenced = false;
				}
				onIdle(intent);
			}

		}
	}
}
