package com.dalsaria.mvparchitecture.viewer;

import android.content.Context;
import android.widget.Toast;

import com.dalsaria.mvparchitecture.contract.OnViewerDestroyListener;
import com.dalsaria.mvparchitecture.contract.OnViewerLifecycleListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Viewer delegate over a weakly held context: toasts, and the bound listeners told of resume,
 * pause and destroy. The loading dialog is left to subclasses.
 */
public abstract class ViewerDelegateDefault extends ViewerAbstractDelegate {

    protected WeakReference<Context> mContextRef;
    private final List<OnViewerDestroyListener> mDestroyListeners = new ArrayList<>();
    private final List<OnViewerLifecycleListener> mLifecycleListeners = new ArrayList<>();

    public ViewerDelegateDefault(Context pContext) {
        mContextRef = new WeakReference<>(pContext);
    }

    @Override
    public Context context() {
        return mContextRef.get();
    }

    @Override
    public void showToast(String pMessage) {
        Context context = mContextRef.get();
        if (context != null) {
            Toast.makeText(context, pMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showToast(int pResId) {
        Context context = mContextRef.get();
        if (context != null) {
            showToast(context.getString(pResId));
        }
    }

    @Override
    public Viewer bind(OnViewerDestroyListener pOnViewerDestroyListener) {
        mDestroyListeners.add(pOnViewerDestroyListener);
        return this;
    }

    @Override
    public Viewer bind(OnViewerLifecycleListener pOnViewerLifecycleListener) {
        mLifecycleListeners.add(pOnViewerLifecycleListener);
        return this;
    }

    @Override
    public void onViewerResume() {
        for (OnViewerLifecycleListener l : mLifecycleListeners) {
            l.onViewerResume();
        }
    }

    @Override
    public void onViewerPause() {
        for (OnViewerLifecycleListener l : mLifecycleListeners) {
            l.onViewerPause();
        }
    }

    @Override
    public void onViewerDestroy() {
        for (OnViewerDestroyListener l : mDestroyListeners) {
            l.onViewerDestroy();
        }
        for (OnViewerLifecycleListener l : mLifecycleListeners) {
            l.onViewerDestroy();
        }
        mDestroyListeners.clear();
        mLifecycleListeners.clear();
    }
}
