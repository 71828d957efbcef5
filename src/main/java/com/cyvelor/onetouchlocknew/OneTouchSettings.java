/*
 * Reads and writes the app's settings as static helpers over the default SharedPreferences of the
 * given Context, so every call looks up the preferences again and keeps no state in this class.
 * Each getter reads one key and returns a fixed default when the key was never written, and each
 * setter writes one key with commit(). Some getters go further than a plain read: shakeSensitivity
 * clamps out-of-range values, showLockIconAlltime is derived from the icon option, and
 * needShowNewApp compares the stored time with the clock.
 */
package com.cyvelor.onetouchlocknew;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class OneTouchSettings {
	/**
	 * Preference key names; values already stored are found only under these exact strings, so
	 * renaming one makes its getter return the default again.
	 */
	private static final String ICON_X = "icon_x";
	private static final String ICON_Y = "icon_y";
	private static final String ENABLE_DESK_ICON = "enable_desk_icon";
	private static final String ENABLE_SHAKE_LOCK = "enable_shake_lock";
	private static final String SHAKE_SENSITIVITY = "shake_sensitivity";
	private static final String PROMPT_REVIEW = "prompt_review";
	private static final String PROMPT_WIDGET = "prompt_widget";
	private static final String SHOW_ICON_ALL_TIME = "show_icon_alltime";
	private static final String LOCK_COUNT = "lock_count";
	private static final String SHOW_NEW_APP_TIME = "show_new_app_time";
	private static final String ICON_OPTIONS = "icon_options";
	private static final String ICON_RES_CLASS_NAME = "icon_res_class_name";
	private static final String STICK_TO_SCREEN_EDGE = "stick_to_screen_edge";
	private static final String LOCK_ICON_SIZE = "lock_icon_size";
	
	/**
	 * Returned by getIconResClassName when no name has been stored.
	 */
	public final static String DEFAULT_ICON_RES_CLASS_NAME = "touch_icon";
	public final static int DEFAULT_LOCK_ICON_SIZE = 60;
	
	/**
	 * Values kept under ICON_OPTIONS; getIconOption falls back to ICON_OPTION_DESK, and neither it
	 * nor setIconOption checks that a stored int is one of these three.
	 */
	public final static int ICON_OPTION_DESK = 0;
	public final static int ICON_OPTION_ALL = 1;
	public final static int ICON_OPTION_INVISIBLE = 2;
	
	/**
	 * Defaults to 0 until setIconX has stored a position; iconY behaves the same way.
	 */
	public static int iconX(Context c) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		return settings.getInt(ICON_X, 0);
	}

	public static int iconY(Context c) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		return settings.getInt(ICON_Y, 0);
	}

	/**
	 * commit() writes synchronously and returns a success flag that is ignored here, so each
	 * setter blocks its caller until the write finishes.
	 */
	public static void setIconX(Context c, int x) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		settings.edit().putInt(ICON_X, x).commit();
	}

	public static void setIconY(Context c, int y) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		settings.edit().putInt(ICON_Y, y).commit();
	}

	public static boolean deskIconEnabled(Context c) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		return settings.getBoolean(ENABLE_DESK_ICON, true);
	}

	public static void setDeskIconEnabled(Context c, boolean enabled) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		settings.edit().putBoolean(ENABLE_DESK_ICON, enabled).commit();
	}

	public static boolean shakeLockEnabled(Context c) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		return settings.getBoolean(ENABLE_SHAKE_LOCK, false);
	}

	public static void setShakeLockEnabled(Context c, boolean enabled) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		settings.edit().putBoolean(ENABLE_SHAKE_LOCK, enabled).commit();
	}
	
	/**
	 * Accepted range is 1 to 10, and anything else reads back as 5; setShakeSensitivity stores any
	 * value unchecked, so for example storing 12 or 0 later reads as 5.
	 */
	public static int shakeSensitivity(Context c) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		int ret = settings.getInt(SHAKE_SENSITIVITY, 5);
		if (ret <= 0 || ret > 10) {
			ret = 5;
		}
		return ret;
	}

	public static void setShakeSensitivity(Context c, int val) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		settings.edit().putInt(SHAKE_SENSITIVITY, val).commit();
	}
	
	public static boolean promptReview(Context c) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		return settings.getBoolean(PROMPT_REVIEW, true);
	}
	
	public static void setPromptReview(Context c, boolean prompt) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		settings.edit().putBoolean(PROMPT_REVIEW, prompt).commit();
	}
	
	public static boolean promptWidget(Context c) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		return settings.getBoolean(PROMPT_WIDGET, true);
	}
	
	public static void setPromptWidget(Context c, boolean prompt) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		settings.edit().putBoolean(PROMPT_WIDGET, prompt).commit();
	}
	
	/**
	 * True only when the stored icon option is ICON_OPTION_ALL; with nothing stored the option is
	 * ICON_OPTION_DESK, so the answer is false.
	 */
	public static boolean showLockIconAlltime(Context c) {
		int option = getIconOption(c);
		return option == ICON_OPTION_ALL;
	}
	
	public static void setShowLockIconAlltime(Context c, boolean prompt) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		settings.edit().putBoolean(SHOW_ICON_ALL_TIME, prompt).commit();
	}
	
	public static int getIconOption(Context c) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		int op = settings.getInt(ICON_OPTIONS, ICON_OPTION_DESK);
		return op;
	}
	
	public static void setIconOption(Context c, int op) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		settings.edit().putInt(ICON_OPTIONS, op).commit();
	}
	
	public static int getLockCount(Context c) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		int op = settings.getInt(LOCK_COUNT, 0);
		return op;
	}
	
	public static void setLockCount(Context c, int count) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		settings.edit().putInt(LOCK_COUNT, count).commit();
	}

	/**
	 * Defaults to 0 when nothing has been stored, which makes needShowNewApp return true on its
	 * first call.
	 */
	public static long showAppTime(Context c) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		return settings.getLong(SHOW_NEW_APP_TIME, 0);
	}
	
	public static void setShowAppTime(Context c, long time) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		settings.edit().putLong(SHOW_NEW_APP_TIME, time).commit();
	}
	
	public static String getIconResClassName(Context c) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		return settings.getString(ICON_RES_CLASS_NAME, DEFAULT_ICON_RES_CLASS_NAME);
	}
	
	public static void setIconResClassName(Context c, String name) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		settings.edit().putString(ICON_RES_CLASS_NAME, name).commit();
	}
	
	public static boolean stickToScreenEdge(Context c) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		return settings.getBoolean(STICK_TO_SCREEN_EDGE, false);
	}
	
	public static void setStickToScreenEdge(Context c, boolean stick) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		settings.edit().putBoolean(STICK_TO_SCREEN_EDGE, stick).commit();
	}
	
	/** Icon size in dp. */
	public static int lockIconSize(Context c) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		return settings.getInt(LOCK_ICON_SIZE, DEFAULT_LOCK_ICON_SIZE);
	}
	
	public static void setLockIconSize(Context c, int size) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		settings.edit().putInt(LOCK_ICON_SIZE, size).commit();
	}
	
	/**
	 * Returns true when more than two days have passed since the time saved by setShowAppTime, or
	 * when the clock reads earlier than that saved time; exactly two days gives false because the
	 * test is strict.
	 */
	public static boolean needShowNewApp(Context c) {
		// 2 days in milliseconds: 2 * 24 * 60 * 60000 = 172,800,000, which still fits in an int
		// before it is widened to long.
		long timeGap = 2 * 24 * 60 * 60000;
		long curTime = System.currentTimeMillis();
		long lastTime = showAppTime(c);
		// With lastTime 0, any real clock value exceeds the gap, so the result is true; the second
		// test covers a clock that was set back past the saved time.
		if (curTime - lastTime > timeGap || curTime < lastTime) {
			return true;
		}
		
		return false;
	}
}
