/*
 * Extends a frame layout so that each key event dispatched to it is first shown to a focus-move
 * delegate and then handled by the normal view dispatch. The delegate is built by every
 * constructor through init(), is notified after the superclass detaches from the window, and
 * receives the background-disable and listener settings exposed here. The delegate's return value
 * from dispatchKeyEvent is dropped, so it can observe keys but cannot consume them at this level.
 */
package com.dalsaria.palaemon.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.dalsaria.gonzalez.layout.GonFrameLayout;
import com.dalsaria.palaemon.delegate.PalaemonFocusMoveDelegate;

public class DBFrameLayout extends GonFrameLayout {
    /**
     * Created in init() by all four constructors, so it is non-null once construction ends;
     * dispatchKeyEvent and the listener setters rely on that without checking.
     */
    private PalaemonFocusMoveDelegate palaemonFocusMoveDelegate;


    private void init() {
        palaemonFocusMoveDelegate = new PalaemonFocusMoveDelegate(this);
    }


    public DBFrameLayout(Context context) {
        super(context);
        init();
    }

    public DBFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DBFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DBFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }




    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The delegate sees the event before any child does, and the superclass result alone
        // decides whether the event counts as handled.
        palaemonFocusMoveDelegate.dispatchKeyEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Superclass detach runs first, and the delegate is told afterwards.
        super.onDetachedFromWindow();
        if (palaemonFocusMoveDelegate != null) {
            palaemonFocusMoveDelegate.onDetachedFromWindow();
        }
    }

    public void setDrawFocusedBgDisable(boolean isShow) {
        if (palaemonFocusMoveDelegate != null) {
            palaemonFocusMoveDelegate.setDrawFocusedBgDisable(isShow);
        }
    }

    public void setOnFocusedViewScaleListener(PalaemonFocusMoveDelegate.OnFocusedViewScaleListener onFocusedViewScaleListener) {
        palaemonFocusMoveDelegate.setOnFocusedViewScaleListener(onFocusedViewScaleListener);

    }

    public void setOnGlobalFocusChangedListner(PalaemonFocusMoveDelegate.OnGlobalFocusChangedListener onGlobalOCFocusChangedListener) {
        palaemonFocusMoveDelegate.setOnGlobalFocusChangedListener(onGlobalOCFocusChangedListener);
    }

    @Deprecated
    public void setScaleBgDisable(boolean isShow) {
        if (palaemonFocusMoveDelegate != null) {
            palaemonFocusMoveDelegate.setScaleBgDisable(isShow);
        }
    }
}
