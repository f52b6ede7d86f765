/*
 * Lays out six AppItemView tiles in a horizontal row and binds them from one DataBean. Tiles are
 * created once at 255 wide with a default height of 355. bindData sets each tile's height, binds
 * one item per tile in order and hides tiles that have no item. setOnChildItemClickListener passes
 * one DiscoverItemListener to all tiles, and recycle clears the Glide request on each tile's icon.
 */
package com.dalvino.ui.main.discover.rows;

import android.content.Context;
import android.widget.LinearLayout;

import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.provider.dal.net.http.response.DataBean;
import com.dalvino.provider.dal.net.http.response.ItemBean;
import com.dalvino.ui.main.discover.DiscoverItemListener;

public class AppRowView extends LinearLayout implements ChildItemView {

    int itemWidth = 255;
    /**
     * The default height, used when bindData's height argument is 0 or below.
     */
    int itemHeight = 355;

    public AppRowView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        initChildren(context);
    }

    private void initChildren(Context context) {
        for (int widgetPosition = 0; widgetPosition < 6; widgetPosition++) {
            AppItemView itemView = new AppItemView(context);
            itemView.setTag(widgetPosition);
            itemView.setFocusable(true);
            LayoutParams layoutParams = new LayoutParams(ScaleUtil.scaleX(itemWidth), ScaleUtil.scaleY(itemHeight));
            // The first tile has no left margin and the rest have 30, giving 6 × 255 + 5 × 30 =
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
            AppItemView itemView = (AppItemView) getChildAt(widgetPosition);
            itemView.setOnChildItemOptListener(listener);
        }
    }

    @Override
    public void bindData(DataBean dataBean, int row, int itemHeight) {
        // A missing DataBean or item list leaves every tile as it was, including its size and
        // visibility.
        if (dataBean == null || dataBean.getItems() == null) {
            return;
        }
        for (int widgetPosition = 0; widgetPosition < getChildCount(); widgetPosition++) {
            // The cast works because initChildren adds only AppItemView children.
            AppItemView itemView = (AppItemView) getChildAt(widgetPosition);
            LayoutParams layoutParams = (LayoutParams) itemView.getLayoutParams();
            int height = itemHeight > 0 ? itemHeight : this.itemHeight;
            if (layoutParams != null) {
                layoutParams.height = ScaleUtil.scaleY(height);
                itemView.setLayoutParams(layoutParams);
            }
            // With one item, tile 0 shows position 1 and tiles 1 to 5 go GONE. Items past the
            // sixth are ignored.
            if (widgetPosition < dataBean.getItems().size()) {
                itemView.setVisibility(VISIBLE);
                ItemBean itemBean = dataBean.getItems().get(widgetPosition);
                // Row and one-based position are stored on the ItemBean as well as passed to bind.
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
        // Any exception during clearing is swallowed.
        try {
            for (int widgetPosition = 0; widgetPosition < getChildCount(); widgetPosition++) {
                AppItemView itemView = (AppItemView) getChildAt(widgetPosition);
                com.bumptech.glide.Glide.with(getContext()).clear(itemView.getIcon());
            }
        } catch (Exception ignored) {
        }
    }
}
