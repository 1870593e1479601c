/*
 * Keeps three receivers registered while the service lives (PhoneCallReceiver for phone-state
 * broadcasts, SMSSentReceiver for SMS_SENT and SMSDeliverdReceiver for SMS_DELIVERED) and
 * unregisters them when it is destroyed. A boolean in the default shared preferences tracks
 * whether it is running, set in onCreate and cleared in onDestroy, which isRunning lets other code
 * read without binding. onBind returns null, so the service can only be started, not bound.
 */
package naveen.autoanswercall;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

public class CallService extends Service {
	IntentFilter phoneStateFilter;
	PhoneCallReceiver phoneCallReceiver;
	IntentFilter deliveredFilter;
	SMSDeliverdReceiver deliveredReceiver;
	IntentFilter sentFilter;
	SMSSentReceiver sentReceiver;
	private static final String PREF_IS_RUNNING = "running";

	/**
	 * The flag reflects the last onCreate or onDestroy, so if onDestroy never runs it stays true.
	 */
	public static boolean isRunning(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).getBoolean(PREF_IS_RUNNING,
				false);
	}

	private void setRunning(boolean isRunning) {
		SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext()).edit();
		e.putBoolean(PREF_IS_RUNNING, isRunning);
		// commit writes synchronously, so isRunning sees the new value as soon as this returns.
		e.commit();
	}

	private final String PHONE_STATE = "android.intent.action.PHONE_STATE";
	String sentAction = "SMS_SENT";
	String deliveredAction = "SMS_DELIVERED";

	public CallService() {

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d("onCreate", "onCreate");

		phoneStateFilter = new IntentFilter();
		phoneStateFilter.addAction(PHONE_STATE);

		deliveredFilter = new IntentFilter();
		deliveredFilter.addAction(deliveredAction);

		sentFilter = new IntentFilter();
		sentFilter.addAction(sentAction);

		setRunning(true);

		// Any failure here is swallowed; a throw leaves the receivers after it unregistered, which
		// onDestroy tolerates.
		try {
			phoneCallReceiver = new PhoneCallReceiver();
			sentReceiver = new SMSSentReceiver();
			deliveredReceiver = new SMSDeliverdReceiver();
			registerReceiver(deliveredReceiver, deliveredFilter);
			registerReceiver(sentReceiver, sentFilter);
			registerReceiver(phoneCallReceiver, phoneStateFilter);
		} catch (Exception e) {

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A receiver that onCreate failed to register is skipped, so the stop still completes.
		try {
			unregisterReceiver(phoneCallReceiver);
		} catch (IllegalArgumentException e) {
		}
		try {
			unregisterReceiver(deliveredReceiver);
		} catch (IllegalArgumentException e) {
		}
		try {
			unregisterReceiver(sentReceiver);
		} catch (IllegalArgumentException e) {
		}

		setRunning(false);
		Log.d("ondestroy", "ondestroy");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("onStartCommand", "onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}

}
