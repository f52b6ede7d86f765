/*
 * Null-safe emptiness checks: a null collection or array counts as empty, as does one with no
 * elements.
 */
package com.dalsaria.msg.push.util;

import android.support.annotation.Nullable;

import java.util.Collection;

public final class CollectionUtil {

    private CollectionUtil(){}

    public static boolean isEmpty(@Nullable Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> boolean isEmpty(@Nullable T[] array) {
        return array == null || array.length == 0;
    }
}
