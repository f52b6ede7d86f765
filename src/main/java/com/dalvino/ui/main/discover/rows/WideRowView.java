/*
 * Lays out four equal image cells in a horizontal row and maps a DataBean's items onto them in
 * order. bindData sets every cell to the requested height, binds item i to cell i with 1-based
 * position i + 1, and hides cells with no item; recycle clears each cell's Glide request.
 */
package com.dalvino.ui.main.discover.rows;

import android.content.Context;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.dalsaria.calendar.R;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.provider.dal.net.http.response.DataBean;
import com.dalvino.provider.dal.net.http.response.ItemBean;
import com.dalvino.ui.main.discover.DiscoverItemListener;

public class WideRowView extends LinearLayout implements ChildItemView {
    public WideRowView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        createChildren(context);
    }

    /**
     * These are design units passed through ScaleUtil: four 398-wide cells plus three 30 gaps give
     * 4 × 398 + 3 × 30 = 1682.
     */
    int itemWidth = 398;
    int itemHeight = 225;

    private void createChildren(Context context) {
        for (int i = 0; i < 4; i++) {
            DiscoverImageView itemView = new DiscoverImageView(context);
            itemView.setTag(i);
            itemView.setFocusable(true);
            itemView.setImageResource(R.drawable.discover_type_41_default);
            itemView.setErrorRes(R.drawable.discover_type_41_default);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScaleUtil.scaleX(itemWidth), ScaleUtil.scaleY(itemHeight));
            if (i != 0) {
                params.leftMargin = ScaleUtil.scaleX(30);
            }
            addView(itemView, params);
        }
    }

    @Override
    public void setOnChildItemClickListener(DiscoverItemListener l) {
        // The cast is valid because createChildren adds only DiscoverImageView children; all cells
        // share one listener.
        for (int i = 0;i < getChildCount(); i++) {
            DiscoverImageView itemView = (DiscoverImageView) getChildAt(i);
            itemView.setOnChildItemOptListener(l);
        }
    }

    @Override
    public void bindData(DataBean data, int position, int height) {
        if (data == null || data.getItems() == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            DiscoverImageView itemView = (DiscoverImageView) getChildAt(i);
            LayoutParams layoutParams = (LayoutParams) itemView.getLayoutParams();
            // A non-positive height is replaced by 225 once, and that value is then used for every
            // cell; only heights change, never widths.
            if (height <= 0) {
                height = itemHeight;
            }
            if (layoutParams != null) {
                layoutParams.height = ScaleUtil.scaleY(height);
                itemView.setLayoutParams(layoutParams);
            }
            // With 2 items, cells 0 and 1 show positions 1 and 2 and cells 2 and 3 go GONE; a
            // fifth or later item is never shown.
            if (i < data.getItems().size()) {
                itemView.setVisibility(VISIBLE);
                ItemBean item = data.getItems().get(i);
                item.setRow(position);
                item.setPosition(i + 1);
                // The item stores and the view receives the same 1-based position i + 1.
                itemView.bind(item, position, i + 1);
            } else {
                itemView.setVisibility(GONE);
            }
        }
    }

    @Override
    public void recycle() {
        // Exceptions from Glide, such as for a context that is no longer valid, are swallowed.
        try {
            for (int i = 0; i < getChildCount(); i++) {
                DiscoverImageView itemView = (DiscoverImageView) getChildAt(i);
                Glide.with(getContext()).clear(itemView);
            }
        } catch (Exception e) {
        }
    }
}
