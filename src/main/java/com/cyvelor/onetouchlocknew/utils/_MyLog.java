/*
 * Writes debug messages to the system log under one fixed tag.
 */
package com.cyvelor.onetouchlocknew.utils;

import android.util.Log;

public class _MyLog {
	private static final String TAG = "OneTouchLock";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}
}
