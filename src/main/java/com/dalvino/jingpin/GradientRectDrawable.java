/*
 * A Drawable that fills its bounds with a vertical linear gradient made from the given colors and
 * stop positions. The gradient shader sits on one shared paint and is rebuilt whenever bounds
 * change, so draw only paints the rectangle. Alpha and color filter changes also go to that paint.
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

public class GradientRectDrawable extends Drawable {

    private int[] colors;
    private float[] positions;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Positions may be null to spread colors evenly; otherwise they must match colors in length.
     */
    public GradientRectDrawable(float[] positions, int[] colors) {
        this.positions = positions;
        this.colors = colors;
    }

    /**
     * The shader is rebuilt here and in onBoundsChange, spanning 0 to the bounds height.
     */
    @Override
    public void setBounds(@NonNull Rect bounds) {
        super.setBounds(bounds);
        // The gradient runs from y 0, not bounds.top, so bounds from top 10 with height 100 end
        // the gradient at y 100, and the last ten rows clamp to the final color.
        LinearGradient g = new LinearGradient(0, 0, 0, bounds.height(), colors, positions, Shader.TileMode.CLAMP);
        paint.setShader(g);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        paint.setShader(new LinearGradient(0, 0, 0, bounds.height(), colors, positions, Shader.TileMode.CLAMP));
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent since gradient colors or alpha may be partly transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
