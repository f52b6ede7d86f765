/*
 * Shows a dialog that tracks one package's download through DataChanger. onCreate inflates the
 * layout, builds the icon, status text and progress bar, fills in the title, then registers a
 * watcher. Each notification goes through onDownloadChanged, which ignores other packages and
 * scales the bar against totalSize. dismiss removes the same watcher, so the dialog listens only
 * from onCreate until dismiss.
 */
package com.dalvino.ui.main.discover.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;

import base.utils.AppInstaller;

import com.dalsaria.calendar.R;
import com.dalvino.activity.AppActivity;
import com.dalvino.commonview.baseview.FitImageView;
import com.dalvino.commonview.baseview.FitTextView;
import com.dalsaria.flames.phrike.core.DataChanger;
import com.dalsaria.flames.phrike.core.DataWatcher;
import com.dalsaria.flames.phrike.entity.DownloadEntry;
import com.dalsaria.flames.phrike.entity.DownloadStatus;
import com.dalsaria.calendar.ui.base.BaseDialog;
import com.dalvino.helper.ui.image.ImageLoader;
import com.dalvino.helper.ui.scale.LayoutUtil;
import com.dalvino.ui.main.discover.ProgressBarView;

import java.io.File;

/**
 * Dialog showing download progress for a single package. When that package's download reaches
 * the completed status it hands the file to the installer and closes itself 300 ms later.
 */
public class DownloadDialog extends BaseDialog {

    private String title;
    private String iconUrl;

    private String packName;
    /**
     * Decimal string that Integer.parseInt reads on every matching update; a value such as "12.5",
     * or null, makes the parse throw there.
     */
    private String totalSize;

    private FitImageView icon;
    private ProgressBarView progressBar;
    private FitTextView statusText;

    public DownloadDialog(Context context, String title, String iconUrl, String packName,
                          String totalSize) {
        super(context);
        this.title = title;
        this.iconUrl = iconUrl;
        this.packName = packName;
        this.totalSize = totalSize;
    }

    /**
     * Only a non-empty title fills the status text and loads the icon; with an empty title both
     * keep what the layout gives them. The span colours just the title part, so for a 4-character
     * title indices 0 to 3 turn white and the appended text keeps the view's own colour.
     */
    private void bindContent() {
        if (!TextUtils.isEmpty(title)) {
            String text = title + "节目加载中,请稍后...";
            SpannableString span = new SpannableString(text);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            statusText.setText(span);
            ImageLoader.load(iconUrl, icon, R.drawable.tui5);
        }
    }

    private void initViews() {
        ViewGroup parent = (ViewGroup) findViewById(R.id.dialog_download_rootview);

        icon = (FitImageView) findViewById(R.id.dialog_download_icon);
        statusText = (FitTextView) findViewById(R.id.dialog_download_status);

        // The bar is built in code from AppActivity's instance rather than the dialog context. It
        // starts at 0 of 1, so it shows empty until the first update.
        progressBar = new ProgressBarView(AppActivity.getInstance());
        progressBar.setBackColor(0xFF1089C8);
        progressBar.setFrontColor(0xFF12F8C0);
        progressBar.setTextColor(0xFFFFFFFF);
        progressBar.setTextSize(24);
        progressBar.setCornerR(0);
        progressBar.setProgress(0.0F, 1.0F);

        parent.addView(progressBar, LayoutUtil.createParams(480, 768, 960, 46, false));
    }

    @Override
    public void dismiss() {
        // Removing the listener stops the downloader from calling into a closed dialog. This runs
        // both for a user dismiss and for the delayed auto-dismiss.
        super.dismiss();
        if (null != downloadListener) {
            DataChanger.getInstance().deleteObserver(downloadListener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_discover_download);

        // setContentView must come first because initViews looks views up in the inflated layout,
        // and bindContent needs the icon and status views that initViews stores.
        initViews();
        bindContent();

        if (null != downloadListener) {
            DataChanger.getInstance().addObserver(downloadListener);
        }
    }

    private DataWatcher downloadListener = new DataWatcher() {
        @Override
        public void notifyUpdate(DownloadEntry entry) {
            onDownloadChanged(entry);
        }
    };

    private void onDownloadChanged(DownloadEntry entry) {
        // Updates that arrive while the dialog isn't showing are dropped.
        if (!isShowing()) {
            return;
        }

        if (entry.packName.equals(packName)) {
            setProgress(entry.currentLength, Integer.parseInt(totalSize));
            if (entry.status == DownloadStatus.completed) {
                AppInstaller.install(AppActivity.getInstance(), packName, new File(entry.filePath));
                // The no-argument Handler binds to the Looper of the thread delivering the update,
                // so this path requires that thread to have one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 300);
            }
        }
    }

    /**
     * progressBar is null until onCreate has run, so a call before the dialog is shown fails.
     */
    public void setProgress(long cur, int total) {
        progressBar.setProgress(cur, total);
    }
}
