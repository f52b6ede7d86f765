package com.dalvino.provider.base.util;

/**
 * Text checks of the store's data.
 */
public class StringUtil {

    /** Null, empty or only blanks. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
