package com.chad.library.adapter.base.util;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;

import java.util.List;

/**
 * Maps item types to layout ids
 */

public abstract class MultiTypeDelegate<T> {

    private static final int DEFAULT_VIEW_TYPE = -255;

    private SparseIntArray layouts;

    private boolean autoMode;
    private boolean selfMode;

    public MultiTypeDelegate() {
    }

    public MultiTypeDelegate(SparseIntArray layoutIds) {
        layouts = layoutIds;
    }

    /**
     * Get the layout id associated with a specific item type, or -404 if none
     */
    public final int getLayoutId(int itemType) {
        return layouts.get(itemType, -404);
    }

    /**
     * Register multi layout id
     *
     * @param layoutResIds should have a one-to-one relationship with resource id array, index is a viewType of this layout
     */
    public MultiTypeDelegate registerItemTypeAutoIncrease(@LayoutRes int... layoutResIds) {
        autoMode = true;
        checkMode(selfMode);
        for (int i = 0; i < layoutResIds.length; i++) {
            addItemType(i, layoutResIds[i]);
        }
        return this;
    }

    /**
     * Register the mapping from entity to layout id
     */
    public MultiTypeDelegate registerItemType(int type, @LayoutRes int layoutId) {
        selfMode = true;
        checkMode(autoMode);
        addItemType(type, layoutId);
        return this;
    }

    /**
     * Check save status. to avoid mess two method of register*
     */
    private void checkMode(boolean registered) {
        if (registered) {
            throw new RuntimeException("Don't mess two register mode");
        }
    }

    private void addItemType(int type, @LayoutRes int layoutId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutId);
    }

    /**
     * get ItemViewType
     *
     * @param item non-null item of the data source
     */
    protected abstract int getItemType(T item);


    /**
     * @param data  adapter data source
     * @param index position of the item in the data source
     * @return the item's type, or -255 for a null item
     */
    public final int getDefItemViewType(List<T> data, int index) {
        T item = data.get(index);
        int type = DEFAULT_VIEW_TYPE;
        if (null != item) {
            type = getItemType(item);
        }
        return type;
    }

}
