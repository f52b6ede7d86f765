/*
 * A GonViewPager that hands touch events straight to the current page's view and declines every
 * key event.
 */
package com.dalsaria.flames.ui.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.dalsaria.flames.ui.base.adapter.BaseViewPagerAdapter;
import com.dalsaria.gonzalez.view.GonViewPager;

public class FlaViewPager extends GonViewPager {

    private BaseViewPagerAdapter pagerAdapter;

    public FlaViewPager(Context context) {
        super(context);
        // Descendants get focus first; the pager takes it only when none of them can.
        super.setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    public FlaViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (pagerAdapter != null) {
            // With an adapter set through setPagerAdapter, the pager's own touch handling is
            // bypassed; getItem must return a View or the cast throws ClassCastException.
            return ((View) pagerAdapter.getItem(super.getCurrentItem())).dispatchTouchEvent(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning false without calling super means no key event reaches the pages through this
        // pager.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public void setPagerAdapter(BaseViewPagerAdapter adapter) {
        super.setAdapter(adapter);
        this.pagerAdapter = adapter;
    }
}
