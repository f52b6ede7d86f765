/*
 * Lays out topic items in one row at a fixed spacing and tags each one "zd-<index>". It moves the
 * focus frame and scroll state as TopicPicView.focusTag changes. The strip reads and writes that
 * static tag directly, so it and TopicPicView share a single focus state. Left and right find
 * items only after setData has added them, and setData also adds a FocusView whose painter calls
 * the inherited drawFocus.
 */
package com.dalvino.ui.topic.pic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;

import base.nview.FocusView;

import core.base.Paintable;

import com.dalvino.activity.AppActivity;
import com.dalvino.base.utils.config.AppConfig;
import com.dalvino.bean.EventBean;
import com.dalvino.bean.TopicPicDetailBean;
import com.dalvino.bean.TopicPicDetailItemBean;
import com.dalvino.flagment.FocusLayout;
import com.dalvino.helper.ui.scale.LayoutUtil;
import com.dalvino.helper.ui.scale.ScaleUtil;

import org.greenrobot.eventbus.EventBus;

public class ZhuantiPicFlagment extends FocusLayout {
    /**
     * Slot pitch in layout units, used for item x positions and widths; the scaled copy is used
     * for scroll steps.
     */
    private final int mDisWidth = 343;
    private final int mActualDisWidth = ScaleUtil.scale(mDisWidth);
    /**
     * Set by setData to the list size. It bounds right-moves.
     */
    protected int itemCount;

    public ZhuantiPicFlagment(Context context) {
        super(context);
        super.setImageIndex(0);
    }

    /**
     * Position is index * 343 + 120, so index 2 lands at x = 806, y = 50. Each item is 315 wide,
     * leaving 28 between slots, and setPos records the same rectangle as the layout params.
     */
    private void addToView(TopicPicItemView item, int index) {
        if (item != null) {
            item.setTag("zd-" + index);
            int x = index * mDisWidth + 120;
            int y = 50;
            item.setPos(new int[]{x, y, 343 - 28, 416});
            addView(item, LayoutUtil.createParams(x, y, 343 - 28, 416, false));
        }
    }

    @Override
    public void down() {
        String currentFocusTag = TopicPicView.focusTag;
        if (TextUtils.isEmpty(currentFocusTag)) {
            return;
        }
    }

    @Override
    public int getMw() {
        int width = super.getChildCount() * mDisWidth + 120;
        return ScaleUtil.scale(Math.max(AppConfig.screenWidth, width));
    }

    public int getN() {
        return itemCount;
    }

    @Override
    public void left() {
        String currentFocusTag = TopicPicView.focusTag;
        if (TextUtils.isEmpty(currentFocusTag)) {
            return;
        }
        if (currentFocusTag.startsWith("zd-")) {
            String[] str = currentFocusTag.split("-");
            int index = Integer.parseInt(str[1]);
            if (index > 0) {
                View view = super.findViewWithTag(currentFocusTag);

                if (view == null)
                    return;
                TopicPicView.focusTag = str[0] + "-" + (index - 1);
                if (TopicPicView.focusTag.startsWith("zd-")) {
                    moveto(TopicPicView.focusTag);
                }

                //如果是切换图片,判断itemview是否在屏幕内
                int[] point = new int[2];
                view.getLocationOnScreen(point);
                // dx changes only when ox > 0 and the current item's left edge is within 80% of
                // the screen width. Stepping from index 1 to 0 uses the scaled 120 left margin,
                // and any other step uses one scaled slot.
                if (ox > 0 && point[0] <= ScaleUtil.getScreenWidth() * 0.8F) {
                    if (index == 1) {
                        dx -= ScaleUtil.scale(120);
                    } else {
                        dx -= mActualDisWidth;
                    }
                    startScroller();
                }
            }
        }
    }

    @Override
    public void ok() {

    }

    @Override
    public void right() {
        String currentFocusTag = TopicPicView.focusTag;
        if (TextUtils.isEmpty(currentFocusTag)) {
            return;
        }
        if (currentFocusTag.startsWith("zd-")) {
            String[] str = currentFocusTag.split("-");
            int index = Integer.parseInt(str[1]);
            if (index < itemCount) {
                String nextFocusTag;
                if (index == itemCount - 1) {
                    nextFocusTag = "zd-" + (index + 1);
                } else {
                    nextFocusTag = str[0] + "-" + (index + 1);
                }
                View view = super.findViewWithTag(nextFocusTag);
                if (view == null) {
                    return;
                }
                TopicPicView.focusTag = nextFocusTag;
                if (TopicPicView.focusTag.startsWith("zd-")) {
                    moveto(TopicPicView.focusTag);
                }

                //如果是切换图片,判断右边item是否在屏幕内
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // Scrolls one scaled slot when the newly focused item's right edge passes the
                // screen edge; with a 1920-wide screen, x = 1800 and width 315 give 195 > 0.
                if ((location[0] + view.getWidth() - ScaleUtil.getScreenWidth()) > 0) {
                    dx += mActualDisWidth;
                    startScroller();
                }
            }
        }
    }

    @Override
    public void up() {

    }

    public void setData(TopicPicDetailBean detail) {
        // Runs on the UI thread so it can be called from the network callback. Existing children
        // are kept, and new items are appended.
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                itemCount = detail.getList().size();
                for (int i = 0; i < itemCount; i++) {
                    TopicPicDetailItemBean item = (TopicPicDetailItemBean) detail.getList().get(i);
                    TopicPicItemView ad = new TopicPicItemView(AppActivity.getInstance());
                    ad.setData(item);
                    final int position = i;
                    ad.setOnClickListener(v -> {
                        // Sends the position to TopicPicView.handleEvent, which turns it into
                        // "zd-<position>" and opens it.
                        EventBus.getDefault().post(new EventBean(0, position));
                    });
                    addToView(ad, i);
                }
                // Spans itemCount + 1 slots plus the margin; for 5 items, 120 + 6 * 343 = 2178,
                // never below screenWidth.
                int maxWidth = Math.max(AppConfig.screenWidth, 120 + (itemCount + 1) * 343);

                fv = new FocusView(AppActivity.getInstance());
                fv.setPaintable(new Paintable() {
                    @Override
                    public void paint(Canvas canvas) {
                        drawFocus(canvas);
                    }
                });
                // Added after the items so it draws over them.
                addView(fv, LayoutUtil.createParams(0, 0, maxWidth, AppConfig.screenHeight, false));
                // Frames the current tag, which is "zd-0" when getDefaultFocus was called.
                moveto(TopicPicView.focusTag);
            }
        });
    }
}
