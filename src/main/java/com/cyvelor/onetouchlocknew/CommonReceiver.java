/*
 * Whenever any broadcast arrives, it refreshes OneTouchLockService with COMMAND_NONE, but only
 * while OneTouchSettings.deskIconEnabled returns true.
 */
package com.cyvelor.onetouchlocknew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CommonReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {

		if (OneTouchSettings.deskIconEnabled(context)) {
			OneTouchLockService.refresh(context, OneTouchLockService.COMMAND_NONE);
		}
	}
}
