package com.dalvino.ui.main.discover.rows;

import android.content.Context;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.dalsaria.calendar.R;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.provider.dal.net.http.response.DataBean;
import com.dalvino.provider.dal.net.http.response.ItemBean;
import com.dalvino.ui.main.discover.DiscoverItemListener;

/**
 * Two tiles of 824 x 303 design units, 30 apart: 824*2 + 30 = 1678 wide before scaling. Items
 * beyond the second are ignored.
 */
public class DiscoverTwoImageRow extends LinearLayout implements ChildItemView {

    int itemWidth = 824;
    int itemHeight = 303;

    public DiscoverTwoImageRow(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        initChildViews(context);
    }

    private void initChildViews(Context context) {
        for (int i = 0; i < 2; i++) {
            DiscoverImageView child = new DiscoverImageView(context);
            child.setTag(i);
            child.setFocusable(true);
            // The default image is set directly and reused as the error image, so a tile shows it
            // before binding and after a failed load.
            child.setImageResource(R.drawable.discover_type_21_default);
            child.setErrorRes(R.drawable.discover_type_21_default);
            LayoutParams lp = new LayoutParams(ScaleUtil.scaleX(itemWidth),
                    ScaleUtil.scaleY(itemHeight));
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
            // A non-positive height falls back to 303. Both tiles get the same scaled height, and
            // widths stay fixed.
            if (height <= 0) {
                height = itemHeight;
            }
            if (lp != null) {
                lp.height = ScaleUtil.scaleY(height);
                child.setLayoutParams(lp);
            }
            if (i < dataBean.getItems().size()) {
                child.setVisibility(VISIBLE);
                ItemBean itemBean = dataBean.getItems().get(i);
                // The bean also carries the row and the 1-based position (slot 0 is position 1),
                // matching what the tile reports.
                itemBean.setRow(row);
                itemBean.setPosition(i + 1);
                child.bindData(itemBean, row, i + 1);
            } else {
                // GONE rather than INVISIBLE, so a lone item leaves no empty focusable slot.
                child.setVisibility(GONE);
            }
        }
    }

    /**
     * Clears the Glide request on each tile; any exception ends the loop silently.
     */
    @Override
    public void recycle() {
        try {
            for (int i = 0; i < getChildCount(); i++) {
                DiscoverImageView item = (DiscoverImageView) getChildAt(i);
                Glide.with(getContext()).clear(item);
            }
        } catch (Exception e) {

        }
    }
}
