package app.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

/** Stand-in for the ad SDK's ScreenAdapter (SDK internals, served by no registry): places views given on a 1920x1080 design on the screen. */
public class ScreenAdapter {
    private static final ScreenAdapter INSTANCE = new ScreenAdapter();

    public static ScreenAdapter getInstance() {
        return INSTANCE;
    }

    private float scale() {
        return Resources.getSystem().getDisplayMetrics().widthPixels / 1920f;
    }

    /** Layout params at (x, y) of size w x h on the design, scaled to the screen. */
    public RelativeLayout.LayoutParams createLayoutParams(int x, int y, int w, int h) {
        float s = scale();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Math.round(w * s), Math.round(h * s));
        params.leftMargin = Math.round(x * s);
        params.topMargin = Math.round(y * s);
        return params;
    }

    /** A design size in pixels as dp on the screen (for text sizes). */
    public float pxToDp(int px) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return px * scale() / dm.density;
    }
}
