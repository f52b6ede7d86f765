package com.dalvino.jingpin;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalsaria.calendar.R;
import com.dalvino.activity.AppActivity;
import com.dalvino.activity.PageOpener;
import com.dalvino.helper.jump.JumpHelper;
import com.dalvino.provider.dal.net.http.response.CustomResponse;
import com.dalvino.helper.ui.scale.ScaleUtil;

import base.utils.track.EventTracker;

/**
 * A wide picture card of a further JingPin row with its title along the bottom; OK opens the
 * item's jump, or its detail view.
 */
public class JinPinCellView extends RelativeLayout {
    private final ImageView picView;
    private final TextView titleView;
    private CustomResponse.ItemBean item;

    public JinPinCellView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        picView = new ImageView(context);
        picView.setScaleType(ImageView.ScaleType.FIT_XY);
        picView.setImageResource(R.drawable.tui7);
        addView(picView, new LayoutParams(-1, -1));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scale(28));
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setPadding(ScaleUtil.scaleX(20), 0, ScaleUtil.scaleX(20), 0);
        titleView.setBackgroundColor(0x99000000);
        LayoutParams lp = new LayoutParams(-1, ScaleUtil.scaleY(60));
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(titleView, lp);
        setOnClickListener(v -> onItemClick());
    }

    public void setData(CustomResponse.ItemBean item) {
        this.item = item;
        titleView.setText(item.getTitle());
        titleView.setVisibility(TextUtils.isEmpty(item.getTitle()) ? GONE : VISIBLE);
        if (TextUtils.isEmpty(item.getPic())) {
            picView.setImageResource(R.drawable.tui7);
        } else {
            Glide.with(getContext()).load(item.getPic()).into(picView);
        }
    }

    private void onItemClick() {
        if (item == null) {
            return;
        }
        EventTracker.track("dbsc_home_nav", "click", System.currentTimeMillis(), EventTracker.buildParams(item.getNavName(), item.getModelId(), item.getModelName(), null, String.valueOf(item.getRow()), String.valueOf(item.getPosition()), "0", "1", "", item.getTitle(), "", "0"));
        if (item.getJumpConfig() != null && JumpHelper.jump(AppActivity.getInstance(), item.getJumpConfig(), item.getInfo(), "15", item.getNavName())) {
            return;
        }
        if (!TextUtils.isEmpty(item.getView())) {
            PageOpener.openView(item.getView(), "1", false, AppActivity.getInstance(), null);
        }
    }

    public void recycle() {
        Glide.with(getContext()).clear(picView);
    }
}
