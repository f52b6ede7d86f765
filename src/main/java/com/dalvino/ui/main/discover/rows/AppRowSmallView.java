/*
 * Lays out six AppItemView2 tiles in a horizontal row and binds them from one DataBean. The tiles
 * are built once at a fixed width and a default height of 310. bindData resizes them, fills one
 * tile per item and hides the unused ones, and setOnChildItemClickListener gives every tile the
 * same DiscoverItemListener. recycle clears the Glide requests on each tile's icon.
 */
package com.dalvino.ui.main.discover.rows;

import android.content.Context;
import android.widget.LinearLayout;

import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.provider.dal.net.http.response.DataBean;
import com.dalvino.provider.dal.net.http.response.ItemBean;
import com.dalvino.ui.main.discover.DiscoverItemListener;

public class AppRowSmallView extends LinearLayout implements ChildItemView {

    int itemWidth = 255;
    /**
     * The default height, used when bindData receives a height of 0 or below.
     */
    int itemHeight = 310;

    public AppRowSmallView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        initChildren(context);
    }

    private void initChildren(Context context) {
        for (int widgetPosition = 0; widgetPosition < 6; widgetPosition++) {
            AppItemView2 itemView = new AppItemView2(context);
            itemView.setTag(widgetPosition);
            itemView.setFocusable(true);
            LayoutParams layoutParams = new LayoutParams(ScaleUtil.scaleX(itemWidth), ScaleUtil.scaleY(itemHeight));
            // Tiles after the first get a left gap of 30, so six tiles span 6 × 255 + 5 × 30 =
            // 1680 before scaling.
            if (widgetPosition != 0) {
                layoutParams.leftMargin = ScaleUtil.scaleX(30);
            }
            addView(itemView, layoutParams);
        }
    }

    @Override
    public void setOnChildItemClickListener(DiscoverItemListener listener) {
        for (int widgetPosition = 0; widgetPosition < getChildCount(); widgetPosition++) {
            AppItemView2 itemView = (AppItemView2) getChildAt(widgetPosition);
            itemView.setOnChildItemOptListener(listener);
        }
    }

    @Override
    public void bindData(DataBean dataBean, int row, int itemHeight) {
        // With no data or no item list, nothing is resized or hidden and the tiles keep their last
        // binding.
        if (dataBean == null || dataBean.getItems() == null) {
            return;
        }
        for (int widgetPosition = 0; widgetPosition < getChildCount(); widgetPosition++) {
            // The cast works because initChildren adds only AppItemView2 children.
            AppItemView2 itemView = (AppItemView2) getChildAt(widgetPosition);
            LayoutParams layoutParams = (LayoutParams) itemView.getLayoutParams();
            int height = itemHeight > 0 ? itemHeight : this.itemHeight;
            if (layoutParams != null) {
                layoutParams.height = ScaleUtil.scaleY(height);
                itemView.setLayoutParams(layoutParams);
            }
            // With four items, tiles 0 to 3 show positions 1 to 4 and tiles 4 and 5 go GONE. Items
            // past the sixth are ignored.
            if (widgetPosition < dataBean.getItems().size()) {
                itemView.setVisibility(VISIBLE);
                ItemBean itemBean = dataBean.getItems().get(widgetPosition);
                // The ItemBean is updated in place with its row and one-based position.
                itemBean.setRow(row);
                itemBean.setPosition(widgetPosition + 1);
                itemView.bindItem(itemBean, row, widgetPosition + 1);
            } else {
                itemView.setVisibility(GONE);
            }
        }
    }

    @Override
    public void recycle() {
        // Exceptions while clearing images are ignored.
        try {
            for (int widgetPosition = 0; widgetPosition < getChildCount(); widgetPosition++) {
                AppItemView2 itemView = (AppItemView2) getChildAt(widgetPosition);
                com.bumptech.glide.Glide.with(getContext()).clear(itemView.getIcon());
            }
        } catch (Exception ignored) {
        }
    }
}
