/*
 * A focusable card that shows a large picture, an app icon, a title and a description for one
 * discovery item. It reports clicks to a DiscoverItemListener and reports exposure through an
 * ExposureTracker. The constructor inflates the layout and configures the tracker. bindData then
 * stores the bean with its row and position, which onClick and the tracker's show callback later
 * pass to the listener. Attach, detach, aggregated-visibility and window-focus changes are
 * forwarded to the tracker, and clearImages lets the owning row cancel Glide loads when it is
 * recycled.
 */
package com.dalvino.ui.main.discover.rows;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalsaria.calendar.R;
import com.dalvino.base.appinfo.AppInfo;
import com.dalvino.commonview.baseview.FitImageView;
import com.dalvino.exposure.ExposureCallback;
import com.dalvino.exposure.ExposureTracker;
import com.dalvino.helper.ui.image.DrawableUtil;
import com.dalvino.helper.ui.image.ImageLoader;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.leanbackmodule.mixDetail.RoundRectImageView;
import com.dalvino.provider.dal.net.http.response.ItemBean;
import com.dalvino.ui.main.discover.DiscoverItemListener;

public class DiscoverBigItemView extends RelativeLayout implements View.OnClickListener {

    private FitImageView bigIconView;
    private RoundRectImageView appIconView;
    private TextView appNameView;
    private TextView descView;

    private ExposureTracker exposureHelper;

    private int row;
    private int position;
    private ItemBean itemBean;

    private DiscoverItemListener itemListener;

    public DiscoverBigItemView(Context context) {
        super(context);
        initViews();
    }

    public void setOnChildItemOptListener(DiscoverItemListener discoverItemClickListener) {
        this.itemListener = discoverItemClickListener;
    }

    @Override
    public void onClick(View view) {
        if (itemListener != null) {
            itemListener.onChildItemClickListener(itemBean, row, position);
        }
    }

    private void initViews() {
        inflate(getContext(), R.layout.discover_type_three_three, this);
        bigIconView = findViewById(R.id.type_three_three_bigicon);
        appIconView = findViewById(R.id.type_three_three_appicon);
        appNameView = findViewById(R.id.type_three_three_appname);
        descView = findViewById(R.id.type_three_three_desc);

        setFocusable(true);
        setOnClickListener(this);

        bigIconView.setBackgroundDrawable(DrawableUtil.createCornerDrawable(0x25FFFFFF, ScaleUtil.scale(18), ScaleUtil.scale(18), 0, 0));
        appIconView.setCornerR(18);

        // One tracker per card, created here so that the lifecycle overrides below can always
        // forward to it.
        exposureHelper = new ExposureTracker(this);
        exposureHelper.setVisibleRatio(0.5f);
        exposureHelper.setMinShowTime(1000);
        // The show callback does nothing until both a bean has been bound and a listener set, so
        // exposure that happens before bindData or setOnChildItemOptListener is dropped.
        exposureHelper.setCallback(new ExposureCallback() {
            @Override
            public void show() {
                if (itemBean != null && itemListener != null) {
                    itemListener.onChildItemShow(itemBean, row, position);
                }
            }
        });
    }

    /**
     * A null bean returns before anything is stored, leaving the previous item in place. The bean,
     * row and position are stored before the info check, so clicks and exposure use the new item
     * even when a null info skips every view update.
     */
    public void bindData(ItemBean itemBean, int row, int position) {
        if (itemBean == null) {
            return;
        }
        this.itemBean = itemBean;
        this.row = row;
        this.position = position;
        AppInfo info = itemBean.getInfo();
        if (info == null) {
            return;
        }
        ImageLoader.load(itemBean.getPic(), bigIconView, R.drawable.discover_type_33);
        ImageLoader.load(info.getAppico(), appIconView, R.drawable.tui6);
        // Title and description come from the bean itself, not from its AppInfo, though both are
        // only set once info is non-null.
        appNameView.setText(itemBean.getTitle());
        descView.setText(itemBean.getDesc());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        exposureHelper.onAttached();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        exposureHelper.onDetached();
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        exposureHelper.onVisibilityChanged(isVisible);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        exposureHelper.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * Called from DiscoverThreeItemRow.recycle. Any exception from Glide is swallowed, but a
     * failure on the big picture skips clearing the app icon.
     */
    public void clearImages() {
        try {
            Glide.with(getContext()).clear(bigIconView);
            Glide.with(getContext()).clear(appIconView);
        } catch (Exception ignored) {

        }
    }
}
