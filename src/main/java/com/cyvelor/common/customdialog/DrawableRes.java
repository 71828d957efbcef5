package com.cyvelor.common.customdialog;

/** Drawables of the library. */
public class DrawableRes {
	public static final int gebl_drawer_list_item_border = R.drawable.gebl_drawer_list_item_border;
}
