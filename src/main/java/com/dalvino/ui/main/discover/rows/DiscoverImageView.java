package com.dalvino.ui.main.discover.rows;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.dalvino.exposure.ExposureCallback;
import com.dalvino.exposure.ExposureTracker;
import com.dalvino.helper.ui.image.ImageLoader;
import com.dalvino.provider.dal.net.http.response.ItemBean;
import com.dalvino.ui.main.discover.DiscoverItemListener;

/**
 * A picture tile of a discover row: its item's picture (the error image while it is missing);
 * clicks and exposures are told with the row and place of the last bind.
 */
public class DiscoverImageView extends AppCompatImageView implements View.OnClickListener {
    private final ExposureTracker exposureTracker;
    private ItemBean item;
    private int row;
    private int position;
    private int errorRes;
    private DiscoverItemListener listener;

    public DiscoverImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
        setOnClickListener(this);
        exposureTracker = new ExposureTracker(this);
        exposureTracker.setVisibleRatio(0.5f);
        exposureTracker.setMinShowTime(1000);
        exposureTracker.setCallback(new ExposureCallback() {
            @Override
            public void show() {
                if (item != null && listener != null) {
                    listener.onChildItemShow(item, row, position);
                }
            }
        });
    }

    public void setErrorRes(int errorRes) {
        this.errorRes = errorRes;
    }

    public void setOnChildItemOptListener(DiscoverItemListener listener) {
        this.listener = listener;
    }

    public void bind(ItemBean item, int row, int position) {
        this.item = item;
        this.row = row;
        this.position = position;
        ImageLoader.load(item.getPic(), errorRes, errorRes, 0, this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null && item != null) {
            listener.onChildItemClickListener(item, row, position);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        exposureTracker.onAttached();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        exposureTracker.onDetached();
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        exposureTracker.onVisibilityChanged(isVisible);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        exposureTracker.onWindowFocusChanged(hasWindowFocus);
    }
}
