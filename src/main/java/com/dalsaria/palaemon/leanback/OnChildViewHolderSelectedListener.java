package com.dalsaria.palaemon.leanback;

import android.support.v7.widget.RecyclerView;

/**
 * Told when a list's selected child changes (as leanback's listener of the same name).
 */
public abstract class OnChildViewHolderSelectedListener {
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
    }

    /** Told once the selected child has been laid out in its place. */
    public void onChildViewHolderSelectedAndPositioned(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
    }
}
