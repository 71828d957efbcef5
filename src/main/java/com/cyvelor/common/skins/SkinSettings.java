package com.cyvelor.common.skins;

import android.content.Context;

public class SkinSettings {
	/** Text colour of list rows in the skin. */
	public static int getListTextColor(Context c, int skin) {
		return Theme.getTextColor(c, skin);
	}
}
