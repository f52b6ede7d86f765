/*
 * Builds a full-screen topic page that fetches a topic by id over HTTP and shows its pictures as a
 * horizontal strip over a background image. The static focusTag is the one focus state:
 * ZhuantiPicFlagment rewrites it on left and right moves, and onEnter reads it to decide what to
 * open. init must run after construction, because it creates picFlagment, progressBar and errView,
 * which every key and load path uses. Item clicks come back as EventBus events, and those are
 * handled only while the view is attached to a window.
 */
package com.dalvino.ui.topic.pic.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import base.nview.NHorizontalScrollView;
import base.utils.LogUtil;
import base.utils.track.EventTracker;

import com.dalsaria.calendar.R;
import com.dalsaria.flames.ui.detail.MessageDetailActivity;
import com.dalsaria.www.okhttp.callback.ResultCallback;
import com.dalvino.activity.AppActivity;
import com.dalvino.api.HttpManager;
import com.dalvino.base.utils.config.AppConfig;
import com.dalvino.bean.EventBean;
import com.dalvino.bean.TopicPicDetailBean;
import com.dalvino.bean.TopicPicDetailItemBean;
import com.dalvino.bean.TopicPicDetailResponse;
import com.dalvino.helper.jump.JumpHelper;
import com.dalvino.helper.ui.image.DrawableUtil;
import com.dalvino.helper.ui.image.ImageLoader;
import com.dalvino.helper.ui.scale.LayoutUtil;
import com.dalvino.tools.ui.layout.ViewUtil;
import com.dalvino.leanbackmodule.autoboot.TransitionActivity;
import com.dalvino.view.ErrNoDataLinearLayout;
import com.dalvino.view.NProgressBar;
import com.google.gson.Gson;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicPicView extends RelativeLayout {
    private ImageView bgImage;
    private ZhuantiPicFlagment picFlagment;
    private NProgressBar progressBar;
    private String topicId;
    ErrNoDataLinearLayout errView;
    /**
     * Static, so it is shared by every instance and by the strip. Item tags have the form
     * "zd-<index>", while event 8 produces "pb-<data>".
     */
    public static String focusTag;
    /**
     * Read by goBack, which overwrites it with MessageDetailActivity and then clears it to null
     * after use.
     */
    public static Class backTarget;
    /**
     * Only read here, in goBack; together with a non-null backTarget it selects the push return
     * path.
     */
    public static boolean fromPush;

    public TopicPicView(Context context, String topic) {
        super(context);
        new ArrayList<>();
        this.topicId = topic;
    }

    public void init() {
        bgImage = new ImageView(getContext());
        super.addView(bgImage, LayoutUtil.createParams(0, 0, -2, -2, false));
        ImageLoader.loadResource(bgImage, R.drawable.skin);

        View bgMask = new View(getContext());
        // The 540-unit mask is anchored to the bottom edge: on a 1080-high screen it spans 540 to
        // 1080, fading from transparent to the opaque colour to darken the lower half.
        super.addView(bgMask, LayoutUtil.createParams(0, AppConfig.screenHeight - 540, -2, 540, false));
        ViewUtil.setBackground(bgMask,
                DrawableUtil.createGradient(0x00081E38, 0xFF081E38, GradientDrawable.Orientation.TOP_BOTTOM));

        // The strip and its children use the activity instance rather than this view's context.
        Context context = AppActivity.getInstance();
        picFlagment = new ZhuantiPicFlagment(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        NHorizontalScrollView horizontalScrollView;
        // If inflation or the cast fails, a plain NHorizontalScrollView is used so the strip still
        // exists.
        try {
            horizontalScrollView = (NHorizontalScrollView) inflater.inflate(R.layout.hsv, null);
        } catch (Exception e) {
            horizontalScrollView = new NHorizontalScrollView(context);
        }
        horizontalScrollView.addView(picFlagment);
        // The top is screenHeight - 564 and the height is 564, so the strip ends at the bottom
        // edge; for 1080 the top is 516.
        super.addView(horizontalScrollView, LayoutUtil.createParams(0, AppConfig.screenHeight - 416 - 74 - 74,
                AppConfig.screenWidth, 564, false));

        progressBar = new NProgressBar(context);
        progressBar.setVisibility(View.VISIBLE);
        // Centres a 100x100 spinner; on a 1920x1080 screen it is placed at (910, 490).
        addView(progressBar, LayoutUtil.createParams(
                (AppConfig.screenWidth - 100) / 2,
                (AppConfig.screenHeight - 100) / 2,
                100, 100, false));
        errView = new ErrNoDataLinearLayout(getContext());
        errView.setPendingText("该专题暂无数据");
        // Retry puts the error view back into status 0, the status set before every load, and then
        // requests the topic again.
        errView.setClickListener(new ErrNoDataLinearLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                errView.setStatus(0, -1);
                loadData();
            }
        });
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(errView, params);
        errView.setStatus(0, -1);

        loadData();
    }

    public void reportEvent(String eventId, String tag) {

    }

    public void moveLeft() {
        picFlagment.left();
    }

    public void moveRight() {
        picFlagment.right();
    }

    public void moveDown() {
        picFlagment.down();
    }

    public void moveUp() {
        picFlagment.up();
    }

    /**
     * While the error view is showing, Enter acts as a retry instead of an open. Any exception,
     * such as a null focusTag or no view carrying the tag, is caught and printed.
     */
    public void onEnter() {
        try {
            if (errView != null && errView.getVisibility() == View.VISIBLE) {
                errView.setStatus(0, -1);
                loadData();
                return;
            }
            String currentFocusTag = focusTag;
            if (isInTouchMode()) {
                // In touch mode the focus frame is first moved to the tagged item so it matches
                // what was tapped.
                picFlagment.moveto(currentFocusTag);
            }
            // Only item tags open something; a "pb-" tag stops after the focus move.
            if (currentFocusTag.startsWith("zd-")) {
                // Searches all descendants, which include the items the strip tags in addToView.
                TopicPicItemView item = super.findViewWithTag(currentFocusTag);
                TopicPicDetailItemBean topicPicDetailItemBean = item.getItemData();

                if (topicPicDetailItemBean == null) {
                    return;
                }
                JumpHelper.jump(AppActivity.getInstance(), topicPicDetailItemBean.getJumpConfig(),
                        topicPicDetailItemBean.getAppInfo(), "0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only after loadData has confirmed non-null data; R.drawable.skin is passed as the
     * default image for the background URL.
     */
    private void showData(TopicPicDetailBean topicPicDetailBean) {
        progressBar.setVisibility(View.INVISIBLE);
        picFlagment.setData(topicPicDetailBean);
        ImageLoader.load(topicPicDetailBean.getBg(), bgImage, R.drawable.skin);
    }

    public String getDefaultFocus() {
        // Resets focus to the first item, which setData then frames through moveto.
        focusTag = "zd-0";
        return focusTag;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with unregistering on detach, so handleEvent only fires while
        // this view is in a window.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    moveLeft();
                    return true;
                case KeyEvent.KEYCODE_DPAD_UP:
                    moveUp();
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    moveRight();
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    moveDown();
                    return true;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    onEnter();
                    return true;
                case KeyEvent.KEYCODE_BACK:
                    goBack();
                    return true;
            }
        }
        return true;
    }

    /**
     * fromPush is already true inside the first branch, so backTarget is always replaced with
     * MessageDetailActivity there. That activity is opened with a zoom/fade transition and the
     * current one finishes. Otherwise a set AppConfig.pushFlag is cleared and TransitionActivity
     * is started before finishing.
     */
    public void goBack() {
        EventTracker.track("专题——back");
        if (fromPush && backTarget != null) {
            AppActivity appActivity = AppActivity.getInstance();
            if (fromPush) {
                backTarget = MessageDetailActivity.class;
            }
            Intent i = new Intent(AppActivity.getInstance(), backTarget);
            AppActivity.getInstance().startActivity(i);
            appActivity.overridePendingTransition(R.anim.zoomin, R.anim.fade);
            appActivity.finish();
            backTarget = null;
        } else {
            AppActivity appActivity = AppActivity.getInstance();
            if (AppConfig.pushFlag) {
                LogUtil.log("frompush", "专题页");
                AppConfig.pushFlag = false;
                TransitionActivity.start((appActivity));
            }
            appActivity.finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventBean event) {
        switch (event.getEvent()) {
            case 0:
                focusTag = "zd-" + event.getData();
                onEnter();
                break;
            case 8:
                focusTag = "pb-" + event.getData();
                onEnter();
                break;
        }
    }

    /**
     * With no topic id, nothing is requested and the progress bar keeps its current visibility.
     */
    private void loadData() {
        if (topicId == null || topicId.length() <= 0) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        HttpManager.requestByUrl(AppActivity.getInstance(), new ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                progressBar.setVisibility(View.INVISIBLE);
                // Network failure uses error status 1, while a failed or empty result uses status
                // 2.
                errView.setStatus(1, -2);
            }

            @Override
            public void onResponse(String response) {
                // The business check runs before the data is read; either a failed result or
                // missing data shows the no-data state.
                TopicPicDetailResponse topicPicDetailResponse = new Gson()
                        .fromJson(response, TopicPicDetailResponse.class);
                // On a failed business result or missing data the no-data view is shown.
                if (!topicPicDetailResponse.isBizSucceed(false) || topicPicDetailResponse.getData() == null) {
                    progressBar.setVisibility(View.INVISIBLE);
                    errView.setStatus(2, -1);
                    return;
                }
                TopicPicDetailBean topicPicDetailBean = topicPicDetailResponse.getData();
                if (topicPicDetailBean != null) {
                    showData(topicPicDetailBean);
                }
            }

            @Override
            public void onSuccess(String response) {

            }
        }, topicId);
    }
}
