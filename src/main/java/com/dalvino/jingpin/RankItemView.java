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
import com.dalvino.bean.AppRankBean;
import com.dalvino.provider.dal.net.http.response.CustomResponse;
import com.dalvino.helper.ui.scale.ScaleUtil;

import base.utils.track.EventTracker;

/**
 * One app of the JingPin rank row: its place (the first three on their own colours), icon and
 * title; OK opens its detail view.
 */
public class RankItemView extends RelativeLayout {
    private static final int[] PLACE_BG = {R.drawable.t_1, R.drawable.t_2, R.drawable.t_3};
    private final ImageView placeView;
    private final TextView placeText;
    private final ImageView iconView;
    private final TextView titleView;
    private AppRankBean bean;
    private CustomResponse.TypeBean typeBean;
    private int row, position;

    public RankItemView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setTag("jinpin_rank");
        setBackgroundResource(R.drawable.jp_list_bj_1);
        placeView = new ImageView(context);
        addView(placeView, new LayoutParams(ScaleUtil.scaleX(80), ScaleUtil.scaleY(80)));
        placeText = new TextView(context);
        placeText.setGravity(Gravity.CENTER);
        placeText.setTextColor(Color.WHITE);
        placeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scale(36));
        addView(placeText, new LayoutParams(ScaleUtil.scaleX(80), ScaleUtil.scaleY(80)));
        iconView = new ImageView(context);
        LayoutParams lp = new LayoutParams(ScaleUtil.scaleX(200), ScaleUtil.scaleY(200));
        lp.addRule(CENTER_HORIZONTAL);
        lp.topMargin = ScaleUtil.scaleY(120);
        addView(iconView, lp);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scale(32));
        lp = new LayoutParams(-1, ScaleUtil.scaleY(60));
        lp.topMargin = ScaleUtil.scaleY(350);
        addView(titleView, lp);
        setOnClickListener(v -> {
            if (bean != null && !TextUtils.isEmpty(bean.getView())) {
                EventTracker.track("dbsc_home_nav", "click", System.currentTimeMillis(), EventTracker.buildParams("精品", typeBean == null ? "" : typeBean.getModelId(), typeBean == null ? "" : typeBean.getModelName(), null, String.valueOf(row), String.valueOf(position), "0", "1", bean.getAppid(), bean.getTitle(), "", "0"));
                PageOpener.openView(bean.getView(), "1", false, AppActivity.getInstance(), null);
            }
        });
    }

    public void bind(CustomResponse.TypeBean typeBean, int row, int position, AppRankBean bean) {
        this.typeBean = typeBean;
        this.row = row;
        this.position = position;
        this.bean = bean;
        placeView.setImageResource(position < PLACE_BG.length ? PLACE_BG[position] : R.drawable.t_4);
        placeText.setText(String.valueOf(position + 1));
        titleView.setText(bean.getTitle());
        if (TextUtils.isEmpty(bean.getAppico())) {
            iconView.setImageResource(R.drawable.icon_ad_default);
        } else {
            Glide.with(getContext()).load(bean.getAppico()).into(iconView);
        }
    }
}
