package com.wangjie.seizerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Stand-in for SeizeRecyclerView's SeizeAdapter (github wangjiegulu/SeizeRecyclerView, served by no
 * registry): one part of the rows of a BaseRecyclerAdapter.
 */
public interface SeizeAdapter {
    int getItemCount();

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, int position);
}
