package com.cyvelor.common.appwall;

import android.content.Context;
import android.preference.PreferenceManager;

public class AppWallSettings {
	private static final String LAST_APP_WALL_SHOW_TIME = "show_new_app_time";

	public static void setLastAppWallShowTime(Context c, long time) {
		PreferenceManager.getDefaultSharedPreferences(c).edit().putLong(LAST_APP_WALL_SHOW_TIME, time).commit();
	}
}
