/*
 * Changes view visibility safely on null views, and resizes views that implement IGonView. For
 * resizing, it turns focusability off for the duration of the change and then restores it.
 */
package com.dalsaria.flames.ui.util;

import android.view.View;

import com.dalsaria.gonzalez.IGonView;

public final class ViewUtil {

    private ViewUtil() {

    }

    /**
     * Calls setVisibility only when the state actually changes, so a view already GONE is left
     * untouched.
     */
    public static void hideView(View view) {
        if (view == null)
            return;
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    public static void showView(View view) {
        if (view == null)
            return;
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void invisibleView(View view) {
        if (view == null)
            return;
        if (view.getVisibility() != View.INVISIBLE) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    // 设置autoSize的GonWidth时需要将他的焦点去除在设置
    public static void setGonWidth(View view, int width) {
        if (!(view instanceof IGonView))
            return;
        // The original focusability is saved so it can be restored afterward; a view that was not
        // focusable stays that way.
        boolean focusable = view.isFocusable();
        if (focusable) {
            view.setFocusable(false);
        }
        ((IGonView) view).setGonWidth(width);
        if (focusable) {
            view.setFocusable(true);
        }
    }

    /**
     * Follows the same focus off, resize, focus back pattern as setGonWidth, but for height.
     */
    public static void setGonHeight(View view, int height) {
        if (!(view instanceof IGonView))
            return;
        boolean focusable = view.isFocusable();
        if (focusable) {
            view.setFocusable(false);
        }
        ((IGonView) view).setGonHeight(height);
        if (focusable) {
            view.setFocusable(true);
        }
    }

    /**
     * Sets both dimensions in one setGonSize call, with focusability toggled only once.
     */
    public static void setGonSize(View view, int width, int height) {
        if (!(view instanceof IGonView))
            return;
        boolean focusable = view.isFocusable();
        if (focusable) {
            view.setFocusable(false);
        }
        ((IGonView) view).setGonSize(width, height);
        if (focusable) {
            view.setFocusable(true);
        }
    }
}
