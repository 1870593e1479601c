/*
 * Announces an incoming caller aloud with text-to-speech, repeating every five seconds until the
 * service is destroyed. Each start passes the caller name and number as intent extras. onStart
 * stores them, creates a fresh TextToSpeech engine and queues the intent to ServiceHandler on a
 * background HandlerThread. When the engine is ready, onInit tunes the voice and calls readName,
 * whose timer posts the speech back through a Handler. onDestroy cancels the timer, shuts down the
 * engine and quits the background looper.
 */
package naveen.autoanswercall;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerService extends Service implements TextToSpeech.OnInitListener {

	public static final String ACTION_PHONE_STATE = "android.intent.action.PHONE_STATE";

	String mCallerName = "hi";
	String incomingNumber = "hi";
	private Timer timer;
	Handler handler;
	private Context context;
	private static final int REQ_TTS_STATUS_CHECK = 0;
	private static final Object mStartingServiceSync = new Object();
	private ServiceHandler mServiceHandler;

	private Looper mServiceLooper;
	// A TTS object for playing with text-to-speech
	TextToSpeech mTts;

	private int MY_DATA_CHECK_CODE = 0;

	/**
	 * Both helpers hold the same lock, so a start request and a stopSelfResult call never run at
	 * the same time.
	 */
	public static void beginStartingService(Context context, Intent intent) {
		synchronized (mStartingServiceSync) {
			context.startService(intent);
		}

	}

	/**
	 * stopSelfResult stops the service only if startId is the latest start, so a stop for an older
	 * start leaves a newer announcement running.
	 */
	public static void finishStartingService(PlayerService service, int startId) {
		synchronized (mStartingServiceSync) {
			service.stopSelfResult(startId);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {

		HandlerThread thread = new HandlerThread("NameSpeaker",Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();
		context = getApplicationContext();

		mServiceLooper = thread.getLooper();
		mServiceHandler = new ServiceHandler(this,mServiceLooper);

	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		if (mTts != null) {
			mTts.stop();
			mTts.shutdown();

		}
		mServiceLooper.quit();
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {

			// The voice settings apply only when US English is at least available; otherwise the
			// engine keeps its defaults, but announcing still begins.
			if ((mTts != null) && (mTts.isLanguageAvailable(Locale.US) >= TextToSpeech.LANG_AVAILABLE)) {
				mTts.setLanguage(Locale.US);
				// Pitch 0.6 is lower than the normal 1.0, and rate 2.0 speaks twice as fast.
				mTts.setPitch(.6f);
				mTts.setSpeechRate(2.0f);

			}
			readName(mCallerName);

		}

	}

	@Override
	public void onStart(Intent intent, int startId) {

		try {

			// A null intent throws here and lands in the outer catch, which shows a toast instead
			// of announcing.
			mCallerName = intent.getStringExtra("callername");

			incomingNumber = intent.getStringExtra("incoming_number");
			try {

				Intent checkintent = new Intent();
				checkintent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
				// The engine starts asynchronously and calls onInit later. Announcing begins only
				// from there. An earlier start's engine is released first.
				if (mTts != null)
					mTts.shutdown();
				mTts = new TextToSpeech(this, this);
				final Message msg = mServiceHandler.obtainMessage();
				msg.arg1 = startId;
				msg.obj = intent;
				mServiceHandler.sendMessage(msg);

			} catch (Exception e) {
				if (context != null) {
					Toast.makeText(context,
							"Your handset does not support Text-to-speech."
									+ "TTS apparently not available", Toast.LENGTH_LONG).show();
				}
				e.printStackTrace();

			}

		} catch (Exception e) {
			Toast.makeText(context, "caller name is not getting", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Called from onInit, so the Handler attaches to that thread's looper. The timer fires at once
	 * and then every 5000 ms, and replaces an earlier start's timer.
	 */
	public void readName(final String callerName) {
		handler = new Handler();
		if (timer != null)
			timer.cancel();
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				handler.post(new Runnable() {

					@Override
					public void run() {

						// The settings are read on every tick, so a change to either one takes
						// effect within five seconds.
						SharedPreferences sharedpreferences = getSharedPreferences("imagedata", Context.MODE_PRIVATE);

						// A name equal to the number counts as an unknown caller and is spoken
						// only when the unknown setting is yes; both settings default to yes when
						// absent.
						if (mCallerName.equals(incomingNumber)) {

							if (sharedpreferences.getString("unknown", "yes").equals("yes")) {

								// QUEUE_ADD appends, so an announcement still playing when the
								// next tick arrives is followed, not cut off.
								mTts.speak("call from " + callerName, TextToSpeech.QUEUE_ADD, null);

							}

						} else if(sharedpreferences.getString("announcer", "yes").equals("yes")) {

							mTts.speak("call from " + callerName, TextToSpeech.QUEUE_ADD, null);
						}
					}
				});

			}
		}, 0, 5000);

	}

}
