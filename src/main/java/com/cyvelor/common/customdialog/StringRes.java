package com.cyvelor.common.customdialog;

/** Strings of the library. */
public class StringRes {
	/** Shown when the folder picker refuses a name. */
	public static final int INVALID_ARC_NAME = R.string.INVALID_ARC_NAME;
}
