package com.cyvelor.onetouchlocknew.utils;

import android.view.animation.Interpolator;

/**
 * Grows from 0 past the end to 1.1 at 80% of the time, then shrinks back to 1.
 */
public class ShrinkInterpolator implements Interpolator {
	private static final float PEAK_TIME = 0.8f;
	private static final float PEAK = 1.1f;

	@Override
	public float getInterpolation(float t) {
		if (t < PEAK_TIME) {
			return PEAK * t / PEAK_TIME;
		}
		return PEAK - (PEAK - 1f) * (t - PEAK_TIME) / (1f - PEAK_TIME);
	}
}
