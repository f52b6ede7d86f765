/*
 * Builds a horizontal bar with two IconTextButtons, back-to-top and search, placed on either side
 * of a 1px anchor at the horizontal center, plus a translucent hint line under them. Clicks go to
 * the BottomBarListener given to the constructor and are also logged through EventTracker, using
 * the row index set by setRowIndex. An ExposureTracker, set to a visible ratio of 0.8 and a
 * minimum show time of 1000, gets this view's attach, detach, aggregated-visibility and
 * window-focus callbacks, and its show callback logs one show event per button. Call setRowIndex
 * before the bar becomes visible, because show events are skipped while the row index is still 0.
 */
package com.dalvino.jingpin;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.calendar.R;
import com.dalvino.exposure.ExposureTracker;
import com.dalvino.exposure.ExposureCallback;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.jingpin.BottomBarListener;
import com.dalvino.jingpin.IconTextButton;
import base.utils.track.EventTracker;

public class BackTopBar extends RelativeLayout implements View.OnClickListener {

    /**
     * May be null; onClick then does nothing at all, and no click events are tracked either.
     */
    private BottomBarListener listener;
    private IconTextButton backButton;
    private IconTextButton searchButton;
    private ExposureTracker exposureTracker;
    /**
     * Sent as the row field of every show and click event; the default 0 suppresses show events
     * entirely.
     */
    private int rowIndex;

    public BackTopBar(Context context, BottomBarListener bottomBarListener) {
        super(context);
        listener = bottomBarListener;
        // MarginLayoutParams is used so that the parent honours the scaled bottom margin of 60
        // below the bar.
        ViewGroup.MarginLayoutParams lys = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        lys.bottomMargin = ScaleUtil.scaleY(60);
        setLayoutParams(lys);
        // 1px anchor in the horizontal center; the two buttons are aligned to its edges
        View view = new View(context);
        // Fixed id so that the ALIGN_RIGHT and ALIGN_LEFT rules below can reference the anchor.
        view.setId(1);
        LayoutParams layoutParams1 = new LayoutParams(1, 1);
        layoutParams1.addRule(CENTER_HORIZONTAL);
        addView(view, layoutParams1);

        backButton = new IconTextButton(context);
        backButton.setTag("jinpin_back");
        // The id is needed because the hint text is positioned BELOW this button.
        backButton.setId(2);
        backButton.setFocusable(true);
        LayoutParams layoutParams2 = new LayoutParams(ScaleUtil.scaleY(343),
                ScaleUtil.scaleY(143));
        // Aligning the right edge to a 1px centered anchor ends the button at the center, so back
        // sits left of center.
        layoutParams2.addRule(ALIGN_RIGHT, view.getId());
        addView(backButton, layoutParams2);
        backButton.setOnClickListener(this);
        backButton.setContent("回到顶部", R.drawable.db_jp_top);

        searchButton = new IconTextButton(context);
        searchButton.setTag("jinpin_back_s");
        searchButton.setFocusable(true);
        LayoutParams layoutParams3 = new LayoutParams(ScaleUtil.scaleY(343),
                ScaleUtil.scaleY(143));
        // Aligning the left edge to the same anchor starts search at the center, mirroring the
        // back button on the right.
        layoutParams3.addRule(ALIGN_LEFT, view.getId());
        searchButton.setGravity(Gravity.CENTER);
        addView(searchButton, layoutParams3);
        searchButton.setOnClickListener(this);
        searchButton.setContent("搜索", R.drawable.db_jp_search);

        TextView hintTextView = new TextView(context);
        hintTextView.setText("按【返回键】回顶部");
        hintTextView.setAlpha(0.6f);
        hintTextView.setTextColor(Color.WHITE);
        hintTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scaleSize(24));

        LayoutParams layoutParams4 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams4.addRule(CENTER_HORIZONTAL);
        layoutParams4.addRule(BELOW, backButton.getId());
        // The negative margin pulls the hint 10 scaled units up toward the buttons' lower edge.
        layoutParams4.topMargin = -ScaleUtil.scaleY(10);

        addView(hintTextView, layoutParams4);

        exposureTracker = new ExposureTracker(this);
        exposureTracker.setVisibleRatio(0.8f);
        exposureTracker.setMinShowTime(1000);
        exposureTracker.setCallback(new ExposureCallback() {
            @Override
            public void show() {
                // Position field 0 marks the back button and 1 marks search, matching the values
                // sent by onClick.
                if (rowIndex != 0) {
                    EventTracker.track("dbsc_home_nav", "show", System.currentTimeMillis(), EventTracker.buildParams("精品", "", "", null, rowIndex + "", 0 + "", 0 + "", 1 + "", "", "回到顶部", "", "0"));
                    EventTracker.track("dbsc_home_nav", "show", System.currentTimeMillis(), EventTracker.buildParams("精品", "", "", null, rowIndex + "", 1 + "", 0 + "", 1 + "", "", "搜索", "", "0"));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Both click branches depend on the listener, so tracking only happens when a listener
        // exists.
        if (listener != null) {
            if (view == backButton) {
                listener.onBottomBackClick();
                EventTracker.track("dbsc_home_nav", "click", System.currentTimeMillis(), EventTracker.buildParams("精品", "", "", null, rowIndex + "", 0 + "", 0 + "", 1 + "", "", "回到顶部", "", "0"));
            } else if (view == searchButton) {
                listener.onBottomSearchClick();
                EventTracker.track("dbsc_home_nav", "click", System.currentTimeMillis(), EventTracker.buildParams("精品", "", "", null, rowIndex + "", 1 + "", 0 + "", 1 + "", "", "搜索", "", "0"));
            }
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

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }
}
