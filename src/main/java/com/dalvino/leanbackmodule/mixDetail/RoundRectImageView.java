package com.dalvino.leanbackmodule.mixDetail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalvino.helper.ui.scale.ScaleUtil;

/**
 * An ImageView whose picture is clipped to a rectangle with rounded corners; setCornerR takes the
 * radius in design pixels.
 */
public class RoundRectImageView extends ImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private int cornerR;

    public RoundRectImageView(Context context) {
        super(context);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornerR(int cornerR) {
        this.cornerR = ScaleUtil.scale(cornerR);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cornerR > 0) {
            path.reset();
            rect.set(0, 0, getWidth(), getHeight());
            path.addRoundRect(rect, cornerR, cornerR, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
