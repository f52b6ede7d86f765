package com.dalvino.provider.base.util.collection;

import java.util.Collection;

/**
 * Whether a list of the store's data holds nothing.
 */
public class DataCacheChecker {

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
