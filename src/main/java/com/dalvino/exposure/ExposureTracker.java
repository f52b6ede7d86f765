package com.dalvino.exposure;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Counts a view as seen (ExposureCallback.show) once it has stood attached, visible, in a focused
 * window and at least visibleRatio of its area on screen for minShowTime ms; it counts again
 * after the view has gone from sight.
 */
public class ExposureTracker {
    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Rect rect = new Rect();
    private float visibleRatio = 0.5f;
    private long minShowTime = 1000;
    private ExposureCallback callback;
    private boolean attached, visible = true, windowFocused = true;
    private boolean pending, shown, away;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            pending = false;
            if (inSight()) {
                // Back in sight after a check that found it away: it counts at the next check,
                // once it has stood minShowTime.
                if (!shown && !away) {
                    shown = true;
                    if (callback != null) {
                        callback.show();
                    }
                }
                away = false;
            } else {
                shown = false;
                away = true;
            }
            update();
        }
    };

    public ExposureTracker(View view) {
        this.view = view;
    }

    public void setVisibleRatio(float visibleRatio) {
        this.visibleRatio = visibleRatio;
    }

    public void setMinShowTime(long minShowTime) {
        this.minShowTime = minShowTime;
    }

    public void setCallback(ExposureCallback callback) {
        this.callback = callback;
    }

    public void onAttached() {
        attached = true;
        update();
    }

    public void onDetached() {
        attached = false;
        update();
    }

    public void onVisibilityChanged(boolean isVisible) {
        visible = isVisible;
        update();
    }

    public void onWindowFocusChanged(boolean hasWindowFocus) {
        windowFocused = hasWindowFocus;
        update();
    }

    private boolean inSight() {
        if (!attached || !visible || !windowFocused || !view.getLocalVisibleRect(rect)) {
            return false;
        }
        long area = (long) view.getWidth() * view.getHeight();
        return area > 0 && (long) rect.width() * rect.height() >= area * visibleRatio;
    }

    private void update() {
        if (attached && visible && windowFocused) {
            if (!pending) {
                pending = true;
                handler.postDelayed(check, minShowTime);
            }
        } else {
            handler.removeCallbacks(check);
            pending = false;
            shown = false;
            away = false;
        }
    }
}
