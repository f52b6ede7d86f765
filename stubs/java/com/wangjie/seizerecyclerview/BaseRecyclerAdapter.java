package com.wangjie.seizerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Stand-in for SeizeRecyclerView's BaseRecyclerAdapter (github wangjiegulu/SeizeRecyclerView,
 * served by no registry): shows the rows of its seize adapters one after another; the view type is
 * the index of the adapter that owns the row.
 */
public class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private SeizeAdapter[] seizeAdapters = new SeizeAdapter[0];

    public void setSeizeAdapters(SeizeAdapter... adapters) {
        seizeAdapters = adapters;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (SeizeAdapter adapter : seizeAdapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int i = 0;
        while (position >= seizeAdapters[i].getItemCount()) {
            position -= seizeAdapters[i++].getItemCount();
        }
        return i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return seizeAdapters[viewType].onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int i = 0;
        while (position >= seizeAdapters[i].getItemCount()) {
            position -= seizeAdapters[i++].getItemCount();
        }
        seizeAdapters[i].onBindViewHolder(holder, position);
    }
}
