/*
 * Builds a relative layout that implements PalaemonFocusViewGroup by forwarding every interface
 * call to a group delegate, while a move delegate is fed key events and window detach. Keys reach
 * the move delegate from dispatchKeyEventPreIme, so it sees them before an input method can take
 * them; dispatchKeyEvent only passes events through. The layout also has an optional focus-block
 * mode, read from pal_focus_block or set with setBlockFocus, that keeps its children hidden from
 * focus. focusSearch and requestFocus open the children briefly, and requestChildFocus closes them
 * again once one of them holds focus.
 */
package com.dalsaria.palaemon.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.layout.GonRelativeLayout;
import com.dalsaria.palaemon.R;
import com.dalsaria.palaemon.delegate.BasePalaemonFocusViewGroupSystemDelegate;
import com.dalsaria.palaemon.delegate.PalaemonFocusMoveDelegate;
import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.interfaces.PalaemonFocusListener;
import com.dalsaria.palaemon.interfaces.PalaemonFocusViewGroup;
import com.dalsaria.palaemon.interfaces.PalaemonKeyListener;

public class DBRelativeLayout extends GonRelativeLayout
        implements
        PalaemonFocusViewGroup {

    /**
     * Target of every PalaemonFocusViewGroup call; package-private and set once in init().
     */
    BasePalaemonFocusViewGroupSystemDelegate mBasePalaemonFocusViewGroupSystemDelegate;
    private PalaemonFocusMoveDelegate palaemonFocusMoveDelegate;


    /**
     * Both delegates are built here, before initAttributes, which forwards to the group delegate
     * and would otherwise find it null.
     */
    private void init() {
        mBasePalaemonFocusViewGroupSystemDelegate = new BasePalaemonFocusViewGroupSystemDelegate(this);
        palaemonFocusMoveDelegate = new PalaemonFocusMoveDelegate(this);
    }


    public DBRelativeLayout(Context context) {
        // Passes null attributes to the superclass two-argument constructor and skips
        // initAttributes, so blocking starts off.
        super(context,null);
        init();
    }

    public DBRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initAttributes(context, attrs);
    }

    public DBRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DBRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
        initAttributes(context, attrs);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only the superclass runs here, which keeps the move delegate on the pre-IME path alone
        // instead of seeing each key twice.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // The delegate sees the event before any input method; its result is ignored and the
        // superclass result decides handling.
        palaemonFocusMoveDelegate.dispatchKeyEvent(event);
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public boolean down() {
        return mBasePalaemonFocusViewGroupSystemDelegate.down();
    }

    /**
     * Off by default; this is also the fallback used when the XML attribute is absent.
     */
    private boolean isBlockFocus = false;

    @Override
    public View focusSearch(View focused, int direction) {
        // Blocking is lifted for the search so that this layout's children count as candidates;
        // under FOCUS_BLOCK_DESCENDANTS they would be skipped.
        if (isBlockFocus) {
            setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            View result = super.focusSearch(focused, direction);
            // unblock every blocked ancestor of the found view so it can take focus
            View view = result;
            // Set when the walk from the result up to the root passes through this layout. For
            // example, result TextView, then a child group, then this layout turns it true; a null
            // result skips the loop and leaves it false.
            boolean isInside = false;
             while (view != null) {
                 if (view == this) {
                     isInside = true;
                 }
                 if (view instanceof ViewGroup) {
                     ViewGroup viewGroup = (ViewGroup) view;
                     if (viewGroup.getDescendantFocusability() == ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
                         viewGroup.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                     }
                 }
                 // The walk stops at a parent that is not a View, such as the view root, or at a
                 // missing parent.
                 if (view.getParent() != null && view.getParent() instanceof View) {
                     view = (View) view.getParent();
                 } else {
                     view = null;
                 }
             }
            // Focus staying put or leaving the layout keeps the children blocked.
            if (!isInside) {
                // When focus does land inside, requestChildFocus restores the blocking instead.
                setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
            return result;
        } else {
            return super.focusSearch(focused, direction);
        }
    }

    @Override
    public FocusedBgResource getOnFocusBgRes() {
        return mBasePalaemonFocusViewGroupSystemDelegate.getOnFocusBgRes();
    }

    @Override
    public float getOnFocusRatio() {
        return mBasePalaemonFocusViewGroupSystemDelegate.getOnFocusRatio();
    }


    public void initAttributes(Context context, AttributeSet attributeSet) {
        // The attribute defaults to the current flag and is applied through setBlockFocus so its
        // focusability side effects run. The TypedArray is recycled in finally even on failure,
        // and the group delegate then reads the same attribute set.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.PalaemonView);
        try {
            setBlockFocus(typedArray.getBoolean(R.styleable.PalaemonView_pal_focus_block, isBlockFocus));
        } finally {
            typedArray.recycle();
        }
        mBasePalaemonFocusViewGroupSystemDelegate.initAttributes(context, attributeSet);
    }

    public boolean isBlockFocus() {
        return isBlockFocus;
    }

    @Override
    public boolean left() {
        return mBasePalaemonFocusViewGroupSystemDelegate.left();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (palaemonFocusMoveDelegate != null) {
            palaemonFocusMoveDelegate.onDetachedFromWindow();
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // After a descendant takes focus, the layout becomes focusable again and re-blocks its
        // children, so later searches see only the layout as a whole.
        super.requestChildFocus(child, focused);
        if (isBlockFocus) {
            setFocusable(true);
            setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

     @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Making the layout unfocusable and opening its children makes the superclass request hand
        // focus to a descendant rather than keep it on the layout.
        if (isBlockFocus) {
            setFocusable(false);
            setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void requestPalaemonFocus() {
        mBasePalaemonFocusViewGroupSystemDelegate.requestPalaemonFocus();
    }

    @Override
    public boolean right() {
        return mBasePalaemonFocusViewGroupSystemDelegate.right();
    }

    public void setBlockFocus(boolean isBlockFocus) {
        // False only updates the field; focusability and descendant blocking from an earlier true
        // call are not undone.
        this.isBlockFocus = isBlockFocus;
        if (this.isBlockFocus) {
            setFocusable(true);
            setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    public void setDrawFocusedBgDisable(boolean isShow) {
        if (palaemonFocusMoveDelegate != null) {
            palaemonFocusMoveDelegate.setDrawFocusedBgDisable(isShow);
        }
    }

    @Override
    public void setFocusDownId(int focusDownId) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusDownId(focusDownId);
    }

    @Override
    public void setFocusDownView(View view) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusDownView(view);
    }

    @Override
    public void setFocusLeftId(int focusLeftId) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusLeftId(focusLeftId);
    }

    @Override
    public void setFocusLeftView(View view) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusLeftView(view);
    }

    @Override
    public void setFocusRightId(int focusRightId) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusRightId(focusRightId);
    }

    @Override
    public void setFocusRightView(View view) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusRightView(view);
    }

    @Override
    public void setFocusUpId(int focusUpId) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusUpId(focusUpId);
    }

    @Override
    public void setFocusUpView(View view) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusUpView(view);
    }

    @Override
    public void setOnFocusBgRes(FocusedBgResource onFocusBgRes) {
        mBasePalaemonFocusViewGroupSystemDelegate.setOnFocusBgRes(onFocusBgRes);
    }

    @Override
    public void setOnFocusRatio(float onFocusRatio) {
        mBasePalaemonFocusViewGroupSystemDelegate.setOnFocusRatio(onFocusRatio);
    }


    public void setOnFocusedViewScaleListener(PalaemonFocusMoveDelegate.OnFocusedViewScaleListener onFocusedViewScaleListener) {
        palaemonFocusMoveDelegate.setOnFocusedViewScaleListener(onFocusedViewScaleListener);

    }

    public void setOnGlobalFocusChangedListner(PalaemonFocusMoveDelegate.OnGlobalFocusChangedListener onGlobalOCFocusChangedListener) {
        palaemonFocusMoveDelegate.setOnGlobalFocusChangedListener(onGlobalOCFocusChangedListener);

    }

    @Override
    public void setOnPalaemonFocusListener(PalaemonFocusListener onPalaemonFocusListener) {
        mBasePalaemonFocusViewGroupSystemDelegate.setOnPalaemonFocusListener(onPalaemonFocusListener);
    }


    public void setPalaemonKeyListener(PalaemonKeyListener palaemonKeyListener) {
        mBasePalaemonFocusViewGroupSystemDelegate.setPalaemonKeyListener(palaemonKeyListener);
    }

    @Deprecated
    public void setScaleBgDisable(boolean isShow) {
        if (palaemonFocusMoveDelegate != null) {
            palaemonFocusMoveDelegate.setScaleBgDisable(isShow);
        }
    }

    @Override
    public boolean up() {
        return mBasePalaemonFocusViewGroupSystemDelegate.up();
    }

}
