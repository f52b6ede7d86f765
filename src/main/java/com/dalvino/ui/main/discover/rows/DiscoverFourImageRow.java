/*
 * A horizontal row of four image cards, two wide ones followed by two narrow ones, that implements
 * ChildItemView for the discovery page. The children are built once in the constructor, so
 * setOnChildItemClickListener, bindData and recycle can be called in any order afterwards, and
 * each walks the same four children by index. bindData hands the i-th item to the i-th card and
 * hides cards that get no item.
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

public class DiscoverFourImageRow extends LinearLayout implements ChildItemView {

    /**
     * Design-unit sizes, scaled per axis by ScaleUtil. With the 30-unit gaps, the row spans 539*2
     * + 255*2 + 30*3 = 1678 units.
     */
    int wideItemWidth = 539;
    int narrowItemWidth = 255;
    int itemHeight = 303;

    public DiscoverFourImageRow(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        initChildViews(context);
    }

    private void initChildViews(Context context) {
        for (int i = 0; i < 4; i++) {
            DiscoverImageView child = new DiscoverImageView(context);
            // The tag keeps the 0-based index, while bindData reports positions starting at 1.
            child.setTag(i);
            child.setFocusable(true);
            child.setImageResource(R.drawable.discover_type_41_default);
            child.setErrorRes(R.drawable.discover_type_41_default);
            LayoutParams lp;
            if (i < 2) {
                lp = new LayoutParams(ScaleUtil.scaleX(wideItemWidth),
                        ScaleUtil.scaleY(itemHeight));
            } else {
                lp = new LayoutParams(ScaleUtil.scaleX(narrowItemWidth),
                        ScaleUtil.scaleY(itemHeight));
            }
            // Only the gaps between cards get a margin, so the first card sits flush with the
            // row's start.
            if (i != 0) {
                lp.leftMargin = ScaleUtil.scaleX(30);
            }
            addView(child, lp);
        }
    }

    @Override
    public void setOnChildItemClickListener(DiscoverItemListener discoverItemClickListener) {
        for (int i = 0; i < getChildCount(); i++) {
            DiscoverImageView child = (DiscoverImageView) getChildAt(i);
            child.setOnChildItemOptListener(discoverItemClickListener);
        }
    }

    @Override
    public void bindData(DataBean dataBean, int row, int height) {
        if (dataBean == null || dataBean.getItems() == null) return;
        for (int i = 0; i < getChildCount(); i++) {
            DiscoverImageView child = (DiscoverImageView) getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // A height of 0 or less becomes 303 on the first pass. Because the parameter itself is
            // overwritten, it stays 303 for every child. Only heights change; widths keep their
            // constructor values.
            if (height <= 0) {
                height = itemHeight;
            }
            if (lp != null) {
                lp.height = ScaleUtil.scaleY(height);
                child.setLayoutParams(lp);
            }
            // Items beyond four are ignored, and missing ones hide the card with GONE. For
            // example, two items show cards 0 and 1 as positions 1 and 2 and hide cards 2 and 3.
            if (i < dataBean.getItems().size()) {
                child.setVisibility(VISIBLE);
                ItemBean itemBean = dataBean.getItems().get(i);
                // The bean is given the same row and position as the child, so either can be read
                // later.
                itemBean.setRow(row);
                itemBean.setPosition(i + 1);
                child.bind(itemBean, row, i + 1);
            } else {
                child.setVisibility(GONE);
            }
        }
    }

    @Override
    public void recycle() {
        // Cancels Glide requests on every card; an exception ends the loop quietly, leaving the
        // later cards uncleared.
        try {
            for (int i = 0; i < getChildCount(); i++) {
                DiscoverImageView item = (DiscoverImageView) getChildAt(i);
                Glide.with(getContext()).clear(item);
            }
        } catch (Exception e) {

        }
    }
}
