package com.cyvelor.onetouchlocknew;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Puts the icon settings back to their defaults and applies them to the running icon and the service.
 */
public class ResetConfirmListener implements DialogInterface.OnClickListener {
	Activity mActivity;

	public ResetConfirmListener(Activity activity) {
		mActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		OneTouchSettings.setIconResClassName(mActivity, OneTouchSettings.DEFAULT_ICON_RES_CLASS_NAME);
		OneTouchSettings.setLockIconSize(mActivity, OneTouchSettings.DEFAULT_LOCK_ICON_SIZE);
		OneTouchSettings.setStickToScreenEdge(mActivity, false);
		OneTouchSettings.setIconOption(mActivity, OneTouchSettings.ICON_OPTION_DESK);
		((OneTouchLockApplication) mActivity.getApplication()).enableDeskIcon(true);
	}
}
