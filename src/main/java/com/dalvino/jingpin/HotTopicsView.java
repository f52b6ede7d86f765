/*
 * Builds a fixed column of three NavItemView switches stacked under one another, with a
 * JinPinItemView topic tile below them, on top of a background chosen by layoutType. bindData
 * hands one item list to each of the four children and assigns their row positions. It then either
 * resets or advances a shared change counter that every child receives before it rotates.
 * refreshTime advances the same counter. onClick forwards to whichever child was clicked,
 * selfSwitch asks the switches about a package change, and recycle releases their images.
 */
package com.dalvino.jingpin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.dalsaria.calendar.R;
import com.dalvino.helper.ui.image.ImageLoader;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.provider.dal.net.http.response.ItemBean;

import java.util.List;

public class HotTopicsView extends RelativeLayout implements JinPinItemView2,View.OnClickListener {
    /**
     * This is the width shared by the background, all three switches and the topic tile.
     */
    int itemWidth = 486;
    private NavItemView firstSwitch, secondSwitch, thirdSwitch;
    /**
     * The counter starts at -1 so that the first nextChange brings it to 0, the same value that
     * reset sets.
     */
    int changeTimes = -1;
    private int layoutType;
    private ImageView backgroundView;
    private int backgroundRes=0;
    private JinPinItemView topicView;

    public HotTopicsView(Context context,int layoutType) {
        super(context);
        this.layoutType=layoutType;
        initViews(context);
    }

    private void initViews(Context context) {
        backgroundView=new ImageView(context);
        // The background's top margin of 50 matches the first switch, and its height of 606 equals
        // 246+180+180, so it spans exactly the three switches.
        LayoutParams lp=new LayoutParams(ScaleUtil.scaleWidth(itemWidth), ScaleUtil.scaleHeight(606));
        lp.topMargin=ScaleUtil.scaleHeight(50);
        addView(backgroundView,lp);
        switch (layoutType){
            // Layout types 3, 4 and 5 have their own backgrounds, and any other value falls to the
            // default. The chosen drawable is kept so that bindData can pass it along when it
            // loads a remote image.
            case 3:
                backgroundRes=R.drawable.hotapps_bj_1;
                break;
            case 4:
                backgroundRes=R.drawable.hotapps_bj_4;
                break;
            case 5:
                backgroundRes=R.drawable.hotapps_bj_2;
                break;
            default:
                backgroundRes=R.drawable.hotapps_bj_3;
                break;
        }
        backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
        backgroundView.setImageResource(backgroundRes);
        firstSwitch = new NavItemView(context, true);
        // The ids are needed because each following view is placed BELOW the one before it by id.
        firstSwitch.setId(R.id.switch_right_1);
        firstSwitch.setFocusable(true);
        firstSwitch.setTag("jinpin_One");
        firstSwitch.setOnClickListener(this);
        LayoutParams params = new LayoutParams(ScaleUtil.scaleWidth(itemWidth), ScaleUtil.scaleHeight(246));
        params.topMargin = ScaleUtil.scaleHeight(50);
        addView(firstSwitch, params);

        secondSwitch = new NavItemView(context, false);
        secondSwitch.setId(R.id.switch_right_2);
        secondSwitch.setFocusable(true);
        secondSwitch.setTag("jinpin_Two");
        secondSwitch.setOnClickListener(this);
        params = new LayoutParams(ScaleUtil.scaleWidth(itemWidth), ScaleUtil.scaleHeight(180));
        params.addRule(RelativeLayout.BELOW, firstSwitch.getId());
        addView(secondSwitch, params);

        thirdSwitch = new NavItemView(context, false);
        thirdSwitch.setId(R.id.switch_right_3);
        thirdSwitch.setFocusable(true);
        thirdSwitch.setTag("jinpin_Three");
        thirdSwitch.setOnClickListener(this);
        params = new LayoutParams(ScaleUtil.scaleWidth(itemWidth), ScaleUtil.scaleHeight(180));
        params.addRule(RelativeLayout.BELOW, secondSwitch.getId());
        addView(thirdSwitch, params);

        topicView = new JinPinItemView(context);
        topicView.setFocusable(true);
        topicView.setScaleType(ImageView.ScaleType.FIT_XY);
        topicView.setTag("jinpin_Four");
        topicView.setOnClickListener(this);
        // For layout type 3 no error drawable is set here; bindData sets one later.
        if (layoutType==3){
            topicView.setImageResource(R.drawable.hottopics_bj_1);
        }
        else{
            topicView.setImageResource(R.drawable.hottopics_bj_default);
            topicView.setErrorRes(R.drawable.hottopics_bj_default);
        }
        params = new LayoutParams(ScaleUtil.scaleWidth(itemWidth),
                ScaleUtil.scaleHeight(117));
        params.addRule(RelativeLayout.BELOW, thirdSwitch.getId());
        params.topMargin=ScaleUtil.scaleHeight(24);
        addView(topicView, params);
    }



    /**
     * All four children get the same counter value before rotating or advancing, which keeps them
     * in step.
     */
    public void nextChange() {
        changeTimes++;

        firstSwitch.setChangeTimes(changeTimes);
        firstSwitch.rotate();
        secondSwitch.setChangeTimes(changeTimes);
        secondSwitch.rotate();
        thirdSwitch.setChangeTimes(changeTimes);
        thirdSwitch.rotate();
        topicView.setChangeTimes(changeTimes);
        topicView.advance();
    }
    @Override
    public void refreshTime() {
        nextChange();
    }

    public void reset() {
        changeTimes = 0;

        firstSwitch.setChangeTimes(changeTimes);
        firstSwitch.rotate();
        secondSwitch.setChangeTimes(changeTimes);
        secondSwitch.rotate();
        thirdSwitch.setChangeTimes(changeTimes);
        thirdSwitch.rotate();
        topicView.setChangeTimes(changeTimes);
        topicView.advance();
    }

    @Override
    public void onClick(View view) {
        if (view==firstSwitch){
            firstSwitch.clickCurrent();
        }
        else if (view==secondSwitch){
            secondSwitch.clickCurrent();
        }
        else if (view==thirdSwitch){
            thirdSwitch.clickCurrent();
        }
        else if (view==topicView){
            topicView.onClick();
        }
    }

    /**
     * The data must hold at least four lists. A missing list, or a null argument, throws inside
     * the try block; the error is printed, the children already set keep their data, and the row
     * positions and rotation below still run.
     */
    public void bindData(List<List<ItemBean>> newAppsDatas, int index, boolean isLast,String jinpinBgImage) {
        try{
            firstSwitch.setData(newAppsDatas.get(0));
            secondSwitch.setData(newAppsDatas.get(1));
            thirdSwitch.setData(newAppsDatas.get(2));
            if (layoutType==3){
                topicView.setData(newAppsDatas.get(3));
                topicView.setImageResource(R.drawable.hottopics_bj_1);
                topicView.setErrorRes(R.drawable.hottopics_bj_1);
            }
            else{
                topicView.setData(newAppsDatas.get(3));
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        if(!TextUtils.isEmpty(jinpinBgImage)){
            ImageLoader.load(jinpinBgImage,backgroundView,backgroundRes);
        }
        // A worked example of the positions: index 0 gives 3, 4, 5 and 6, and index 2 gives 7, 8,
        // 9 and 10.
        firstSwitch.setRow(0);
        firstSwitch.setRowPosition(3+index*2);
        secondSwitch.setRow(0);
        secondSwitch.setRowPosition(3+index*2+1);
        thirdSwitch.setRow(0);
        thirdSwitch.setRowPosition(3+index*2+2);
        topicView.setRow(0);
        topicView.setRowPosition(3+index*2+3);
        // restart the rotation when the flag flips, otherwise advance it
        if(this.lastFlag!=isLast){
            reset();
        }else {
            nextChange();
        }
        lastFlag = isLast;
    }
    private boolean lastFlag;


    @Override
    public boolean selfSwitch(String keyword) {
        // The check short-circuits at the first switch that reports a change, and the topic tile
        // is not asked.
        return firstSwitch.onPackageChanged(keyword)||secondSwitch.onPackageChanged(keyword)||thirdSwitch.onPackageChanged(keyword);
    }

    @Override
    public void recycle() {
        firstSwitch.recycle();
        secondSwitch.recycle();
        thirdSwitch.recycle();
        // The two image views are cleared through Glide, since the switches release their own
        // content.
        Glide.with(getContext()).clear(topicView);
        Glide.with(getContext()).clear(backgroundView);
    }
}
