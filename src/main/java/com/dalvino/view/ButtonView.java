package com.dalvino.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.dalvino.helper.ui.scale.ScaleUtil;

/**
 * A focusable button of a screen, found by its tag: its back image, or its front image while it
 * has focus, stretched over it, and its text (size fs in design pixels, colour) centred at cx of
 * its width with the baseline at cy of its height.
 */
public class ButtonView extends android.view.View {
    private int back;
    private int front;
    private String text;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float cx = 0.5f;
    private float cy = 0.5f;

    public ButtonView(Context context) {
        super(context);
        setFocusable(true);
        paint.setColor(0xffffffff);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setBack(int resId) {
        back = resId;
        invalidate();
    }

    public void setFront(int resId) {
        front = resId;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setFs(int size) {
        paint.setTextSize(ScaleUtil.scale(size));
        invalidate();
    }

    public void setCx(float cx) {
        this.cx = cx;
    }

    public void setCy(float cy) {
        this.cy = cy;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int resId = isFocused() && front != 0 ? front : back;
        if (resId != 0) {
            Drawable image = getContext().getDrawable(resId);
            image.setBounds(0, 0, getWidth(), getHeight());
            image.draw(canvas);
        }
        if (text != null) {
            canvas.drawText(text, getWidth() * cx, getHeight() * cy, paint);
        }
    }
}
