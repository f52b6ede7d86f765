/*
 * Both methods have empty bodies, so TextItemView's listener and recycle calls through them do
 * nothing.
 */
package com.dalvino.ui.main.discover.rows;

import com.dalvino.ui.main.discover.DiscoverItemListener;

/**
 * No-op defaults shared by ChildItemView implementations.
 */
public final class ChildItemHelper {

    public static void attachListener(ChildItemView thiz, DiscoverItemListener l) {
    }

    public static void release(ChildItemView thiz) {
    }
}
