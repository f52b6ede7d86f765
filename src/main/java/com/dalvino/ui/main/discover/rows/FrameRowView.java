/*
 * Lays out six ImageTextItemView tiles in a horizontal row and binds them from one DataBean. The
 * tiles are created once at 255 wide with a default height of 130. bindData resizes them, binds
 * items in order and hides tiles beyond the item count. setOnChildItemClickListener hands one
 * DiscoverItemListener to every tile, and recycle clears the Glide request on each tile's image
 * view.
 */
package com.dalvino.ui.main.discover.rows;

import android.content.Context;
import android.widget.LinearLayout;

import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.provider.dal.net.http.response.DataBean;
import com.dalvino.provider.dal.net.http.response.ItemBean;
import com.dalvino.ui.main.discover.DiscoverItemListener;

public class FrameRowView extends LinearLayout implements ChildItemView {

    int itemWidth = 255;
    /**
     * The fallback height for bindData when it receives a height of 0 or below.
     */
    int itemHeight = 130;

    public FrameRowView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        initChildren(context);
    }

    private void initChildren(Context context) {
        for (int widgetPosition = 0; widgetPosition < 6; widgetPosition++) {
            ImageTextItemView itemView = new ImageTextItemView(context);
            itemView.setTag(widgetPosition);
            itemView.setFocusable(true);
            LayoutParams layoutParams = new LayoutParams(ScaleUtil.scaleX(itemWidth), ScaleUtil.scaleY(itemHeight));
            // Only tiles after the first get a left gap of 30, so the row spans 6 × 255 + 5 × 30 =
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
            ImageTextItemView itemView = (ImageTextItemView) getChildAt(widgetPosition);
            itemView.setOnChildItemOptListener(listener);
        }
    }

    @Override
    public void bindData(DataBean dataBean, int row, int itemHeight) {
        // Null data or a null item list returns early, leaving sizes, visibility and bound items
        // from the last call.
        if (dataBean == null || dataBean.getItems() == null) {
            return;
        }
        for (int widgetPosition = 0; widgetPosition < getChildCount(); widgetPosition++) {
            // The cast works because initChildren adds only ImageTextItemView children.
            ImageTextItemView itemView = (ImageTextItemView) getChildAt(widgetPosition);
            LayoutParams layoutParams = (LayoutParams) itemView.getLayoutParams();
            int height = itemHeight > 0 ? itemHeight : this.itemHeight;
            if (layoutParams != null) {
                layoutParams.height = ScaleUtil.scaleY(height);
                itemView.setLayoutParams(layoutParams);
            }
            // With three items, tiles 0 to 2 get positions 1 to 3 and tiles 3 to 5 go GONE. Extra
            // items past six are not shown.
            if (widgetPosition < dataBean.getItems().size()) {
                itemView.setVisibility(VISIBLE);
                ItemBean itemBean = dataBean.getItems().get(widgetPosition);
                // The ItemBean is changed in place to carry its row and one-based position.
                itemBean.setRow(row);
                itemBean.setPosition(widgetPosition + 1);
                itemView.bind(itemBean, row, widgetPosition + 1);
            } else {
                itemView.setVisibility(GONE);
            }
        }
    }

    @Override
    public void recycle() {
        // Clearing errors are swallowed so recycling does not throw.
        try {
            for (int widgetPosition = 0; widgetPosition < getChildCount(); widgetPosition++) {
                ImageTextItemView itemView = (ImageTextItemView) getChildAt(widgetPosition);
                com.bumptech.glide.Glide.with(getContext()).clear(itemView.getImageView());
            }
        } catch (Exception ignored) {
        }
    }
}
