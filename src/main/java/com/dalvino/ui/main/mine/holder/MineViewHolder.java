package com.dalvino.ui.main.mine.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds one cell of the mine grid (an entry row or an app cell).
 */
public class MineViewHolder extends RecyclerView.ViewHolder {
    public MineViewHolder(View itemView) {
        super(itemView);
    }
}
