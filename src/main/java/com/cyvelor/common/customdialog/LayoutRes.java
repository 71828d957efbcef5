/*
 * Gives the library's app wall, native ad and folder-picker layouts public constant names.
 */
package com.cyvelor.common.customdialog;

/** Layouts of the library. */
public class LayoutRes {
	public static final int app_wall = R.layout.app_wall;
	public static final int native_ad_layout = R.layout.native_ad_layout;
	public static final int sel_dir = R.layout.sel_dir;
}
