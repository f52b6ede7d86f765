package com.dalvino.view;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

/**
 * A tile a FocusLayout moves its frame to: pos is its x, y, w, h in design pixels, highlighted its
 * pressed state; subclasses draw in drawContent, or hold child views (TabView).
 */
public class BaseButton extends RelativeLayout {
    private int[] pos = new int[4];
    private boolean highlighted;

    public BaseButton(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public int[] getPos() {
        return pos;
    }

    public void setPos(int[] pos) {
        this.pos = pos;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        invalidate();
    }

    /** Takes over another tile's place, as when a recycled tile shows its item. */
    public void setItem(BaseButton vc) {
        pos = vc.pos.clone();
    }

    public void drawContent(Canvas canvas) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
    }
}
