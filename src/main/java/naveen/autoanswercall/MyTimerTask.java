package naveen.autoanswercall;

import java.util.TimerTask;

/**
 * Auto answer: when the delay that PhoneCallnew schedules has passed, answers the ringing call
 * the way the Answer button does, on the UI thread.
 */
public class MyTimerTask extends TimerTask {
	private final PhoneCallnew activity;

	public MyTimerTask(PhoneCallnew activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.answerButton.performClick();
			}
		});
	}
}
