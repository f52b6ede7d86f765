/*
 * Shows one full-width image cell for a row, bound to the row's first item with position 1.
 */
package com.dalvino.ui.main.discover.rows;

import android.content.Context;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.dalsaria.calendar.R;
import com.dalvino.helper.ui.image.ImageLoader;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.provider.dal.net.http.response.DataBean;
import com.dalvino.provider.dal.net.http.response.ItemBean;
import com.dalvino.ui.main.discover.DiscoverItemListener;

public class SingleItemView extends LinearLayout implements ChildItemView {
    private DiscoverImageView itemView;

    public SingleItemView(Context context) {
        super(context);
        createView(context);
    }

    /**
     * Default size in design units; height applies whenever bindData gets a non-positive height.
     */
    int width = 1678;
    int height = 303;
    /**
     * The same LayoutParams object is kept and edited in bindData; passing it back through
     * setLayoutParams makes the view lay out again.
     */
    LayoutParams params;

    private void createView(Context context) {
        itemView = new DiscoverImageView(context);
        itemView.setTag(0);
        itemView.setFocusable(true);
        itemView.setErrorRes(R.drawable.discover_type_11_default);
        params = new LinearLayout.LayoutParams(ScaleUtil.scaleX(width), ScaleUtil.scaleY(height));
        addView(itemView, params);
        // The default image is loaded at construction, before any bind.
        ImageLoader.loadResource(itemView, R.drawable.discover_type_11_default);
    }

    @Override
    public void setOnChildItemClickListener(DiscoverItemListener l) {
        itemView.setOnChildItemOptListener(l);
    }

    @Override
    public void bindData(DataBean data, int position, int itemHeight) {
        if (itemHeight > 0) {
            params.height = ScaleUtil.scaleY(itemHeight);
        } else {
            params.height = ScaleUtil.scaleY(height);
        }
        itemView.setLayoutParams(params);
        // data must be non-null, since getItems is called without a check. An empty or null item
        // list leaves the earlier binding visible, and items after the first are ignored.
        if (data.getItems() != null && data.getItems().size() > 0) {
            ItemBean item = data.getItems().get(0);
            item.setRow(position);
            // Here both the stored position and the view position are 1, as in multi-cell rows.
            item.setPosition(1);
            itemView.bind(item, position, 1);
        }
    }

    @Override
    public void recycle() {
        Glide.with(getContext()).clear(itemView);
    }
}
