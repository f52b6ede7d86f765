package com.dalsaria.mvparchitecture.viewer;

import android.content.Context;

import com.dalsaria.mvparchitecture.contract.OnViewerDestroyListener;
import com.dalsaria.mvparchitecture.contract.OnViewerLifecycleListener;

/**
 * A screen part that can show toasts and a loading dialog, and to which listeners of its
 * lifecycle bind.
 */
public interface Viewer {
    Context context();

    void showToast(String pMessage);

    void showToast(int pResId);

    void showLoadingDialog(String pMessage);

    void showLoadingDialog(int pResId);

    void cancelLoadingDialog();

    Viewer bind(OnViewerDestroyListener pOnViewerDestroyListener);

    Viewer bind(OnViewerLifecycleListener pOnViewerLifecycleListener);
}
