/*
 * Copies the view ids of the library's layouts into public constants of the same names, which the
 * app wall, ad and folder-picker tests use to find views.
 */
package com.cyvelor.common.customdialog;

/** View ids of the library's layouts. */
public class IdRes {
	public static final int title_bar = R.id.title_bar;
	public static final int title_text = R.id.title_text;
	public static final int back_btn = R.id.back_btn;
	/**
	 * The app wall's list, then the ad container and the parts of a native ad inside it.
	 */
	public static final int app_list = R.id.app_list;
	public static final int ad_container = R.id.ad_container;
	public static final int ad_title = R.id.ad_title;
	public static final int ad_body = R.id.ad_body;
	public static final int ad_icon = R.id.ad_icon;
	public static final int ad_choices_container = R.id.ad_choices_container;
	public static final int ad_call_to_action = R.id.ad_call_to_action;
	/**
	 * Folder picker views: the list, the chosen path, the name field and the two buttons.
	 */
	public static final int dir_lst = R.id.dir_lst;
	public static final int resulted_text = R.id.resulted_text;
	public static final int resulted_name = R.id.resulted_name;
	public static final int sure_btn = R.id.sure_btn;
	public static final int cancel_btn = R.id.cancel_btn;
}
