/*
 * Wraps a single item view so that a RecyclerView adapter can hold it.
 */
package com.dalvino.jingpin;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RankViewHolder extends RecyclerView.ViewHolder{
    public RankViewHolder(View itemView) {
        super(itemView);
    }
}
