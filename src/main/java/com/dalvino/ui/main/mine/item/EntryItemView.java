/*
 * A focusable poster tile for one MyAppTjyyBean.EntryData: a CENTER_CROP poster drawn over a focus
 * frame that reaches 40 units past each edge. bindData stores the entry with its row and column
 * and loads its long picture. Clicks and exposure events go to a MineItemListener using those
 * stored values. The ExposureTracker is set to a visible ratio of 0.5 and a minimum show time of
 * 1000, and it is fed the attach, detach, aggregated visibility and window focus events from the
 * overrides below. recycle clears the Glide request on the poster.
 */
package com.dalvino.ui.main.mine.item;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalsaria.calendar.R;
import com.dalvino.helper.ui.image.ImageLoader;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.exposure.ExposureCallback;
import com.dalvino.exposure.ExposureTracker;
import com.dalvino.jingpin.Recyclable;
import com.dalvino.ui.main.mine.MineItemListener;
import com.dalvino.ui.main.my.bean.MyAppTjyyBean;

public class EntryItemView extends FrameLayout implements View.OnClickListener, View.OnFocusChangeListener, Recyclable {
    /**
     * May be null; both click and show check it before reporting.
     */
    private MineItemListener optListener;
    private MyAppTjyyBean.EntryData entryData;
    private int row;
    private int column;

    private ImageView posterImage;
    private ImageView focusImage;
    private ExposureTracker exposure;
    /**
     * Used as both the placeholder and the error image for the poster; EntryRowView sets the same
     * drawable explicitly.
     */
    private int errorRes = R.drawable.discover_type_21_default;

    public EntryItemView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnClickListener(this);
        setOnFocusChangeListener(this);
        // Works together with EntryRowView's setClipChildren(false) so the oversized focus frame
        // can show around the tile.
        setClipChildren(false);

        // Focus frame extends beyond the item bounds on every side
        focusImage = new ImageView(context);
        focusImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // 920 by 310 is EntryRowView's 840 by 230 tile plus 40 on every side, matching the
        // negative margins.
        LayoutParams params = new LayoutParams(ScaleUtil.scaleX(920), ScaleUtil.scaleY(310));
        params.topMargin = -ScaleUtil.scaleY(40);
        params.leftMargin = -ScaleUtil.scaleX(40);
        params.rightMargin = -ScaleUtil.scaleX(40);
        params.bottomMargin = -ScaleUtil.scaleY(40);
        addView(focusImage, params);

        // Added after the frame, so the poster covers the frame's middle and only the part outside
        // the tile stays visible.
        posterImage = new ImageView(getContext());
        posterImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(posterImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        ExposureTracker tracker = exposure = new ExposureTracker(this);
        tracker.setVisibleRatio(0.5f);
        tracker.setMinShowTime(1000);
        tracker.setCallback(new ExposureCallback() {
            @Override
            public void show() {
                // The show callback can fire before bindData or before a listener is set, so both
                // are checked.
                if (entryData != null && optListener != null) {
                    // The column value is passed as both of the last two arguments.
                    optListener.onChildItemShow(entryData, row, column, column);
                }
            }
        });
    }

    public int getColumn() {
        return column;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attach and detach are forwarded so the tracker follows the view's presence in a window.
        exposure.onAttached();
    }

    @Override
    public void onClick(View v) {
        if (optListener != null) {
            optListener.onChildItemClickListener(entryData, row, column, column);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        exposure.onDetached();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            focusImage.setVisibility(VISIBLE);
            focusImage.setImageResource(R.drawable.foc);
        } else {
            focusImage.setVisibility(GONE);
            focusImage.setImageBitmap(null);
        }
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        exposure.onVisibilityChanged(isVisible);
    }

    @Override
    public void onWindowFocusChanged(boolean onScreen) {
        super.onWindowFocusChanged(onScreen);
        exposure.onWindowFocusChanged(onScreen);
    }

    public void setErrorRes(int errorRes) {
        this.errorRes = errorRes;
    }

    public void setOnMineItemOptListener(MineItemListener l) {
        optListener = l;
    }

    /**
     * data must not be null, because getPicLong is called on it directly. row and column are kept
     * for later click and show reports.
     */
    public void bindData(MyAppTjyyBean.EntryData data, int row, int column) {
        entryData = data;
        this.row = row;
        this.column = column;
        ImageLoader.load(data.getPicLong(), errorRes, errorRes, 18, posterImage);
    }

    @Override
    public void recycle() {
        // Clears the poster's Glide request so a recycled tile neither keeps loading nor keeps
        // showing the old poster.
        Glide.with(getContext()).clear(posterImage);
    }
}
