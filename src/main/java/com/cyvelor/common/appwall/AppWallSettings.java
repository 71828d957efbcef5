package com.cyvelor.common.appwall;

import android.content.Context;
import android.preference.PreferenceManager;

public class AppWallSettings {
	/** The same key as OneTouchSettings' show-new-app time, which needShowNewApp reads. */
	private static final String SHOW_NEW_APP_TIME = "show_new_app_time";

	public static void setLastAppWallShowTime(Context c, long time) {
		PreferenceManager.getDefaultSharedPreferences(c).edit().putLong(SHOW_NEW_APP_TIME, time).commit();
	}
}
