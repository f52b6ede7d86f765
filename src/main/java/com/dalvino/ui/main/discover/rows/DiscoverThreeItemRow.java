/*
 * A horizontal row of three DiscoverBigItemView cards that implements ChildItemView. The cards
 * exist from the constructor on. bindData gives each card its item, row and 1-based position, the
 * listener is passed straight to every card, and recycle asks each card to clear its own images.
 */
package com.dalvino.ui.main.discover.rows;

import android.content.Context;
import android.widget.LinearLayout;

import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.provider.dal.net.http.response.DataBean;
import com.dalvino.provider.dal.net.http.response.ItemBean;
import com.dalvino.ui.main.discover.DiscoverItemListener;

public class DiscoverThreeItemRow extends LinearLayout implements ChildItemView {

    /**
     * Design units scaled by ScaleUtil. These cards are taller than the image rows' 303, and three
     * of them with two 30-unit gaps span 1677 units.
     */
    int itemWidth = 539;
    int itemHeight = 423;

    public DiscoverThreeItemRow(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        initChildViews();
    }

    private void initChildViews() {
        for (int i = 0; i < 3; i++) {
            DiscoverBigItemView child = new DiscoverBigItemView(getContext());
            child.setTag(i);
            child.setFocusable(true);
            LayoutParams lp = new LayoutParams(ScaleUtil.scaleX(itemWidth),
                    ScaleUtil.scaleY(itemHeight));
            if (i != 0) {
                lp.leftMargin = ScaleUtil.scaleX(30);
            }
            addView(child, lp);
        }
    }

    @Override
    public void bindData(DataBean dataBean, int row, int height) {
        if (dataBean == null || dataBean.getItems() == null) return;
        for (int i = 0; i < getChildCount(); i++) {
            DiscoverBigItemView child = (DiscoverBigItemView) getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // A height of 0 or less becomes 423 and, having overwritten the parameter, applies to
            // every card.
            if (height <= 0) {
                height = itemHeight;
            }
            if (lp != null) {
                lp.height = ScaleUtil.scaleY(height);
                child.setLayoutParams(lp);
            }
            // Cards past the item count are set GONE; items past the third are not shown.
            if (i < dataBean.getItems().size()) {
                child.setVisibility(VISIBLE);
                ItemBean itemBean = dataBean.getItems().get(i);
                itemBean.setRow(row);
                itemBean.setPosition(i + 1);
                // The card stores these values and uses them for both click and exposure reports.
                child.bindData(itemBean, row, i + 1);
            } else {
                child.setVisibility(GONE);
            }
        }
    }

    @Override
    public void setOnChildItemClickListener(DiscoverItemListener discoverItemClickListener) {
        for (int i = 0; i < getChildCount(); i++) {
            DiscoverBigItemView child = (DiscoverBigItemView) getChildAt(i);
            child.setOnChildItemOptListener(discoverItemClickListener);
        }
    }

    @Override
    public void recycle() {
        // Each card clears its own Glide requests; an exception such as a failed cast ends the
        // loop quietly.
        try {
            for (int i = 0; i < getChildCount(); i++) {
                ((DiscoverBigItemView) getChildAt(i)).clearImages();
            }
        } catch (Exception ignored){

        }
    }
}
