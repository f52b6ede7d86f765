package com.dalsaria.flames.provider.dal.util;

import android.text.TextUtils;

public class TextUtil {
    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /** Two nulls are equal. */
    public static boolean isEquals(String a, String b) {
        return TextUtils.equals(a, b);
    }
}
