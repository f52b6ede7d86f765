/*
 * Custom view that draws a rounded-rect progress bar with centred text. onDraw paints up to three
 * layers. While progress is below max it draws a base layer: initColor when progress is zero or
 * less and initColor is set, otherwise backColor. It then draws a front layer clipped to the
 * progress fraction, or a full layer once progress reaches max, and finally the text. Fields use
 * -1 to mean "unset". Setters for the back and front colors, progress and text call invalidate;
 * the other setters only store their value, which takes effect on the next redraw.
 */
package com.dalsaria.flames.ui.detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.annotation.Nullable;
import android.support.annotation.FloatRange;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dalsaria.flames.ui.util.AxisUtil;
import com.dalsaria.gonzalez.view.GonView;

public class FlaPureColorRoundRectProgressBar extends GonView {
    /**
     * -1 means no alpha override. Otherwise this is a 0 to 1 fraction, scaled to 0 to 255, that is
     * applied only to the initColor layer.
     */
    private float colorAlph = -1;
    /**
     * cornerR and initColor use -1 as unset. Because -1 is also the ARGB value of opaque white
     * (0xFFFFFFFF), that color reads as unset when passed to setInitColor.
     */
    private int backColor, frontColor, textColor = 0, cornerR = -1, initColor = -1;

    private Paint mPaint;
    /**
     * Unscaled size; onDraw passes it through AxisUtil.scaleTxtSize each time it draws text.
     */
    private int textSize = 17;
    /**
     * With the defaults (progress -1, max 0), onDraw draws only the base layer and the text,
     * because a zero max skips the front layer and its division by max.
     */
    private float progress = -1, max = 0;
    private RectF mRectF;
    private String text = "";

    public FlaPureColorRoundRectProgressBar(Context context) {
        super(context);
        initData();
        initView();
    }

    public FlaPureColorRoundRectProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initData();
        initView();
    }

    private void initData() {
    }

    private void initView() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        // One RectF is shared by every layer, and each branch resets its bounds before drawing.
        mRectF = new RectF();
    }

    public int getCornerR() {
        return cornerR;
    }

    public int getInitColor() {
        return initColor;
    }

    public String getText() {
        return text;
    }

    private int getStringWidth(String strText) {
        // The measured width is truncated to int, so the horizontal centring can be off by less
        // than a pixel.
        int result = (int) mPaint.measureText(strText);
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //无进度并且设置了初始颜色则起始颜色
        if (progress < max) {
            if ((initColor) != -1 && progress <= 0) {
                // Each side is inset by one pixel, so the rounded edges stay inside the view
                // bounds.
                mRectF.left = 1;
                mRectF.top = 1;
                mRectF.right = getWidth() - 1;
                mRectF.bottom = getHeight() - 1;
                mPaint.setColor(initColor);
                if (colorAlph != -1) {
                    // For example, colorAlph 0.5 gives alpha 127, because 127.5 is truncated by
                    // the int cast.
                    mPaint.setAlpha((int) (colorAlph * 255));
                }
                // cornerR -1 gives a radius of half the height, so the ends are fully rounded. In
                // every layer, a set cornerR goes through AxisUtil scaling.
                if (cornerR == -1) {
                    canvas.drawRoundRect(mRectF, getHeight() / 2, getHeight() / 2, mPaint);
                } else {
                    canvas.drawRoundRect(mRectF, AxisUtil.scaleX(cornerR), AxisUtil.scaleY(cornerR), mPaint);
                }
                if (colorAlph != -1) {
                    mPaint.setAlpha(255);
                }
            } else {
                mRectF.left = 1;
                mRectF.top = 1;
                mRectF.right = getWidth() - 1;
                mRectF.bottom = getHeight() - 1;
                mPaint.setColor(backColor);
                if (cornerR == -1) {
                    canvas.drawRoundRect(mRectF, getHeight() / 2, getHeight() / 2, mPaint);
                } else {
                    canvas.drawRoundRect(mRectF, AxisUtil.scaleX(cornerR), AxisUtil.scaleY(cornerR), mPaint);
                }
            }
        }
        // The front layer is skipped when max is 0, because the clip width divides by max.
        if (max != 0) {
            if (progress < max) {
                canvas.save();
                mPaint.setColor(frontColor);
                mRectF.left = 1;
                mRectF.top = 1;
                mRectF.right = getWidth() - 1;
                mRectF.bottom = getHeight() - 1;
                // The clip keeps only the left progress/max share of the width, so the full
                // rounded rect shows up to the progress point. For example, width 200, progress 30
                // and max 100 clip at x = 60. The save/restore pair keeps this clip away from the
                // text layer.
                canvas.clipRect(0, 0, getWidth() * progress / max, getHeight(), Region.Op.INTERSECT);
                if (cornerR == -1) {
                    canvas.drawRoundRect(mRectF, getHeight() / 2, getHeight() / 2, mPaint);
                } else {
                    canvas.drawRoundRect(mRectF, AxisUtil.scaleX(cornerR), AxisUtil.scaleY(cornerR), mPaint);
                }
                canvas.restore();
            } else {
                // At or past max the whole bar is filled, in initColor when it is set and in
                // frontColor otherwise.
                if (initColor != -1) {
                    mPaint.setColor(initColor);
                    mRectF.left = 1;
                    mRectF.top = 1;
                    mRectF.right = getWidth() - 1;
                    mRectF.bottom = getHeight() - 1;
                    if (cornerR == -1) {
                        canvas.drawRoundRect(mRectF, getHeight() / 2, getHeight() / 2, mPaint);
                    } else {
                        canvas.drawRoundRect(mRectF, AxisUtil.scaleX(cornerR), AxisUtil.scaleY(cornerR), mPaint);
                    }
                } else {
                    mPaint.setColor(frontColor);
                    mRectF.left = 1;
                    mRectF.top = 1;
                    mRectF.right = getWidth() - 1;
                    mRectF.bottom = getHeight() - 1;
                    if (cornerR == -1) {
                        canvas.drawRoundRect(mRectF, getHeight() / 2, getHeight() / 2, mPaint);
                    } else {
                        canvas.drawRoundRect(mRectF, AxisUtil.scaleX(cornerR), AxisUtil.scaleY(cornerR), mPaint);
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(text)) {
            mPaint.setTextSize(AxisUtil.scaleTxtSize(textSize));
            mPaint.setColor(textColor);
            int textWidth = getStringWidth(text);
            Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();
            // Centres the text vertically. Font metrics give a negative top and a positive bottom,
            // so (height - bottom - top) / 2 places the glyph box's midpoint at the view centre.
            // For example, height 60, top -40 and bottom 10 give baseline 45.
            int baseline = (getHeight() - fontMetrics.bottom - fontMetrics.top) / 2;
            // Text wider than the view starts at a negative x and is cut off on both sides.
            canvas.drawText(text, (getWidth() - textWidth) / 2, baseline, mPaint);
        }
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
        invalidate();
    }

    /**
     * Only affects the initColor layer, and it takes effect on the next redraw because no
     * invalidate is called.
     */
    public void setColorAlph(@FloatRange(from = 0, to = 1) float colorAlph) {
        this.colorAlph = colorAlph;
    }

    public void setCornerR(int cornerR) {
        this.cornerR = cornerR;
    }

    public void setFrontColor(int frontColor) {
        this.frontColor = frontColor;
        invalidate();
    }

    public void setInitColor(int initColor) {
        this.initColor = initColor;
    }

    public void setProgress(float progress, float max) {
        this.progress = progress;
        this.max = max;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
