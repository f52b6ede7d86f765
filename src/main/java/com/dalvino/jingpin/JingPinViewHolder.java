/*
 * Wraps a RecyclerView item's root view without adding any state or binding.
 */
package com.dalvino.jingpin;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class JingPinViewHolder extends RecyclerView.ViewHolder {
    public JingPinViewHolder(View itemView) {
        super(itemView);
    }
}
