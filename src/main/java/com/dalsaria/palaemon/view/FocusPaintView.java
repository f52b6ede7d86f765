package com.dalsaria.palaemon.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.dalsaria.palaemon.config.PalaemonConfig;
import com.dalsaria.palaemon.entity.FocusedBgResource;

/**
 * A layer over a list that paints the focus frame around a rectangle in its own coordinates:
 * the frame bitmap (setBitmapRect) stretched a tenth of the smaller side beyond the rectangle, or
 * else the drawable of the current focus resource. showFocus places it, moveFocus glides it from
 * where it stands (in focus mode 1, over the configured duration), scrollFocus follows a scroll.
 */
public class FocusPaintView extends View {
    private final Rect shown = new Rect();
    private final Rect from = new Rect();
    private final Rect to = new Rect();
    private final Rect frame = new Rect();
    private Bitmap bitmap;
    private FocusedBgResource bgRes;
    private ValueAnimator animator;

    public FocusPaintView(Context context) {
        super(context);
        setFocusable(false);
    }

    public void setBitmapRect(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setCurbmp(FocusedBgResource res) {
        bgRes = res;
    }

    /** The frame's rectangle now. */
    public Rect getFocusRect() {
        return shown;
    }

    /** Places the frame at to at once (from is where it was). */
    public void showFocus(Rect from, Rect to) {
        stop();
        shown.set(to);
        invalidate();
    }

    public void moveFocus(Rect to) {
        stop();
        if (shown.isEmpty() || PalaemonConfig.getInstance().getFocusMode() != 1) {
            showFocus(null, to);
            return;
        }
        from.set(shown);
        this.to.set(to);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(PalaemonConfig.getInstance().getFocusDuration());
        animator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            shown.set(mix(from.left, this.to.left, f), mix(from.top, this.to.top, f),
                    mix(from.right, this.to.right, f), mix(from.bottom, this.to.bottom, f));
            invalidate();
        });
        animator.start();
    }

    /** Follows a scroll: the frame moves with the content without gliding. */
    public void scrollFocus(Rect from, Rect to, int mode) {
        showFocus(from, to);
    }

    private void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private static int mix(int a, int b, float f) {
        return Math.round(a + (b - a) * f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shown.isEmpty()) {
            return;
        }
        int m = Math.min(shown.width(), shown.height()) / 10;
        frame.set(shown.left - m, shown.top - m, shown.right + m, shown.bottom + m);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, frame, null);
        } else if (bgRes != null) {
            Drawable d = getResources().getDrawable(bgRes.getDrawableRes());
            d.setBounds(frame);
            d.draw(canvas);
        }
    }
}
