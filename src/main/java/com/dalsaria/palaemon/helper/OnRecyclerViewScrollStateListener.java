/*
 * Debounces RecyclerView scroll-state callbacks. Each state change cancels the pending runnable
 * and posts a new one 50 ms later. When it runs, that runnable calls
 * onRecyclerViewScrollStateChanged only if the RecyclerView is still in the same state. Subclasses
 * override the empty hook to react to states that have settled.
 */
package com.dalsaria.palaemon.helper;

import android.support.v7.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class OnRecyclerViewScrollStateListener extends RecyclerView.OnScrollListener {
    private ScrollStateRunnable scrollStateRunnable;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Cancelling the previous runnable means a burst of changes within 50 ms reports at most
        // its last state; for example, SETTLING then IDLE 20 ms later delivers only IDLE.
        recyclerView.removeCallbacks(scrollStateRunnable);
        scrollStateRunnable = new ScrollStateRunnable(this, recyclerView);
        scrollStateRunnable.setState(newState);
        recyclerView.postDelayed(scrollStateRunnable, 50);
    }

    public void onRecyclerViewScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    private static class ScrollStateRunnable implements Runnable {
        /**
         * Weak references keep the queued runnable from holding the listener or RecyclerView alive
         * while it waits.
         */
        private final WeakReference<OnRecyclerViewScrollStateListener> listenerWeakReference;
        private final WeakReference<RecyclerView> recyclerView;
        private int state;

        ScrollStateRunnable(OnRecyclerViewScrollStateListener listener, RecyclerView recyclerView) {
            listenerWeakReference = new WeakReference<>(listener);
            this.recyclerView = new WeakReference<>(recyclerView);
        }

        public void setState(int state) {
            this.state = state;
        }

        @Override
        public void run() {
            OnRecyclerViewScrollStateListener listener = listenerWeakReference.get();
            if (listener == null) {
                return;
            }
            RecyclerView recyclerViewTemp = recyclerView.get();
            if (recyclerViewTemp == null) {
                return;
            }
            // Skips the callback if the state moved on without a later onScrollStateChanged
            // replacing this runnable.
            if (recyclerViewTemp.getScrollState() != state) {
                return;
            }
            listener.onRecyclerViewScrollStateChanged(recyclerViewTemp, state);
        }
    }
}
