package com.dalsaria.palaemon.helper;

import android.support.v7.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class RecyclerViewStopScrollRunnable implements Runnable {

    private WeakReference<RecyclerView> weakRecyclerView;
    private WeakReference<RecyclerView.OnScrollListener> weakListener;

    public RecyclerViewStopScrollRunnable(RecyclerView rv, RecyclerView.OnScrollListener listener) {
        weakRecyclerView = new WeakReference<>(rv);
        weakListener = new WeakReference<>(listener);
    }

    @Override
    public void run() {
        RecyclerView.OnScrollListener listener = weakListener.get();
        RecyclerView recyclerView = weakRecyclerView.get();
        if (recyclerView != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            if (listener != null) {
                listener.onScrollStateChanged(recyclerView, RecyclerView.SCROLL_STATE_IDLE);
            }
        }
    }
}
