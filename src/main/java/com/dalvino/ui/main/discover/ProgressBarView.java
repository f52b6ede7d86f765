/*
 * Draws a thin progress bar along the bottom of the view, with a percentage label inside an arrow
 * bitmap that follows the progress point. setProgress stores progress and maximum and redraws.
 * onDraw first paints the track, using the initial color when progress is zero or below, otherwise
 * the back color. It then paints the front color clipped to the progress fraction, or a full bar
 * once progress reaches the maximum. All shapes share one Paint and RectF, so color and alpha are
 * set before each draw.
 */
package com.dalvino.ui.main.discover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.annotation.FloatRange;
import android.text.TextUtils;
import android.view.View;

import com.dalsaria.calendar.R;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.uploadfile.tool.BitmapLoader;

public class ProgressBarView extends View {
    private Paint paint;

    /**
     * Starts at -1 with a maximum of 0; until setProgress gives a non-zero maximum, no fill is
     * drawn.
     */
    private float progress = -1;
    private String text;
    private int textSize;
    private int textColor;
    private int cornerRadius;
    private int backColor;
    private int frontColor;
    /**
     * -1 means unset; as an int it equals 0xFFFFFFFF, so opaque white cannot be picked as the
     * initial color.
     */
    private int initColor;
    private float maxProgress = 0;
    /**
     * -1 means unset; otherwise a fraction from 0 to 1 applied only to the initial-color track.
     */
    private float colorAlpha;

    private RectF rect;

    public ProgressBarView(Context context) {
        super(context);
        textColor = 0;
        // -1 makes every bar use half the view height as corner radius; any other value is scaled
        // and used instead.
        cornerRadius = -1;
        // Default text color 0 is fully transparent, so the label stays invisible until
        // setTextColor is called.
        textSize = 17;
        text = "";
        initColor = -1;
        colorAlpha = -1;
        initState();
        initPaint();
    }

    private void initState(){

    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        rect = new RectF();
    }

    /**
     * Setting both values together keeps the fraction progress / maxProgress consistent for the
     * next draw.
     */
    public void setProgress(float progress, float maxProgress) {
        this.progress = progress;
        this.maxProgress = maxProgress;
        invalidate();
    }

    public int getCornerR() {
        return cornerRadius;
    }

    public int getInitColor() {
        return initColor;
    }

    public String getText() {
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // The track is only painted while progress is below the maximum; once complete, the full
        // bar below covers it.
        if (progress < maxProgress) {
            // Every bar spans from height minus 4 scaled units down to one pixel above the bottom
            // edge.
            if (initColor != -1 && progress <= 0) {
                rect.left = 0;
                rect.top = getHeight() - ScaleUtil.scaleX(4);
                rect.right = getWidth();
                rect.bottom = getHeight() - 1;
                paint.setColor(initColor);
                // setAlpha after setColor overrides the color's own alpha, e.g. 0.5 gives 127.
                if (colorAlpha != -1) {
                    paint.setAlpha((int) (255 * colorAlpha));
                }
                if (cornerRadius == -1) {
                    canvas.drawRoundRect(rect, getHeight() / 2, getHeight() / 2, paint);
                } else {
                    canvas.drawRoundRect(rect, ScaleUtil.scale(cornerRadius), ScaleUtil.scale(cornerRadius), paint);
                }
                // The shared paint is reset to opaque so later bars and text are not drawn faded.
                if (colorAlpha != -1) {
                    paint.setAlpha(255);
                }
            } else {
                rect.left = 0;
                rect.top = getHeight() - ScaleUtil.scaleX(4);
                rect.right = getWidth();
                rect.bottom = getHeight() - 1;
                paint.setColor(backColor);
                if (cornerRadius == -1) {
                    canvas.drawRoundRect(rect, getHeight() / 2, getHeight() / 2, paint);
                } else {
                    canvas.drawRoundRect(rect, ScaleUtil.scale(cornerRadius), ScaleUtil.scale(cornerRadius), paint);
                }
            }
        }
        if (maxProgress != 0) {
            if (progress < maxProgress) {
                canvas.save();
                paint.setColor(frontColor);
                rect.left = 0;
                rect.top = getHeight() - ScaleUtil.scaleX(4);
                rect.right = getWidth();
                rect.bottom = getHeight() - 1;
                // Clipping cuts the rounded bar at the progress point; with width 600, progress 30
                // and maximum 120 the clip ends at x = 150.
                canvas.clipRect(0, 0, getWidth() * progress / maxProgress, getHeight(), Region.Op.INTERSECT);
                if (cornerRadius == -1) {
                    canvas.drawRoundRect(rect, getHeight() / 2, getHeight() / 2, paint);
                } else {
                    canvas.drawRoundRect(rect, ScaleUtil.scale(cornerRadius), ScaleUtil.scale(cornerRadius), paint);
                }

                canvas.restore();
            } else {
                // At or past the maximum the whole bar is filled, in the initial color when set,
                // else in the front color.
                if (initColor != -1) {
                    paint.setColor(initColor);
                    rect.left = 0;
                    rect.top = getHeight() - ScaleUtil.scaleX(4);
                    rect.right = getWidth();
                    rect.bottom = getHeight() - 1;
                    if (cornerRadius == -1) {
                        canvas.drawRoundRect(rect, getHeight() / 2, getHeight() / 2, paint);
                    } else {
                        canvas.drawRoundRect(rect, ScaleUtil.scale(cornerRadius), ScaleUtil.scale(cornerRadius), paint);
                    }
                } else {
                    paint.setColor(frontColor);
                    rect.left = 0;
                    rect.top = getHeight() - ScaleUtil.scaleX(4);
                    rect.right = getWidth();
                    rect.bottom = getHeight() - 1;
                    if (cornerRadius == -1) {
                        canvas.drawRoundRect(rect, getHeight() / 2, getHeight() / 2, paint);
                    } else {
                        canvas.drawRoundRect(rect, ScaleUtil.scale(cornerRadius), ScaleUtil.scale(cornerRadius), paint);
                    }
                }
            }
        }
        // The label is rebuilt on each draw, so a value passed to setText is replaced; progress 30
        // of 120 gives "25%".
        text = (int) Math.round((double) progress / (double) maxProgress * 100.0) + "%";
        if (!TextUtils.isEmpty(text)) {
            paint.setTextSize(ScaleUtil.scale(textSize));
            paint.setColor(textColor);
            float textLeft;
            // The 64-unit label box is centered on the progress point and clamped to the view; at
            // a scale of 1 and width 600, half progress gives 300 - 32 = 268, while 2% (x = 12)
            // gives 0.
            if (progress / maxProgress < (float) ScaleUtil.scaleX(32) / (float) getWidth()) {
                textLeft = 0;
            } else if (progress / maxProgress > (float) (getWidth() - ScaleUtil.scaleX(32)) / (float) getWidth()) {
                textLeft = getWidth() - ScaleUtil.scaleX(64);
            } else {
                textLeft = progress / maxProgress * getWidth() - ScaleUtil.scaleX(32);
            }

            // The arrow bitmap is requested on every draw; if it is missing, only the text is
            // drawn.
            final Bitmap bm = BitmapLoader.load(getContext(), R.drawable.discover_pb_arrow);

            if (bm != null) {
                rect.left = textLeft;
                rect.top = 0;
                rect.right = textLeft + ScaleUtil.scaleX(64);
                rect.bottom = ScaleUtil.scaleY(37);
                canvas.drawBitmap(bm, null, rect, null);
            }

            final int textLen = measureText(text);
            final Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            // Centers the baseline in a 32-unit band; with top -28 and bottom 7, (32 - 7 + 28) / 2
            // gives 26 after integer division.
            final float textTop = (ScaleUtil.scaleY(32) - fontMetrics.bottom - fontMetrics.top) / 2;
            // Horizontally centers the measured text inside the 64-unit box starting at textLeft.
            canvas.drawText(text, (ScaleUtil.scaleX(64) - textLen) / 2.0f + textLeft, textTop, paint);
        }
    }

    public void setBackColor(int i) {
        backColor = i;
        invalidate();
    }

    /**
     * Like the corner, initial-color, text-color and text-size setters, this does not call
     * invalidate, so it takes effect on the next draw.
     */
    public void setColorAlph(@FloatRange(from = 0.0f, to = 1.0f) float k) {
        colorAlpha = k;
    }

    public void setCornerR(int i) {
        cornerRadius = i;
    }

    public void setFrontColor(int i) {
        frontColor = i;
        invalidate();
    }

    public void setInitColor(int i) {
        initColor = i;
    }

    public void setText(String s) {
        text = s;
        invalidate();
    }

    public void setTextColor(int i) {
        textColor = i;
    }

    public void setTextSize(int i) {
        textSize = i;
    }

    private int measureText(String s) {

        return (int) paint.measureText(s);
    }

}
