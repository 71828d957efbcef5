/*
 * Picks skin colours from resources and paints them onto views found by id in an activity. Each
 * colour lookup goes through getColor, where skin 2 selects the second set of colour ids and any
 * other value the first.
 */
package com.cyvelor.common.skins;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.cyvelor.common.customdialog.DrawableRes;
import com.cyvelor.common.customdialog.R;

/**
 * Colours of the skins: 1 for the app's screens, 2 for the app wall.
 */
public class Theme {

	/**
	 * For example, skin 0 and skin 3 both get the skin1 colour.
	 */
	private static int getColor(Context c, int skin, int skin1ColorId, int skin2ColorId) {
		return c.getResources().getColor(skin == 2 ? skin2ColorId : skin1ColorId);
	}

	/**
	 * The bar gets a background colour and the text view a text colour; textId must name a
	 * TextView or the cast fails.
	 */
	public static void applyTitleSkin(Activity a, int barId, int textId, int skin) {
		a.findViewById(barId).setBackgroundColor(getColor(a, skin, R.color.skin1_title, R.color.skin2_title));
		((TextView) a.findViewById(textId)).setTextColor(getColor(a, skin, R.color.skin1_title_text, R.color.skin2_title_text));
	}

	public static void applyIconSkin(Activity a, int id, int skin) {
		a.findViewById(id).setBackgroundColor(getColor(a, skin, R.color.skin1_icon, R.color.skin2_icon));
	}

	public static void applyButtonSkin(Activity a, int id, int skin) {
		a.findViewById(id).setBackgroundColor(getColor(a, skin, R.color.skin1_button, R.color.skin2_button));
	}

	public static void applyItemSkin(Activity a, int id, int skin) {
		a.findViewById(id).setBackgroundColor(getColor(a, skin, R.color.skin1_item, R.color.skin2_item));
	}

	public static int getDividerDrawable(Context c, int skin) {
		return DrawableRes.gebl_drawer_list_item_border;
	}

	public static int getTextColor(Context c, int skin) {
		return getColor(c, skin, R.color.skin1_text, R.color.skin2_text);
	}
}
