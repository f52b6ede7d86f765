/*
 * Shows a recommended app as an inflated card with an icon, a title, a five-star score, a
 * description and an install-state badge. bindItem stores the ItemBean with its row and column and
 * fills the card through setData. Clicks and the ExposureTracker's show callback report that
 * stored item, row and column to a DiscoverItemListener. Touches go to onTouch, which consumes
 * every event and treats the finger lift as a click, while key-driven clicks reach onClick
 * directly. Attach, detach, aggregated visibility and window focus are forwarded to the tracker
 * from the matching callbacks.
 */
package com.dalvino.ui.main.discover.rows;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.utils.PackageUtils;

import com.dalsaria.calendar.R;
import com.dalvino.base.appinfo.AppInfo;
import com.dalvino.commonview.baseview.FitImageView;
import com.dalvino.helper.ui.image.DrawableUtil;
import com.dalvino.helper.ui.image.ImageLoader;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.exposure.ExposureCallback;
import com.dalvino.exposure.ExposureTracker;
import com.dalvino.provider.dal.net.http.response.ItemBean;
import com.dalvino.ui.main.discover.DiscoverItemListener;

/**
 * 推荐位置的 App
 */
public class AppRecommendItemView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {

    private DiscoverItemListener childItemListener;
    private ItemBean item;

    private FitImageView iconView;
    private TextView titleView;
    private TextView tagView;
    private LinearLayout scoreLayout;
    private TextView descView;

    private ExposureTracker exposureHelper;

    private int row;
    private int column;

    public AppRecommendItemView(Context context) {
        super(context);

        setFocusable(true);
        setFocusableInTouchMode(true);

        initViews();

        // 处理曝光上报
        ExposureTracker tracker = new ExposureTracker(this);
        // The tracker uses a visible ratio of 0.5 and a minimum show time of 1000. The callback
        // stays silent until both an item and a listener exist.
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

    public FitImageView getIcon() {
        return iconView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        exposureHelper.onAttached();
    }

    @Override
    public void onClick(View v) {
        // Also reached from onTouch when the finger lifts. The item passed is null if nothing has
        // been bound yet.
        if (null != childItemListener) {
            childItemListener.onChildItemClickListener(item, row, column);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        exposureHelper.onDetached();
    }

    /**
     * 抬起时按点击处理，并消费触摸事件
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Because this returns true, the view's own touch handling does not run, so a tap produces
        // one click, and it comes from here.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            onClick(view);
        }
        return true;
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

    public void setData(ItemBean itemBean) {

        // A null item or missing AppInfo returns before any view is changed, keeping whatever an
        // earlier binding displayed.
        if (itemBean == null) return;
        AppInfo app = itemBean.getInfo();
        if (app == null) return;

        titleView.setText(itemBean.getTitle());

        // 显示描述信息
        if (!TextUtils.isEmpty(itemBean.getDesc())) {
            // An empty or null description clears descView's text.
            descView.setText(itemBean.getDesc());
        } else {
            descView.setText("");
        }

        try {
            // Any exception from building the stars is swallowed, so the badge and icon below
            // still update.
            showScore(scoreLayout, app.getScore());
        } catch (Exception e) {
        }
        // The installed state is read again from the package name on every bind.
        setRightTag(PackageUtils.isInstalled(getContext(), itemBean.getInfo().getPackname()));
        ImageLoader.load(app.getAppico(), R.drawable.tui_recommend, R.drawable.tui_recommend, 18, iconView);
    }

    public void setOnChildItemOptListener(DiscoverItemListener childItemListener) {
        this.childItemListener = childItemListener;
    }

    public void setRightTag(boolean installed) {
        if (installed) {
            tagView.setVisibility(VISIBLE);
            tagView.setBackgroundResource(R.drawable.canteen_app_nor_tag_bg);
            tagView.setText("已安装");

        } else {
            tagView.setVisibility(GONE);
            // The not-installed text and background are set even though the badge is hidden, so it
            // does not keep the installed look from an earlier binding.
            tagView.setText("未安装");
            tagView.setBackgroundResource(R.drawable.discover_tag_install_bg);
        }
    }

    private void initViews() {

        // Inflating with this view as root attaches the layout's views as children, which lets
        // findViewById below find them. The casts expect those ids to have these view types.
        inflate(getContext(), R.layout.three_app_type_view, this);
        iconView = (FitImageView) findViewById(R.id.type_three_two_icon);
        titleView = (TextView) findViewById(R.id.type_three_two_appname);
        scoreLayout = (LinearLayout) findViewById(R.id.type_three_two_appstars);
        descView = (TextView) findViewById(R.id.type_three_two_desc);
        tagView = (TextView) findViewById(R.id.type_three_two_tag);

        setOnClickListener(this);
        // Registering the touch listener routes taps through onTouch rather than the default click
        // path.
        setOnTouchListener(this);

        // The background is set once here, not on each bind.
        setBackgroundDrawable(DrawableUtil.createRoundDrawable(0x25ffffff, ScaleUtil.scale(18)));
    }

    public void bindItem(ItemBean item, int row, int column) {
        // The fields are stored before setData, so the callbacks report the new item and position.
        this.item = item;
        this.row = row;
        this.column = column;
        setData(item);
    }

    private void showScore(LinearLayout starLayout, int score) {
        // Clearing first makes a rebind replace the stars instead of adding five more each time.
        starLayout.removeAllViews();
        for (int i = 1; i <= 5; i++) {

            // Both sides use scaleX so each star stays square, with a right margin of 6 after it.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScaleUtil.scaleX(21), ScaleUtil.scaleX(21));
            layoutParams.setMargins(0, 0, ScaleUtil.scale(6), 0);

            ImageView imageView = new ImageView(getContext());
            // The score is read as half-stars out of 10 across slots 1 to 5. A slot is full while
            // score/2 >= i, and the slot right after the full ones is half when the score is odd.
            // For 7, slots 1 to 3 are full, slot 4 is half since (7+1)/2 = 4, and slot 5 is empty.
            // Scores of 10 or more fill all five slots, and 0 or below leaves all five empty.
            if (score / 2 >= i) {
                imageView.setBackgroundResource(R.drawable.liebiao_star1);
            } else {
                if (score % 2 != 0 && (score + 1) / 2 == i) {
                    imageView.setBackgroundResource(R.drawable.liebiao_star3);
                } else {
                    imageView.setBackgroundResource(R.drawable.liebiao_star2);
                }
            }

            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(layoutParams);

            starLayout.addView(imageView);
        }
    }
}
