/*
 * Stacks two rotating tiles vertically, a tall one on top and a short one below, and drives them
 * together. setItems hands each tile one list, gives the two tiles consecutive report positions,
 * and either resets or advances both. refreshTime advances them again, selfSwitch refreshes
 * whichever tile shows a given package, and recycle clears their image requests.
 */
package com.dalvino.jingpin;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.dalsaria.calendar.R;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.provider.dal.net.http.response.ItemBean;

import java.util.List;

public class JinPinLayout extends LinearLayout implements JinPinItemView2, View.OnClickListener, View.OnTouchListener {

    /**
     * Sizes in design units, scaled by ScaleUtil when the tiles are laid out.
     */
    int itemWidth = 400;
    int topHeight = 490;
    int bottomHeight = 233;

    private JinPinItemView topView;
    private JinPinItemView bottomView;

    public JinPinLayout(Context context) {
        this(context, 4);
    }


    /**
     * Each tile starts with a placeholder drawable that is also its error image, so it shows
     * something before any data is bound.
     */
    private void initViews(Context context) {
        topView = new JinPinItemView(context);
        topView.setTag("jinpin_JinPinTop");
        topView.setFocusable(true);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(ScaleUtil.scaleX(itemWidth), ScaleUtil.scaleY(topHeight));
        layoutParams.topMargin = ScaleUtil.scaleY(50);
        layoutParams.rightMargin = ScaleUtil.scaleX(24);
        addView(topView, layoutParams);

        bottomView = new JinPinItemView(context);
        bottomView.setTag("jinpin_FirstDown");
        bottomView.setFocusable(true);
        layoutParams = new LayoutParams(ScaleUtil.scaleX(itemWidth), ScaleUtil.scaleY(bottomHeight));
        layoutParams.topMargin = ScaleUtil.scaleY(24);
        addView(bottomView, layoutParams);


        topView.setImageResource(R.drawable.tui1);
        topView.setErrorRes(R.drawable.tui1);
        bottomView.setImageResource(R.drawable.tui2);
        bottomView.setErrorRes(R.drawable.tui2);

        topView.setOnClickListener(this);
        bottomView.setOnClickListener(this);
        // Touches go through onTouch, while key presses still reach the click listener.
        topView.setOnTouchListener(this);
        bottomView.setOnTouchListener(this);

    }


    /**
     * changeCount starts at -1, so the first advance passes 0 and makes both tiles pick afresh;
     * later calls pass 1, 2 and so on, and the tiles rotate.
     */
    public void advanceChange() {
        ++changeCount;
        topView.setChangeTimes(changeCount);
        topView.advance();
        bottomView.setChangeTimes(changeCount);
        bottomView.advance();
    }

    @Override
    public void refreshTime() {
        advanceChange();
    }

    /**
     * Forces a fresh selection on both tiles; setItems calls it when the swap flag flips.
     */
    public void resetChange() {
        changeCount = 0;
        topView.setChangeTimes(changeCount);
        topView.advance();
        bottomView.setChangeTimes(changeCount);
        bottomView.advance();
    }

    @Override
    public void onClick(View v) {
        if (v == topView) {
            topView.onClick();
        } else if (v == bottomView) {
            bottomView.onClick();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only when the finger lifts, and returns true for every event, so the tile's own
        // touch click handling never runs.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            onClick(v);
        }
        return true;
    }

    public JinPinLayout(Context context, int rowStart) {
        super(context);
        this.rowStart = rowStart;
        setOrientation(VERTICAL);
        initViews(context);
    }

    private boolean swapped;
    private int rowStart = 4;
    /**
     * Stays -1 until the first change; see advanceChange.
     */
    private int changeCount = -1;

    /**
     * Lists beyond the second are ignored, and a missing list leaves that tile with no data, so
     * its advance does nothing.
     */
    public void setItems(List<List<ItemBean>> lists, int row, boolean isSwap) {
        if (lists.size() >= 2) {
            topView.setData(lists.get(0));
            bottomView.setData(lists.get(1));
        } else if (lists.size() == 1) {
            topView.setData(lists.get(0));
            bottomView.setData(null);
        } else {
            topView.setData(null);
            bottomView.setData(null);
        }
        //上值
        topView.setRow(0);
        // Positions count up from rowStart, two per row: with rowStart 4 and row 1, the top tile
        // reports 6 and the bottom tile 7.
        topView.setRowPosition(rowStart + row * 2);
        //下值
        bottomView.setRow(0);
        bottomView.setRowPosition(rowStart + row * 2 + 1);

        // swapped starts false, so a first call with isSwap false advances changeCount from -1 to
        // 0, which also resets both tiles.
        if (swapped != isSwap) {
            resetChange();
        } else {
            advanceChange();
        }
        swapped = isSwap;
    }

    @Override
    public boolean selfSwitch(String thePackage) {
        // The top tile is tried first, and the bottom one only when the top did not match.
        if(topView.refreshIfPackage(thePackage)) {
            return true;
        }

        return bottomView.refreshIfPackage(thePackage);
    }

    @Override
    public void recycle() {
        Glide.with(getContext()).clear(topView);
        Glide.with(getContext()).clear(bottomView);
    }
}
