/*
 * Gives every item equal left and right insets and a top inset, with a zero bottom inset.
 * Neighbouring items therefore sit twice leftSpace apart horizontally.
 */
package com.dalvino.ui.main.mine;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingDecoration extends RecyclerView.ItemDecoration{

    private int leftSpace;
    private int topSpace;

    public SpacingDecoration(int leftSpace, int topSpace) {
        this.leftSpace = leftSpace;
        this.topSpace = topSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = leftSpace;
        outRect.top = topSpace;
        outRect.right = leftSpace;
    }
}
