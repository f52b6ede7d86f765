/*
 * Activity base that places each layout inside an XRelativeLayout root and hooks a
 * PalaemonDelegate to that root for focus painting and movement. It also reports page start and
 * end to two analytics agents on resume and pause. onCreate builds the root, so setContentView
 * must follow super.onCreate. Every content path ends in initializeFocus, and the delegate-facing
 * methods do nothing until then.
 */
package com.dalsaria.calendar.ui.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.FitWindowsLinearLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalsaria.calendar.R;
import com.dalsaria.calendar.control.palaemon.PalaemonDelegate;
import com.dalsaria.calendar.control.view.XRelativeLayout;
import com.dalsaria.palaemon.view.DalsariaPalaemonFocusPaintViewChild;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public class BaseFocusActivity extends AppCompatActivity {

    /**
     * Becomes true once onDestroy has run; it is protected so subclasses can read it.
     */
    protected boolean destoryed;
    private PalaemonDelegate dbPalaemonFocusedMoveDelegate;
    private XRelativeLayout rootView;

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Applies the zoom transitions to every activity started from here, in place of the
        // default.
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    private void initRootView() {
        rootView = new XRelativeLayout(this);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
    }

    private void initializeFocus() {
        dbPalaemonFocusedMoveDelegate = new PalaemonDelegate(rootView);
        // The focus paint view starts hidden; showFocusPaintView reveals it.
        dbPalaemonFocusedMoveDelegate.getDalsariaFocusPaintView().setVisibility(View.INVISIBLE);
    }

    public void addPaintViewChild(DalsariaPalaemonFocusPaintViewChild dalsariaPalaemonFocusPaintViewChild) {
        if (dbPalaemonFocusedMoveDelegate != null)
            dbPalaemonFocusedMoveDelegate.addPaintViewChild(dalsariaPalaemonFocusPaintViewChild);
    }

    public void hideFocusPaintView() {
        if (dbPalaemonFocusedMoveDelegate != null)
            dbPalaemonFocusedMoveDelegate.hideFocusedPaintView();
    }

    public void moveFocused(int offsetX, int offsetY) {
        if (dbPalaemonFocusedMoveDelegate != null)
            dbPalaemonFocusedMoveDelegate.moveFocused(offsetX, offsetY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 创建RootView
        initRootView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An activity whose content was never set has no delegate, hence the check.
        if (dbPalaemonFocusedMoveDelegate != null) {
            dbPalaemonFocusedMoveDelegate.onDetach();
        }
        destoryed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        TCAgent.onPageEnd(this, getClass().getSimpleName());

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        TCAgent.onPageStart(this, getClass().getSimpleName());
    }

    public void setBitmapRect(Bitmap bitmap) {
        if (dbPalaemonFocusedMoveDelegate != null)
            dbPalaemonFocusedMoveDelegate.setBitmapRect(bitmap);
    }

    public void setBitmapRound(Bitmap bitmap) {
        if (dbPalaemonFocusedMoveDelegate != null)
            dbPalaemonFocusedMoveDelegate.setBitmapRound(bitmap);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is merged into the root first, so whichever branch follows installs a root
        // that already holds it.
        rootView.mergeView(layoutResID);

        View frameLayout;
        LinearLayout linearLayout = null;

        frameLayout = findViewById(android.R.id.content);

        if (frameLayout instanceof FrameLayout) {
            // 向上查找第一个非FitWindowsLinearLayout的LinearLayout作为容器
            View child = frameLayout;
            // Walks up from android.R.id.content through View parents only. The first LinearLayout
            // that is not a FitWindowsLinearLayout is emptied of all its children, including the
            // branch that holds the content frame, and the root takes their place.
            while (child.getParent() instanceof View) {
                View parent = (View) child.getParent();

                if ((parent instanceof LinearLayout)
                        && !(parent instanceof FitWindowsLinearLayout)) {
                    linearLayout = (LinearLayout) parent;
                    linearLayout.removeAllViews();
                    break;
                }

                child = parent;
            }

            // With no such LinearLayout, the root goes through the View overload, which also
            // builds the delegate.
            if (linearLayout != null) {
                linearLayout.addView(rootView);
                initializeFocus();
            } else {
                setContentView(rootView);
            }
        } else {
            setContentView(rootView);
        }
    }

    public void showFocusPaintView() {
        if (dbPalaemonFocusedMoveDelegate != null)
            dbPalaemonFocusedMoveDelegate.showFocusedPaintView(null);
    }

    @Override
    public void setContentView(View view) {
        // The view is detached from any current parent first, as on a second call with the same
        // root, because adding a view that already has a parent throws IllegalStateException.
        if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        super.setContentView(view);
        initializeFocus();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        super.setContentView(view, params);
        initializeFocus();
    }

}
