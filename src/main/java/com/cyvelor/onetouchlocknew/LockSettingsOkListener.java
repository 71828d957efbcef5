package com.cyvelor.onetouchlocknew;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OK of the lock icon options: the running icon takes the saved option.
 */
public class LockSettingsOkListener implements DialogInterface.OnClickListener {
	Activity mActivity;

	public LockSettingsOkListener(Activity activity) {
		mActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		((OneTouchLockApplication) mActivity.getApplication()).enableDeskIcon(true);
	}
}
