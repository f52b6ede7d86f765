package com.dalvino.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalvino.activity.AppActivity;

import base.screen.BaseScreen;

/**
 * One tab of the home screen's strip: its title, or for a picture tab (type 10) its pictures
 * (unfocused, focused, selected). The current tab is highlighted; while the screen's focus is on
 * it (its tag), it also shows the focus mark. The manage tab can show a dot.
 */
public class TabView2 extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private String name;
    private int tabType;
    private boolean highLight;
    private boolean focusMark = true;
    private boolean showDot;
    private String focusPic, unfocusPic, selectPic;
    private String shownPic;

    public TabView2(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public void setTabImages(String focus, String unfocus, String select) {
        focusPic = focus;
        unfocusPic = unfocus;
        selectPic = select;
    }

    public void setHighLight(boolean highLight) {
        this.highLight = highLight;
        focusMark = true;
    }

    public boolean isHighLight() {
        return highLight;
    }

    public void setFocusMark(boolean focusMark) {
        this.focusMark = focusMark;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
        postInvalidate();
    }

    public boolean isShowDot() {
        return showDot;
    }

    /** True while the current screen's focus tag is this tab's and the mark is not turned off. */
    public boolean isFocusMarked() {
        if (!highLight || !focusMark || AppActivity.getInstance() == null) {
            return false;
        }
        BaseScreen scr = AppActivity.getInstance().getCurScr();
        return scr != null && getTag() != null && getTag().equals(scr.getCur());
    }

    private void showPicture(String url) {
        if (!TextUtils.isEmpty(url) && !url.equals(shownPic)) {
            shownPic = url;
            Glide.with(getContext()).load(url).into(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean focused = isFocusMarked();
        if (tabType == 10 && !TextUtils.isEmpty(focusPic)) {
            showPicture(focused ? focusPic : highLight && !TextUtils.isEmpty(selectPic) ? selectPic : unfocusPic);
            super.onDraw(canvas);
        } else if (name != null) {
            int h = getHeight();
            if (focused) {
                paint.setColor(0xffffffff);
                rect.set(h * 0.1f, h * 0.25f, getWidth() - h * 0.1f, h * 0.75f);
                canvas.drawRoundRect(rect, h * 0.25f, h * 0.25f, paint);
                paint.setColor(0xff1a2b4c);
            } else {
                paint.setColor(highLight ? 0xffffffff : 0x99ffffff);
            }
            paint.setTextSize(h * (focused || highLight ? 0.26f : 0.22f));
            paint.setFakeBoldText(highLight);
            canvas.drawText(name, getWidth() / 2f, h / 2f - (paint.ascent() + paint.descent()) / 2, paint);
            if (highLight && !focused) {
                paint.setColor(0xffffc833);
                canvas.drawRect(getWidth() / 2f - h * 0.12f, h * 0.72f, getWidth() / 2f + h * 0.12f, h * 0.74f, paint);
            }
        }
        if (showDot) {
            paint.setColor(0xffff3b30);
            canvas.drawCircle(getWidth() - h(0.2f), h(0.3f), h(0.04f), paint);
        }
    }

    private float h(float f) {
        return getHeight() * f;
    }
}
