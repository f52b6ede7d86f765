package com.dalsaria.palaemon.delegate;

import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.helper.AnimationUtils;
import com.dalsaria.palaemon.interfaces.PalaemonFocusViewGroup;

/**
 * Moves the focus highlight inside a layout: the view inside it that takes focus is scaled up by
 * its focus ratio and shows its focus background; the view that loses focus goes back. The first
 * key fed through dispatchKeyEvent hooks the delegate to the window's focus changes.
 */
public class PalaemonFocusMoveDelegate {
    private final ViewGroup mViewGroup;
    private ViewTreeObserver mObserver;
    private boolean drawFocusedBgDisable;
    private boolean scaleBgDisable;
    private OnFocusedViewScaleListener onFocusedViewScaleListener;
    private OnGlobalFocusChangedListener onGlobalFocusChangedListener;

    private final ViewTreeObserver.OnGlobalFocusChangeListener focusChangeListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            if (isInside(oldFocus)) {
                highlight(oldFocus, false);
            }
            if (isInside(newFocus)) {
                highlight(newFocus, true);
            }
            if (onGlobalFocusChangedListener != null) {
                onGlobalFocusChangedListener.onGlobalFocusChanged(oldFocus, newFocus);
            }
        }
    };

    public PalaemonFocusMoveDelegate(ViewGroup viewGroup) {
        mViewGroup = viewGroup;
    }

    public void dispatchKeyEvent(KeyEvent event) {
        ViewTreeObserver observer = mViewGroup.getViewTreeObserver();
        if (mViewGroup.isAttachedToWindow() && observer != mObserver && observer.isAlive()) {
            observer.addOnGlobalFocusChangeListener(focusChangeListener);
            mObserver = observer;
        }
    }

    public void onDetachedFromWindow() {
        if (mObserver != null && mObserver.isAlive()) {
            mObserver.removeOnGlobalFocusChangeListener(focusChangeListener);
        }
        mObserver = null;
    }

    private boolean isInside(View view) {
        while (view != null && view != mViewGroup) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view != null;
    }

    private void highlight(View view, boolean focused) {
        if (!(view instanceof PalaemonFocusViewGroup)) {
            return;
        }
        PalaemonFocusViewGroup focusView = (PalaemonFocusViewGroup) view;
        float ratio = focusView.getOnFocusRatio();
        if (!scaleBgDisable && ratio != 1F) {
            AnimationUtils.scale(view, focused ? 1F : ratio, focused ? ratio : 1F);
            if (onFocusedViewScaleListener != null) {
                onFocusedViewScaleListener.onFocusedViewScale(view, focused ? ratio : 1F);
            }
        }
        FocusedBgResource bg = focusView.getOnFocusBgRes();
        if (!drawFocusedBgDisable && bg != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setForeground(focused ? view.getContext().getDrawable(bg.getDrawableRes()) : null);
        }
    }

    public void setDrawFocusedBgDisable(boolean isShow) {
        drawFocusedBgDisable = isShow;
    }

    @Deprecated
    public void setScaleBgDisable(boolean isShow) {
        scaleBgDisable = isShow;
    }

    public void setOnFocusedViewScaleListener(OnFocusedViewScaleListener onFocusedViewScaleListener) {
        this.onFocusedViewScaleListener = onFocusedViewScaleListener;
    }

    public void setOnGlobalFocusChangedListener(OnGlobalFocusChangedListener onGlobalFocusChangedListener) {
        this.onGlobalFocusChangedListener = onGlobalFocusChangedListener;
    }

    /** Told when a focused view is scaled to ratio (or back to 1). */
    public interface OnFocusedViewScaleListener {
        void onFocusedViewScale(View view, float ratio);
    }

    /** Told of every focus change in the window, once keys have reached the layout. */
    public interface OnGlobalFocusChangedListener {
        void onGlobalFocusChanged(View oldFocus, View newFocus);
    }
}
