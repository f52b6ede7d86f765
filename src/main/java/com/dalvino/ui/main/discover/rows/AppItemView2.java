/*
 * Builds a rounded app tile in code, with an icon centered near the top, a single-line title
 * pinned to the bottom and an installed badge at the right. A row calls bindItem with an ItemBean
 * plus its row and column; bindItem stores the three values and fills the views through setData.
 * The stored values are later sent to the DiscoverItemListener on a click, and by the
 * ExposureTracker when the tile counts as shown. The tracker is fed attach, detach, aggregated
 * visibility and window focus changes from the matching View callbacks. Focus switches the title
 * between end ellipsis and marquee scrolling.
 */
package com.dalvino.ui.main.discover.rows;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import base.utils.PackageUtils;

import com.dalsaria.calendar.R;
import com.dalsaria.palaemon.view.DBImageView;
import com.dalsaria.palaemon.view.DBTextView;
import com.dalvino.activity.AppActivity;
import com.dalvino.base.appinfo.AppInfo;
import com.dalvino.helper.ui.image.DrawableUtil;
import com.dalvino.helper.ui.image.ImageLoader;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.exposure.ExposureCallback;
import com.dalvino.exposure.ExposureTracker;
import com.dalvino.provider.dal.net.http.response.ItemBean;
import com.dalvino.ui.main.discover.DiscoverItemListener;

public class AppItemView2 extends RelativeLayout implements View.OnClickListener, View.OnTouchListener, View.OnFocusChangeListener {

    private DiscoverItemListener childItemListener;
    private ItemBean item;

    private DBImageView iconView;
    private DBTextView titleView;
    private DBTextView tagView;

    private ExposureTracker exposureHelper;

    private int row;
    private int column;

    public AppItemView2(Context context) {
        super(context);

        setFocusable(true);
        // Focusable in touch mode as well, so the tile can take focus and start the title marquee
        // in onFocusChange.
        setFocusableInTouchMode(true);
        setOnFocusChangeListener(this);
        setOnClickListener(this);


        initViews();
        // The tracker is set to a visible ratio of 0.5 and a minimum show time of 1000. Its
        // callback drops the event while no item is bound or no listener is set, so a tile shown
        // before bindItem reports nothing.
        ExposureTracker tracker = new ExposureTracker(this);
        tracker.setVisibleRatio(0.5f);
        tracker.setMinShowTime(1000);
        tracker.setCallback(new ExposureCallback() {
            @Override
            public void show() {
                if (null != item && null != childItemListener) {
                    childItemListener.onChildItemShow(item, row, column);
                }
            }
        });
        this.exposureHelper = tracker;
    }

    public DBImageView getIcon() {
        return iconView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        exposureHelper.onAttached();
    }

    @Override
    public void onClick(View v) {
        if (null != childItemListener) {
            // The click is forwarded even when no item has been bound, so the listener can receive
            // a null item. Row and column come from the last bindItem call.
            childItemListener.onChildItemClickListener(item, row, column);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        exposureHelper.onDetached();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            //设置了这个属性，跑马灯才能有效，否则是被截断的
            titleView.setSelected(true);
        } else {
            // Losing focus restores end ellipsis and deselects the title, which stops the marquee
            // and cuts a long title with an ellipsis again.
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setSelected(false);
        }
    }

    /**
     * 抬起时按点击处理，并消费触摸事件
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // The touched view is passed along, but onClick ignores its argument and reports the
            // stored item.
            onClick(view);
        }
        return true;
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // Aggregated visibility is true only when this view and all its ancestors are visible,
        // which is the signal the tracker gets here.
        exposureHelper.onVisibilityChanged(isVisible);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        exposureHelper.onWindowFocusChanged(hasWindowFocus);
    }

    public void setData(ItemBean itemBean) {
        // The rounded background is set before the null checks, so a tile given no data or no
        // AppInfo still gets it.
        setBackgroundDrawable(DrawableUtil.createRoundDrawable(0x25ffffff, ScaleUtil.scale(18)));

        // Returning early leaves the title, badge and icon from any earlier binding in place.
        if (itemBean == null) return;
        AppInfo app = itemBean.getInfo();
        if (app == null) return;

        titleView.setText(itemBean.getTitle());
        // The installed state is read from the package name only when data is bound, so the badge
        // changes only on the next bind.
        setRightTag(PackageUtils.isInstalled(AppActivity.getInstance(), itemBean.getInfo().getPackname()));
        ImageLoader.load(app.getAppico(), R.drawable.tui6, R.drawable.tui6, 18, iconView);
    }

    public void setOnChildItemOptListener(DiscoverItemListener childItemListener) {
        this.childItemListener = childItemListener;
    }

    public void setRightTag(boolean installed) {
        if (installed) {
            tagView.setVisibility(VISIBLE);
            tagView.setBackgroundDrawable(DrawableUtil.createCornerDrawable(0x32000000, 0, ScaleUtil.scale(18), 0, ScaleUtil.scale(18)));
            tagView.setText("已安装");

        } else {
            // GONE removes the badge from layout. Its text from an earlier installed binding is
            // left as it was.
            tagView.setVisibility(GONE);
        }
    }

    private void initViews() {
        iconView = new DBImageView(getContext());
        // Width goes through scaleX and height through scaleY.
        LayoutParams layoutParams = new LayoutParams(ScaleUtil.scaleX(150), ScaleUtil.scaleY(150));
        layoutParams.topMargin = ScaleUtil.scaleY(40);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(iconView, layoutParams);

        titleView = new DBTextView(getContext());
        titleView.setTextColor(0xffffffff);
        titleView.setGravity(Gravity.CENTER);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the scaled value is used as raw pixels.
        titleView.setTextSize(0, ScaleUtil.scaleY(30));
        titleView.setSingleLine();
        // This starting state matches the unfocused branch of onFocusChange.
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, ScaleUtil.scaleY(80));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(titleView, layoutParams);
        titleView.setBackgroundDrawable(DrawableUtil.createCornerDrawable(0x26ffffff, 0, 0, ScaleUtil.scale(18), ScaleUtil.scale(18)));


        tagView = new DBTextView(getContext());
        tagView.setTextColor(0xffffffff);
        tagView.setGravity(Gravity.CENTER);
        tagView.setTextSize(0, ScaleUtil.scaleY(24));
        LayoutParams tagParams = new LayoutParams(ScaleUtil.scaleX(96), ScaleUtil.scaleY(36));
        // Only a right alignment is given and no vertical rule, so RelativeLayout places the badge
        // at the top edge.
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(tagView, tagParams);
    }

    public void bindItem(ItemBean item, int row, int column) {
        // The fields are set before setData, so click and exposure callbacks that fire afterward
        // report this item, row and column. They are stored even when item is null.
        this.item = item;
        this.row = row;
        this.column = column;
        setData(item);
    }
}
