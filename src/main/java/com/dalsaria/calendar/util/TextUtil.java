/*
 * Reports a string as empty when it is null, zero-length, or only whitespace that trim() removes.
 */
package com.dalsaria.calendar.util;

import android.text.TextUtils;

public class TextUtil {

	
	public static boolean isEmpty(String text) {
		if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
			return true;
		}
		return false;
	}

}
