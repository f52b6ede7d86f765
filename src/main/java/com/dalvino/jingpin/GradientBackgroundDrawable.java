/*
 * Fills its bounds with a vertical linear gradient. The colors and positions given at construction
 * are kept, and each bounds change builds a LinearGradient on the shared anti-aliased paint. draw
 * then fills the bounds rectangle with that paint, and the alpha and color filter settings change
 * the same paint.
 */
package com.dalvino.jingpin;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 纵向渐变背景
 */
public class GradientBackgroundDrawable extends Drawable {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float[] positions;
    private int[] colors;

    public GradientBackgroundDrawable(float[] positions, int[] colors) {
        this.positions = positions;
        this.colors = colors;

    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int i) {
        paint.setAlpha(i);
    }

    /**
     * The shader is built whenever the bounds change, through either setBounds overload. Until
     * then, draw fills with the paint's plain color.
     */
    @Override
    public void setBounds(@NonNull Rect rect) {
        super.setBounds(rect);
    }

    @Override
    protected void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        // The gradient runs down x=0 from y=0 to the bounds height, and CLAMP repeats the end
        // colors past it; for example, positions {0, 1} over a 300-pixel-high rect put the first
        // color at y=0 and the last at y=300.
        LinearGradient linearGradient = new LinearGradient(
                0,
                0,
                0,
                rect.height(),
                colors,
                positions,
                Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);

    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, whatever colors or alpha are set.
        return PixelFormat.TRANSLUCENT;
    }
}
