/*
 * Lays out three AppRecommendItemView cards side by side and binds them from one DataBean. The
 * cards are created once in the constructor at a fixed width and a default height. bindData
 * resizes them to the row height, fills one card per item in order and hides the rest.
 * setOnChildItemClickListener hands one DiscoverItemListener to every card, and recycle clears any
 * Glide request held by each card's icon.
 */
package com.dalvino.ui.main.discover.rows;

import android.content.Context;
import android.widget.LinearLayout;

import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.provider.dal.net.http.response.DataBean;
import com.dalvino.provider.dal.net.http.response.ItemBean;
import com.dalvino.ui.main.discover.DiscoverItemListener;

public class AppRecommendRowView extends LinearLayout implements ChildItemView {

    /**
     * Default card size before scaling. itemHeight is used whenever bindData gets a non-positive
     * rowHeight.
     */
    int itemWidth = 539;
    int itemHeight = 220;

    public AppRecommendRowView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        initChildren();
    }

    private void initChildren() {
        for (int childViewPosition = 0; childViewPosition < 3; childViewPosition++) {
            AppRecommendItemView itemView = new AppRecommendItemView(getContext());
            // The tag holds the zero-based index of the card.
            itemView.setTag(childViewPosition);
            itemView.setFocusable(true);
            LayoutParams layoutParams = new LayoutParams(ScaleUtil.scaleX(itemWidth), ScaleUtil.scaleY(itemHeight));

            // Only cards after the first get the gap of 30, so three cards span 3 × 539 + 2 × 30 =
            // 1677 before scaling.
            if (childViewPosition != 0) {
                layoutParams.leftMargin = ScaleUtil.scaleX(30);
            }
            addView(itemView, layoutParams);
        }
    }

    @Override
    public void bindData(DataBean dataBean, int row, int rowHeight) {
        // A null DataBean or item list returns before anything is resized or hidden, leaving the
        // cards from the previous bind.
        if (dataBean == null || dataBean.getItems() == null) {
            return;
        }
        for (int childViewPosition = 0; childViewPosition < getChildCount(); childViewPosition++) {
            // The cast works because initChildren adds only AppRecommendItemView children.
            AppRecommendItemView itemView = (AppRecommendItemView) getChildAt(childViewPosition);
            LayoutParams layoutParams = (LayoutParams) itemView.getLayoutParams();
            // A rowHeight of 0 or below falls back to 220. A rowHeight of 300 sets each card to
            // scaleY(300).
            int height = rowHeight > 0 ? rowHeight : this.itemHeight;
            if (layoutParams != null) {
                layoutParams.height = ScaleUtil.scaleY(height);
                itemView.setLayoutParams(layoutParams);
            }
            // With two items, cards 0 and 1 show positions 1 and 2 and card 2 goes GONE. Items
            // past the third are ignored.
            if (childViewPosition < dataBean.getItems().size()) {
                itemView.setVisibility(VISIBLE);
                ItemBean itemBean = dataBean.getItems().get(childViewPosition);
                // Row and one-based position are written into the ItemBean itself, matching the
                // values passed to bindItem.
                itemBean.setRow(row);
                itemBean.setPosition(childViewPosition + 1);
                itemView.bindItem(itemBean, row, childViewPosition + 1);
            } else {
                itemView.setVisibility(GONE);
            }
        }
    }

    @Override
    public void setOnChildItemClickListener(DiscoverItemListener listener) {
        for (int childViewPosition = 0; childViewPosition < getChildCount(); childViewPosition++) {
            AppRecommendItemView itemView = (AppRecommendItemView) getChildAt(childViewPosition);
            itemView.setOnChildItemOptListener(listener);
        }
    }

    @Override
    public void recycle() {
        // Any exception while clearing is swallowed, so recycle does not throw to its caller.
        try {
            for (int childViewPosition = 0; childViewPosition < getChildCount(); childViewPosition++) {
                AppRecommendItemView itemView = (AppRecommendItemView) getChildAt(childViewPosition);
                com.bumptech.glide.Glide.with(getContext()).clear(itemView.getIcon());
            }
        } catch (Exception ignored) {
        }
    }
}
