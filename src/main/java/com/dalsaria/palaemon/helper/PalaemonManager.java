package com.dalsaria.palaemon.helper;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

/**
 * How palaemon animates the focused view's scale.
 */
public class PalaemonManager {
    private static final PalaemonManager instance = new PalaemonManager();
    private final TimeInterpolator timeInterpolator = new DecelerateInterpolator();

    public static PalaemonManager getInstance() {
        return instance;
    }

    /** Property animation, so the scale stays on the view (scaleX/scaleY). */
    public boolean isPropertyAnimator() {
        return true;
    }

    public TimeInterpolator getTimeInterpolator() {
        return timeInterpolator;
    }

    public long getScaleDuration() {
        return 200;
    }
}
