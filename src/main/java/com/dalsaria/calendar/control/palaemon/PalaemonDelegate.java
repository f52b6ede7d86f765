package com.dalsaria.calendar.control.palaemon;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dalsaria.calendar.control.view.XRelativeLayout;
import com.dalsaria.palaemon.view.DalsariaPalaemonFocusPaintViewChild;

/**
 * Focus frame overlay of a page root: a layer laid over the root's content that holds the paint
 * children and the frame bitmap. The pages keep it INVISIBLE.
 */
public class PalaemonDelegate {

    private final XRelativeLayout mRootView;
    private final FrameLayout mFocusPaintView;

    public PalaemonDelegate(XRelativeLayout rootView) {
        mRootView = rootView;
        mFocusPaintView = new FrameLayout(rootView.getContext());
        mFocusPaintView.setClickable(false);
        mFocusPaintView.setFocusable(false);
        mFocusPaintView.setVisibility(View.INVISIBLE);
        rootView.addView(mFocusPaintView, new RelativeLayout.LayoutParams(-1, -1));
    }

    public View getDalsariaFocusPaintView() {
        return mFocusPaintView;
    }

    public void addPaintViewChild(DalsariaPalaemonFocusPaintViewChild child) {
        mFocusPaintView.addView(child, new FrameLayout.LayoutParams(-1, -1));
    }

    public void hideFocusedPaintView() {
        mFocusPaintView.setVisibility(View.INVISIBLE);
    }

    public void showFocusedPaintView(View focused) {
        mFocusPaintView.setVisibility(View.VISIBLE);
    }

    public void moveFocused(int offsetX, int offsetY) {
        mFocusPaintView.setTranslationX(mFocusPaintView.getTranslationX() + offsetX);
        mFocusPaintView.setTranslationY(mFocusPaintView.getTranslationY() + offsetY);
    }

    public void setBitmapRect(Bitmap bitmap) {
        mFocusPaintView.setBackground(new BitmapDrawable(mRootView.getResources(), bitmap));
    }

    public void setBitmapRound(Bitmap bitmap) {
        setBitmapRect(bitmap);
    }

    public void onDetach() {
        ViewGroup parent = (ViewGroup) mFocusPaintView.getParent();
        if (parent != null) {
            parent.removeView(mFocusPaintView);
        }
    }
}
