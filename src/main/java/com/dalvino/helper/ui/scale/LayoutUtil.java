package com.dalvino.helper.ui.scale;

import android.widget.RelativeLayout;

/**
 * RelativeLayout params for a view placed at x, y with size w, h: createParams takes design
 * pixels and scales them (a negative size is the store's own: -1 wraps the content, -2 fills the
 * parent, as its full-screen backgrounds and its text labels use them), with uniform
 * scaling (by the width) when square is set; createLayoutParams takes pixels of this screen.
 */
public class LayoutUtil {

    public static RelativeLayout.LayoutParams createParams(int x, int y, int w, int h, boolean square) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                w < 0 ? size(w) : ScaleUtil.scaleX(w), h < 0 ? size(h) : square ? ScaleUtil.scaleX(h) : ScaleUtil.scaleY(h));
        lp.leftMargin = ScaleUtil.scaleX(x);
        lp.topMargin = square ? ScaleUtil.scaleX(y) : ScaleUtil.scaleY(y);
        return lp;
    }

    public static RelativeLayout.LayoutParams createLayoutParams(int x, int y, int w, int h, boolean square) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
        lp.leftMargin = x;
        lp.topMargin = y;
        return lp;
    }

    private static int size(int storeSize) {
        return storeSize == -2 ? RelativeLayout.LayoutParams.MATCH_PARENT : RelativeLayout.LayoutParams.WRAP_CONTENT;
    }
}
