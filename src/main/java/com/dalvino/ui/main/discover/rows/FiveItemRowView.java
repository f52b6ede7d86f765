/*
 * Lays out a horizontal row of five image cells, a wide first one and four narrower ones, and maps
 * a DataBean's items onto them in order. bindData resizes every cell to the requested height,
 * binds item i to cell i with 1-based position i + 1, and hides cells that have no item.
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

public class FiveItemRowView extends LinearLayout implements ChildItemView {
    public FiveItemRowView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        createChildren(context);
    }

    /**
     * These are design units passed through ScaleUtil; the full design width is 539 + 4 × 255 + 4
     * × 30 gaps = 1679.
     */
    int firstWidth = 539;
    int itemWidth = 255;
    int itemHeight = 303;

    private void createChildren(Context context) {
        for (int i = 0; i < 5; i++) {
            DiscoverImageView itemView = new DiscoverImageView(context);
            itemView.setTag(i);
            itemView.setFocusable(true);
            itemView.setImageResource(R.drawable.discover_type_33);
            itemView.setErrorRes(R.drawable.discover_type_33);
            LinearLayout.LayoutParams params;
            if (i < 1) {
                params = new LinearLayout.LayoutParams(ScaleUtil.scaleX(firstWidth), ScaleUtil.scaleY(itemHeight));
            } else {
                params = new LinearLayout.LayoutParams(ScaleUtil.scaleX(itemWidth), ScaleUtil.scaleY(itemHeight));
            }

            if (i != 0) {
                params.leftMargin = ScaleUtil.scaleX(30);
            }
            addView(itemView, params);
        }
    }

    @Override
    public void setOnChildItemClickListener(DiscoverItemListener l) {
        // Every cell gets the same listener; the cast holds because createChildren adds only
        // DiscoverImageView children.
        for (int i = 0;i < getChildCount(); i++) {
            DiscoverImageView itemView = (DiscoverImageView) getChildAt(i);
            itemView.setOnChildItemOptListener(l);
        }
    }

    @Override
    public void bindData(final DataBean data, int position, int height) {
        if (data == null || data.getItems() == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            DiscoverImageView itemView = (DiscoverImageView) getChildAt(i);
            LayoutParams layoutParams = (LayoutParams) itemView.getLayoutParams();
            // A non-positive height becomes 303 on the first pass and then stays, so all cells
            // share one height; widths are never changed.
            if (height <= 0) {
                height = itemHeight;
            }
            if (layoutParams != null) {
                layoutParams.height = ScaleUtil.scaleY(height);
                itemView.setLayoutParams(layoutParams);
            }
            // With 3 items, cells 0 to 2 show positions 1 to 3 and cells 3 and 4 go GONE; items
            // past the fifth are ignored.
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
        // Clears each cell's Glide request so a recycled row doesn't keep loading or showing an
        // old image; any exception is swallowed.
        try {
            for (int i = 0; i < getChildCount(); i++) {
                DiscoverImageView itemView = (DiscoverImageView) getChildAt(i);
                Glide.with(getContext()).clear(itemView);
            }
        } catch (Exception e) {
        }
    }
}
