/*
 * Delayed task that reports a fixed item position to a listener held through a WeakReference. A
 * pending post therefore does not keep the listener alive, and it does nothing if the listener has
 * been collected.
 */
package com.dalsaria.calendar.ui.base;

import java.lang.ref.WeakReference;

public class CategoryListMenuSelectRunnable implements Runnable {

    private final WeakReference<OnCategoryListMenuItemSelectedListener> onCategoryListMenuItemSelectedListener;
    private final int itemPosition;

    public CategoryListMenuSelectRunnable(OnCategoryListMenuItemSelectedListener onCategoryListMenuItemSelectedListener,
                                          int itemPosition) {
        this.onCategoryListMenuItemSelectedListener = new WeakReference<>(onCategoryListMenuItemSelectedListener);
        this.itemPosition = itemPosition;
    }

    @Override
    public void run() {
        OnCategoryListMenuItemSelectedListener l = onCategoryListMenuItemSelectedListener.get();
        // A collected listener makes the run a no-op.
        if (l != null) {
            l.onItemSelectedByUser(itemPosition);
        }
    }

    public interface OnCategoryListMenuItemSelectedListener {
        void onItemSelectedByUser(int index);
    }
}
