/*
 * Stand-in for the Flurry analytics agent, which no registry here serves: events go to the log.
 */
package com.flurry.android;

import android.util.Log;

public class FlurryAgent {
	public static void logEvent(String eventId) {
		Log.i("FlurryAgent", eventId);
	}
}
