/*
 * Lays out six DiscoverImageView images in a horizontal row and binds them from one DataBean. Each
 * image starts with the same local drawable as both its image and its error resource, so a tile
 * shows something before any data arrives. bindData resizes the images, binds items in order and
 * hides any image beyond the item count. setOnChildItemClickListener gives every image one
 * DiscoverItemListener, and recycle clears Glide requests on the images themselves.
 */
package com.dalvino.ui.main.discover.rows;

import android.content.Context;
import android.widget.LinearLayout;

import com.dalsaria.calendar.R;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.provider.dal.net.http.response.DataBean;
import com.dalvino.provider.dal.net.http.response.ItemBean;
import com.dalvino.ui.main.discover.DiscoverItemListener;

public class ImageRowView extends LinearLayout implements ChildItemView {

    int itemWidth = 255;
    /**
     * The default height, used when bindData receives a height of 0 or below.
     */
    int itemHeight = 355;

    public ImageRowView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        initChildren(context);
    }

    private void initChildren(Context context) {
        for (int childPosition = 0; childPosition < 6; childPosition++) {
            DiscoverImageView imageView = new DiscoverImageView(context);
            imageView.setTag(childPosition);
            // The same drawable is set as the starting image and as the error resource.
            imageView.setImageResource(R.drawable.tui4);
            imageView.setErrorRes(R.drawable.tui4);
            imageView.setFocusable(true);
            LayoutParams layoutParams = new LayoutParams(ScaleUtil.scaleX(itemWidth), ScaleUtil.scaleY(itemHeight));
            // Images after the first get a left gap of 30, so the row spans 6 × 255 + 5 × 30 =
            // 1680 before scaling.
            if (childPosition != 0) {
                layoutParams.leftMargin = ScaleUtil.scaleX(30);
            }
            addView(imageView, layoutParams);
        }
    }

    @Override
    public void setOnChildItemClickListener(DiscoverItemListener listener) {
        for (int childPosition = 0; childPosition < getChildCount(); childPosition++) {
            DiscoverImageView imageView = (DiscoverImageView) getChildAt(childPosition);
            imageView.setOnChildItemOptListener(listener);
        }
    }

    @Override
    public void bindData(DataBean dataBean, int row, int itemHeight) {
        // With no data or no item list, nothing changes and the images keep their last binding.
        if (dataBean == null || dataBean.getItems() == null) {
            return;
        }
        for (int childPosition = 0; childPosition < getChildCount(); childPosition++) {
            // The cast works because initChildren adds only DiscoverImageView children.
            DiscoverImageView imageView = (DiscoverImageView) getChildAt(childPosition);
            LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
            int height = itemHeight > 0 ? itemHeight : this.itemHeight;
            if (layoutParams != null) {
                layoutParams.height = ScaleUtil.scaleY(height);
                imageView.setLayoutParams(layoutParams);
            }
            // With five items, images 0 to 4 show positions 1 to 5 and image 5 goes GONE. Items
            // past the sixth are ignored.
            if (childPosition < dataBean.getItems().size()) {
                imageView.setVisibility(VISIBLE);
                ItemBean itemBean = dataBean.getItems().get(childPosition);
                // Row and one-based position are written into the ItemBean itself before binding.
                itemBean.setRow(row);
                itemBean.setPosition(childPosition + 1);
                imageView.bind(itemBean, row, childPosition + 1);
            } else {
                imageView.setVisibility(GONE);
            }
        }
    }

    @Override
    public void recycle() {
        try {
            for (int childPosition = 0; childPosition < getChildCount(); childPosition++) {
                DiscoverImageView imageView = (DiscoverImageView) getChildAt(childPosition);
                // Each child is itself the image target, so the whole view is passed to clear
                // rather than an inner icon.
                com.bumptech.glide.Glide.with(getContext()).clear(imageView);
            }
        } catch (Exception ignored) {
        }
    }
}
