package com.cyvelor.onetouchlocknew.utils;

import java.util.Locale;

public class CommonUtils {
	/**
	 * True for Chinese in mainland China or written in the simplified script.
	 */
	public static boolean isSimpleChinese() {
		Locale locale = Locale.getDefault();
		return "zh".equals(locale.getLanguage())
				&& ("CN".equals(locale.getCountry()) || "Hans".equals(locale.getScript()));
	}
}
