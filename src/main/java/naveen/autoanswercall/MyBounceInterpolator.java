package naveen.autoanswercall;

import android.content.Context;
import android.view.animation.Interpolator;

/**
 * Bounce curve: overshoots the end value and settles on it in damped swings.
 */
public class MyBounceInterpolator implements Interpolator {
	private final double amplitude = 0.2;
	private final double frequency = 20;

	public MyBounceInterpolator(Context context) {
	}

	@Override
	public float getInterpolation(float time) {
		return (float) (-1 * Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time) + 1);
	}
}
