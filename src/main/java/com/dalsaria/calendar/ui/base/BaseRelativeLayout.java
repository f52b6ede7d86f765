/*
 * Relative layout that acts as an MVP Viewer by forwarding each Viewer call (toasts, loading
 * dialog, context and binding) to a BaseViewerDelegate created in every constructor. Window
 * attachment maps to the delegate's resume and detachment to its pause. Destroy is left to callers
 * through onDestroy, since detaching alone never triggers it.
 */
package com.dalsaria.calendar.ui.base;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.calendar.control.view.XRelativeLayout;
import com.dalsaria.mvparchitecture.contract.OnViewerDestroyListener;
import com.dalsaria.mvparchitecture.contract.OnViewerLifecycleListener;
import com.dalsaria.mvparchitecture.viewer.Viewer;
import com.dalsaria.mvparchitecture.viewer.ViewerAbstractDelegate;

public class BaseRelativeLayout extends XRelativeLayout implements Viewer{

    private ViewerAbstractDelegate mViewerDelegate;
    public BaseRelativeLayout(Context context) {
        super(context);
        initialize();
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public void initialize(){
        // Called from every constructor, so mViewerDelegate is non-null before any forwarding
        // method runs.
        mViewerDelegate = new BaseViewerDelegate(getContext());
    }
    @Override
    public Context context() {
        return mViewerDelegate.context();
    }

    @Override
    public void showToast(String pMessage) {
        mViewerDelegate.showToast(pMessage);
    }

    @Override
    public void showToast(int pResId) {
        mViewerDelegate.showToast(pResId);
    }

    @Override
    public void showLoadingDialog(String pMessage) {
        mViewerDelegate.showLoadingDialog(pMessage);
    }

    @Override
    public void showLoadingDialog(int pResId) {
        mViewerDelegate.showLoadingDialog(pResId);
    }

    @Override
    public void cancelLoadingDialog() {
        mViewerDelegate.cancelLoadingDialog();
    }

    @Override
    public Viewer bind(OnViewerDestroyListener pOnViewerDestroyListener) {
        return mViewerDelegate.bind(pOnViewerDestroyListener);
    }

    @Override
    public Viewer bind(OnViewerLifecycleListener pOnViewerDestroyListener) {
        return mViewerDelegate.bind(pOnViewerDestroyListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Being attached to a window counts as the viewer resuming; the delegate is told after the
        // layout's own attach work.
        mViewerDelegate.onViewerResume();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mViewerDelegate.onViewerPause();
    }

    /**
     * Must be called explicitly by the owner; nothing in this class calls it.
     */
    public void onDestroy(){
        mViewerDelegate.onViewerDestroy();
    }
}
