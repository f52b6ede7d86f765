/*
 * App tile that shows an icon view with a progress bar laid over its lower edge, and tracks a
 * highlight flag for focus drawing. setData and the progress methods wrap their work in runnables
 * posted through the activity's runOnUiThread, so download or worker threads can call them
 * directly. hideProgress instead posts to a Handler created on the constructing thread. Each
 * repaint request also refreshes the icon through the overridden invalidate. Data flows from
 * setData into appInfo and the icon, and the bar is driven in order by startProgress,
 * updateProgress, then finishProgress or hideProgress.
 */
package com.dalvino.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import common.view.Highlightable;

import com.dalsaria.calendar.R;
import com.dalvino.activity.AppActivity;
import com.dalvino.bean.LocalAppPkgInfo;
import com.dalvino.helper.ui.scale.LayoutUtil;

public class AppDownloadView extends RelativeLayout implements Highlightable {

    public AppIconView iconView;
    private LocalAppPkgInfo appInfo;
    /**
     * Bound to the Looper of the thread that constructs the view; hideProgress posts to it.
     */
    private Handler handler = new Handler();
    private ProgressBarView progressBar;
    /**
     * Taken from the AppActivity singleton at construction and replaceable with setBase; every
     * runOnUiThread call goes through it, so it has to be set before the progress or data methods
     * run.
     */
    private AppActivity baseActivity = AppActivity.getInstance();
    protected boolean focused;

    public String getUrl() {
        if (appInfo == null) {
            return null;
        }
        return appInfo.getAppPackageInfo().getView();
    }

    /**
     * Overriding invalidate means every repaint request also refreshes the icon and re-runs
     * updateState.
     */
    public void invalidate() {
        super.invalidate();
        if (iconView != null) {
            iconView.refresh();
        }
        updateState();
    }

    public void setBase(AppActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public boolean isHighlighted() {
        return focused;
    }

    @Override
    public void setHighlighted(boolean focused) {
        this.focused = focused;
        // postInvalidate schedules the redraw on the UI thread, so the highlight can change from
        // any thread.
        postInvalidate();
    }

    public LocalAppPkgInfo getmLocalAppInfo() {
        return appInfo;
    }


    /**
     * Sets appInfo directly on the calling thread without updating the icon, unlike setData.
     */
    public void setmLocalAppInfo(LocalAppPkgInfo mLocalAppInfo) {
        this.appInfo = mLocalAppInfo;
    }

    /**
     * @param appInfo
     */
    public void setData(final LocalAppPkgInfo appInfo) {
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null argument is ignored and the previous data stays in place.
                if (appInfo != null) {
                    AppDownloadView.this.appInfo = appInfo;
                    if (iconView != null) {
                        iconView.setData(appInfo);
                    }
                    updateState();
                }
            }
        });
    }

    private void updateState() {
    }

    public AppDownloadView(Context context) {
        super(context);

        // The icon fills 212x226 layout units at the origin; the bar sits at y 208 with height 16,
        // so it overlaps the bottom 18 units of the icon area.
        this.

                addView(iconView = new AppIconView(context), LayoutUtil.createParams(0, 0, 212, 226, false));


        progressBar = new ProgressBarView(this.getContext());
        // The bar starts hidden and becomes visible only through startProgress or updateProgress.
        progressBar.setVisibility(View.INVISIBLE);
        progressBar.setBarSize(197, 16);
        progressBar.setBackImages(R.drawable.d_p_1, R.drawable.d_p_1);
        progressBar.setBar(R.drawable.d_p_2);
        progressBar.setStartPos(0);
        progressBar.setShowBack(true);
        this.addView(this.progressBar, LayoutUtil.createParams(7, 208, 197, 16, false));

    }


    public void finishProgress() {
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The bar is filled to its maximum before being hidden, so it reads as complete if
                // it is shown again before a new start.
                progressBar.setProgress(progressBar.getMax());
                progressBar.setVisibility(View.INVISIBLE);
                progressBar.invalidate();
            }
        });
    }

    public void hideProgress() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    public void startProgress(final long max) {
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null) {
                    progressBar.setMax(max);
                    progressBar.setProgress(0L);
                    // A max of 0, such as an unknown download size, keeps the bar hidden while
                    // still resetting it.
                    progressBar.setVisibility(max == 0 ? View.INVISIBLE : View.VISIBLE);
                    progressBar.invalidate();
                }
            }
        });
    }

    public void updateProgress(final long progress, final long max) {
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null) {
                    progressBar.setMax(max);
                    progressBar.setProgress(progress);
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.invalidate();
                    // A progress of -1 works as a hide signal: the new max is applied, but the bar
                    // is hidden again inside the same runnable, so it never shows.
                    if (progress == -1) {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }
}
