package naveen.autoanswercall;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Detects a shake in accelerometer readings: several strong movements within a short time call
 * OnShakeListener.onShake().
 */
public class ShakeEventListener implements SensorEventListener {

	/** Acceleration change, in m/s^2, that counts as a movement. */
	private static final float MIN_FORCE = 10;
	/** Movements needed for a shake. */
	private static final int MIN_MOVEMENTS = 3;
	/** All movements of one shake fall within this many milliseconds. */
	private static final long MAX_SHAKE_MS = 1000;

	private OnShakeListener mShakeListener;
	private float lastX, lastY, lastZ;
	private long firstMovementTime;
	private int movements;

	public interface OnShakeListener {
		void onShake();
	}

	public void setOnShakeListener(OnShakeListener listener) {
		mShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		float change = Math.abs(x + y + z - lastX - lastY - lastZ);
		lastX = x;
		lastY = y;
		lastZ = z;
		if (change < MIN_FORCE) {
			return;
		}
		long now = System.currentTimeMillis();
		if (movements == 0 || now - firstMovementTime > MAX_SHAKE_MS) {
			firstMovementTime = now;
			movements = 0;
		}
		movements++;
		if (movements >= MIN_MOVEMENTS) {
			movements = 0;
			if (mShakeListener != null) {
				mShakeListener.onShake();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
