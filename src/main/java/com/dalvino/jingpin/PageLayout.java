package com.dalvino.jingpin;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvino.activity.AppActivity;
import com.dalvino.helper.MessagePoller;
import com.dalvino.provider.dal.net.http.response.DataJinPinBean;
import com.dalvino.screen.HomeScreen;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.view.TabView;

import java.util.ArrayList;
import java.util.List;

import base.nview.NHorizontalScrollView;

/**
 * The first row of the JingPin tab: on the left the update entry ("jinpin_viewUpdate", shown
 * while apps have updates; OK goes to the manage tab) and the newest entry ("jinpin_viewLatest";
 * OK goes to the discover tab), then a scrolling strip of the page's columns, each a pair of
 * rotating tiles (JinPinLayout) from one entry of the server's page.
 */
public class PageLayout extends RelativeLayout {
    private final TabView viewUpdate;
    private final TabView viewLatest;
    private final TextView updateText;
    private final LinearLayout columns;
    private final NHorizontalScrollView scrollView;
    private final List<JinPinLayout> layouts = new ArrayList<>();
    private ChildScrollListener scrollListener;

    public PageLayout(Context context) {
        super(context);
        setClipChildren(false);
        setLayoutParams(new RelativeLayout.LayoutParams(-1, ScaleUtil.scaleY(820)));

        viewUpdate = entry(context, "jinpin_viewUpdate", 0xff2f7de1);
        updateText = label(context, viewUpdate, "应用更新");
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScaleUtil.scaleX(260), ScaleUtil.scaleY(233));
        lp.leftMargin = ScaleUtil.scaleX(124);
        lp.topMargin = ScaleUtil.scaleY(50);
        addView(viewUpdate, lp);
        viewUpdate.setVisibility(GONE);
        viewUpdate.setPos(new int[]{124, 50, 260, 233});
        viewUpdate.setOnClickListener(v -> openTab(7));

        viewLatest = entry(context, "jinpin_viewLatest", 0xff2fb24c);
        label(context, viewLatest, "最新上架");
        lp = new RelativeLayout.LayoutParams(ScaleUtil.scaleX(260), ScaleUtil.scaleY(233));
        lp.leftMargin = ScaleUtil.scaleX(124);
        lp.topMargin = ScaleUtil.scaleY(50 + 233 + 24);
        addView(viewLatest, lp);
        viewLatest.setOnClickListener(v -> openTab(1));
        viewLatest.setPos(new int[]{124, 50 + 233 + 24, 260, 233});

        scrollView = new NHorizontalScrollView(context);
        scrollView.setClipToPadding(false);
        scrollView.setScrolled((l, t, oldl, oldt) -> {
            if (scrollListener != null) {
                scrollListener.onChildScrollDistance(l - oldl, 0);
            }
        });
        columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        columns.setClipChildren(false);
        columns.setPadding(0, 0, ScaleUtil.scaleX(124), 0);
        scrollView.addView(columns);
        lp = new RelativeLayout.LayoutParams(-1, -1);
        lp.leftMargin = ScaleUtil.scaleX(124 + 260 + 24);
        addView(scrollView, lp);
    }

    private static TabView entry(Context context, String tag, int color) {
        TabView view = new TabView(context);
        view.setTag(tag);
        view.setBackgroundColor(color);
        return view;
    }

    private static TextView label(Context context, TabView parent, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scale(34));
        parent.addView(tv, new RelativeLayout.LayoutParams(-1, -1));
        return tv;
    }

    private static void openTab(int type) {
        if (AppActivity.getInstance() != null && AppActivity.getInstance().getCurScr() instanceof HomeScreen) {
            HomeScreen hs = (HomeScreen) AppActivity.getInstance().getCurScr();
            int id = hs.findTabIdByType(type);
            if (id >= 0) {
                hs.setCurTab(id);
            }
        }
    }

    public void setOnChildScrollListener(ChildScrollListener l) {
        scrollListener = l;
    }

    /** One column of tiles for each entry; a later call fills the columns again. */
    public void setData(List<DataJinPinBean> data, boolean isFromNet) {
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            JinPinLayout layout;
            if (i < layouts.size()) {
                layout = layouts.get(i);
            } else {
                layout = new JinPinLayout(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
                lp.rightMargin = ScaleUtil.scaleX(24);
                columns.addView(layout, lp);
                layouts.add(layout);
            }
            layout.setVisibility(VISIBLE);
            layout.setItems(data.get(i).getItems(), i, isFromNet);
        }
        for (int i = data.size(); i < layouts.size(); i++) {
            layouts.get(i).setVisibility(GONE);
        }
        updateNeedUpdateNum();
    }

    /** Shows the update entry with the count while apps have updates. */
    public void updateNeedUpdateNum() {
        MessagePoller.getInstance().queryUpdateCount(count -> post(() -> {
            boolean show = count != null && !"0".equals(count);
            updateText.setText(show ? "应用更新 " + count : "应用更新");
            viewUpdate.setVisibility(show ? VISIBLE : GONE);
        }));
    }

    /** The menu key's "换一换": every column steps to its next tiles. */
    public void switchMenu() {
        for (JinPinLayout layout : layouts) {
            layout.refreshTime();
        }
    }

    public boolean selfSwitch(String packageName) {
        for (JinPinLayout layout : layouts) {
            if (layout.selfSwitch(packageName)) {
                return true;
            }
        }
        return false;
    }

    public void resetFocus() {
        scrollView.scrollTo(0, 0);
    }
}
