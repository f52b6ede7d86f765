/*
 * Shows an image filling the frame with a centred white title on top, and reports clicks and
 * exposure for the bound item. bind stores the item, row and position, which onClick and the
 * exposure callback later send to the DiscoverItemListener. Attach, detach, visibility and window
 * focus changes are forwarded to the ExposureTracker.
 */
package com.dalvino.ui.main.discover.rows;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvino.helper.ui.image.ImageLoader;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.exposure.ExposureCallback;
import com.dalvino.exposure.ExposureTracker;
import com.dalvino.provider.dal.net.http.response.ItemBean;
import com.dalvino.ui.main.discover.DiscoverItemListener;

public class ImageTextItemView extends FrameLayout implements View.OnClickListener {

    private ImageView imageView;
    private TextView titleView;

    private ExposureTracker exposureTracker;

    private ItemBean item;
    private int row;
    private int position;
    private DiscoverItemListener listener;

    public ImageTextItemView(Context context) {
        super(context);
        imageView = new ImageView(context);
        addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        titleView = new TextView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        titleView.setTextColor(0xffffffff);
        ScaleUtil.setTextSize(titleView, 36);
        addView(titleView, params);
        setOnClickListener(this);

        // The callback guards against nulls because item and listener stay unset until bind and
        // setOnChildItemOptListener run.
        ExposureTracker t = new ExposureTracker(this);
        t.setVisibleRatio(0.5f);
        t.setMinShowTime(1000);
        t.setCallback(new ExposureCallback() {
            @Override
            public void show() {
                if (item != null && listener != null) {
                    listener.onChildItemShow(item, row, position);
                }
            }
        });
        exposureTracker = t;
    }

    public ImageView getImageView() {
        return imageView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        exposureTracker.onAttached();
    }

    /**
     * A click before bind passes a null item, with row and position 0.
     */
    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onChildItemClickListener(item, row, position);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        exposureTracker.onDetached();
    }

    /**
     * The framework calls this, on API 24 and later, as the view's effective visibility changes,
     * including through its parents; the tracker gets each change.
     */
    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        exposureTracker.onVisibilityChanged(isVisible);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        exposureTracker.onWindowFocusChanged(hasFocus);
    }

    public void setOnChildItemOptListener(DiscoverItemListener listener) {
        this.listener = listener;
    }

    /**
     * item must be non-null here, since getPic is read without a check; the image load and the
     * title replace the previous bind's.
     */
    public void bind(ItemBean item, int row, int position) {
        this.item = item;
        this.row = row;
        this.position = position;
        ImageLoader.load(item.getPic(), imageView);
        titleView.setText(item.getTitle());
    }
}
