package com.chad.library.b.a.k;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;

import java.util.List;

/**
 * Maps item types to layout ids
 */

public abstract class a_2<T> {

    private static final int d = -255;

    private SparseIntArray a;

    private boolean b;
    private boolean c;

    public a_2() {
    }

    public a_2(SparseIntArray layoutIds) {
        a = layoutIds;
    }

    /**
     * Get the layout id associated with a specific item type, or -404 if none
     */
    public final int a(int itemType) {
        return a.get(itemType, -404);
    }

    /**
     * Register multi layout id
     *
     * @param layoutResIds should have a one-to-one relationship with resource id array, index is a viewType of this layout
     */
    public a_2 a(@LayoutRes int... layoutResIds) {
        b = true;
        a(c);
        for (int i = 0; i < layoutResIds.length; i++) {
            b(i, layoutResIds[i]);
        }
        return this;
    }

    /**
     * Register the mapping from entity to layout id
     */
    public a_2 a(int type, @LayoutRes int layoutId) {
        c = true;
        a(b);
        b(type, layoutId);
        return this;
    }

    /**
     * Check save status. to avoid mess two method of register*
     */
    private void a(boolean registered) {
        if (registered) {
            throw new RuntimeException("Don't mess two register mode");
        }
    }

    private void b(int type, @LayoutRes int layoutId) {
        if (a == null) {
            a = new SparseIntArray();
        }
        a.put(type, layoutId);
    }

    /**
     * get ItemViewType
     *
     * @param item non-null item of the data source
     */
    protected abstract int a(T item);


    /**
     * @param data  adapter data source
     * @param index position of the item in the data source
     * @return the item's type, or -255 for a null item
     */
    public final int a(List<T> data, int index) {
        T item = data.get(index);
        int type = d;
        if (null != item) {
            type = a(item);
        }
        return type;
    }

}
