/*
 * Draws one app card with an icon, title, description, download count and an installed badge, all
 * laid out in code. bind stores the item with its row and position before filling the views. Both
 * the click path and the exposure callback send those stored values to the DiscoverItemListener.
 * Attach, detach, visibility and window focus changes are forwarded to an ExposureTracker, which
 * calls back through its show() callback.
 */
package com.dalvino.ui.main.discover.rows;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import base.utils.PackageUtils;
import base.utils.SpanUtils;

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

public class AppItemView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener, View.OnFocusChangeListener {

    private DBImageView icon;
    private DBTextView titleView;
    private DBTextView descView;
    private DBTextView installedTag;
    private DBTextView downloadCount;

    private ExposureTracker exposureTracker;

    private ItemBean item;
    private int row;
    private int position;
    private DiscoverItemListener listener;

    /**
     * The card can take focus in touch mode too, which drives the marquee in onFocusChange; clicks
     * are handled by this view itself.
     */
    public AppItemView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnFocusChangeListener(this);
        setOnClickListener(this);

        initViews();

        // The tracker is set to a 0.5 visible ratio and a 1000 ms minimum show time. Its callback
        // checks item and listener because neither is set at construction.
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

    public DBImageView getIcon() {
        return icon;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        exposureTracker.onAttached();
    }

    /**
     * Before bind, this reports a null item with row and position 0.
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

    @Override
    public void onFocusChange(View view, boolean isFocus) {
        // Focused text scrolls as a marquee, which a TextView runs only while selected; losing
        // focus goes back to an end ellipsis.
        if (isFocus) {
            titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            descView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            titleView.setSelected(true);
            descView.setSelected(true);
        } else {
            titleView.setSelected(false);
            descView.setSelected(false);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            descView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Treats a finger lift as a click and consumes every event by returning true, so a view
        // using this listener gets no other touch handling.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            onClick(view);
        }
        return true;
    }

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

    public void setData(ItemBean item) {
        // The rounded translucent background is set first, so a null item or an item without
        // AppInfo still gets it. Those early returns leave the previous bind's texts and icon in
        // place.
        Drawable stateBg = DrawableUtil.createRoundDrawable(
                0x25FFFFFF, ScaleUtil.scale(18)
        );
        setBackgroundDrawable(stateBg);
        if (item == null) {
            return;
        }

        AppInfo entryItem = item.getInfo();
        if (entryItem == null) {
            return;
        }
        titleView.setText(item.getTitle());
        // Installed state is queried from the package name on each bind.
        setRightTag(PackageUtils.isInstalled(AppActivity.getInstance(), item.getInfo().getPackname()));

        ImageLoader.load(entryItem.getAppico(), R.drawable.tui6, R.drawable.tui6, 18, icon);

        descView.setText(item.getDesc());
        // An empty download count clears the previous bind's text. The span colours only the
        // number, so in "1200次下载" characters 0-3 are coloured.
        if (!TextUtils.isEmpty(entryItem.getDownnum())) {
            String text = entryItem.getDownnum() + "次下载";
            SpannableString span = new SpannableString(text);
            SpanUtils.setForegroundColor(span, 0xFF22D4FF, 0, entryItem.getDownnum().length());
            downloadCount.setText(span);
        } else {
            downloadCount.setText("");
        }
    }

    public void setOnChildItemOptListener(DiscoverItemListener listener) {
        this.listener = listener;
    }

    /**
     * When installed, the badge shows with its dark corner background; otherwise it is GONE, so it
     * takes no space.
     */
    public void setRightTag(boolean installed) {
        if (installed) {
            installedTag.setVisibility(VISIBLE);
            Drawable bgDrawable = DrawableUtil.createCornerDrawable(0x32000000, 0, ScaleUtil.scale(18), 0, ScaleUtil.scale(18));
            installedTag.setBackgroundDrawable(bgDrawable);
            installedTag.setText("已安装");
        } else {
            installedTag.setVisibility(View.GONE);
        }
    }

    /**
     * Children stack vertically by top margin on one RelativeLayout, all centred horizontally: the
     * icon at 40, the title at 207, the description at 250 and the count at 308 design units. The
     * badge sits at the top right with no margin. Text sizes are set in pixels from ScaleUtil
     * values, so they scale the same way as the layout.
     */
    private void initViews() {
        RelativeLayout.LayoutParams params;

        icon = new DBImageView(getContext());
        params = new RelativeLayout.LayoutParams(
                ScaleUtil.scaleX(150),
                ScaleUtil.scaleY(150));
        params.topMargin = ScaleUtil.scaleY(40);
        params.addRule(CENTER_HORIZONTAL);
        addView(icon, params);

        titleView = new DBTextView(getContext());
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scaleY(30));
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = ScaleUtil.scaleY(207);
        params.addRule(CENTER_HORIZONTAL);
        addView(titleView, params);

        installedTag = new DBTextView(getContext());
        installedTag.setTextColor(0xFFFFFFFF);
        installedTag.setGravity(Gravity.CENTER);
        installedTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scaleY(24));
        params = new RelativeLayout.LayoutParams(ScaleUtil.scaleX(96), ScaleUtil.scaleY(36));
        params.addRule(ALIGN_PARENT_RIGHT);
        addView(installedTag, params);

        descView = new DBTextView(getContext());
        descView.setTextColor(0x96FFFFFF);
        descView.setSingleLine(true);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scaleY(24));
        descView.setEllipsize(TextUtils.TruncateAt.END);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = ScaleUtil.scaleY(250);
        params.addRule(CENTER_HORIZONTAL);
        addView(descView, params);

        downloadCount = new DBTextView(getContext());
        downloadCount.setTextColor(0x96FFFFFF);
        downloadCount.setSingleLine(true);
        downloadCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scaleY(22));
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = ScaleUtil.scaleY(308);
        params.addRule(CENTER_HORIZONTAL);
        addView(downloadCount, params);
    }

    /**
     * Fields are set before setData, so a click or exposure right after binding reports this item,
     * not the previous one.
     */
    public void bind(ItemBean item, int row, int position) {
        this.item = item;
        this.row = row;
        this.position = position;
        setData(item);
    }
}
