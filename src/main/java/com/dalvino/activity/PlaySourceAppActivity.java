package com.dalvino.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import base.screen.BaseScreen;
import base.utils.AppInstaller;
import base.utils.PackageUtils;
import base.utils.ToastUtil;

import com.dalsaria.calendar.R;
import com.dalsaria.flames.phrike.core.DataChanger;
import com.dalsaria.flames.phrike.core.DataWatcher;
import com.dalsaria.flames.phrike.core.DownloadManager;
import com.dalsaria.flames.phrike.entity.DownloadEntry;
import com.dalsaria.flames.phrike.entity.DownloadStatus;
import com.dalsaria.www.okhttp.callback.ResultCallback;
import com.dalvino.api.HttpManager;
import com.dalvino.base.utils.config.AppConfig;
import com.dalvino.helper.ui.scale.LayoutUtil;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.provider.dal.net.http.response.SearchPlaySourceResponse;
import com.dalvino.view.ButtonView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The apps that play a kind of file (extras "PlaySourceAppIntent_intent_params_key_appid", the
 * store's id of the kind, and "..._from", where the user came from), for a file no app here
 * opens: OK on one opens it when installed, else downloads it and installs it once downloaded.
 */
public class PlaySourceAppActivity extends AppActivity {
    private final String[][] labels = {{"选择播放应用", "开始下载", "暂无可用的应用"}, {"選擇播放應用", "開始下載", "暫無可用的應用"}};
    private final List<SearchPlaySourceResponse.App> apps = new ArrayList<>();
    private SourceScreen screen;

    private final DataWatcher watcher = new DataWatcher() {
        @Override
        public void notifyUpdate(DownloadEntry entry) {
            for (SearchPlaySourceResponse.App app : apps) {
                if (entry.status == DownloadStatus.completed && entry.id.equals(app.appid)) {
                    AppInstaller.install(PlaySourceAppActivity.this, app.packname, new File(entry.filePath));
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screen = new SourceScreen(this);
        setCurScr(screen);
        DataChanger.getInstance().addObserver(watcher);
        String appid = getIntent().getStringExtra("PlaySourceAppIntent_intent_params_key_appid");
        HttpManager.requestPlaySourceList(this, appid, new ResultCallback<SearchPlaySourceResponse>() {
            @Override
            public void onError(Call call, Exception e) {
                screen.show();
            }

            @Override
            public void onResponse(String object) {
            }

            @Override
            public void onSuccess(SearchPlaySourceResponse response) {
                if (response != null && response.data != null) {
                    apps.addAll(response.data);
                }
                screen.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        DataChanger.getInstance().deleteObserver(watcher);
        super.onDestroy();
    }

    private class SourceScreen extends BaseScreen {
        private int cur;

        SourceScreen(Context context) {
            super(context);
        }

        void show() {
            TextView title = new TextView(getContext());
            title.setText(labels[AppConfig.languageIndex][apps.isEmpty() ? 2 : 0]);
            title.setTextSize(ScaleUtil.scaleTextSize(46));
            title.setTextColor(0xffffffff);
            title.setGravity(Gravity.CENTER);
            addView(title, LayoutUtil.createParams(0, 120, AppConfig.screenWidth, -1, false));
            for (int i = 0; i < apps.size(); i++) {
                ButtonView button = new ButtonView(getContext());
                button.setTag("ps-" + i);
                button.setBack(R.drawable.button_area_nor);
                button.setFront(R.drawable.button_area_foc);
                button.setText(apps.get(i).apptitle);
                button.setFs(40);
                button.setCy(0.6f);
                addView(button, LayoutUtil.createParams((AppConfig.screenWidth - 600) / 2, 300 + i * 170, 600, 146, false));
            }
            setFocus(apps.isEmpty() ? null : "ps-0");
        }

        @Override
        public void onUp() {
            if (cur > 0) {
                setFocus("ps-" + --cur);
            }
        }

        @Override
        public void onDown() {
            if (cur < apps.size() - 1) {
                setFocus("ps-" + ++cur);
            }
        }

        @Override
        public void onOk() {
            if (cur >= apps.size()) {
                return;
            }
            SearchPlaySourceResponse.App app = apps.get(cur);
            if (PackageUtils.isInstalled(getContext(), app.packname)) {
                AppInstaller.openPackage(getContext(), app.packname);
            } else {
                DownloadManager.getInstance().add(new DownloadEntry(app.appid, app.url, app.apptitle, app.appico,
                        app.packname, app.md5v, app.content_length, app.reurl, app.reurl2));
                ToastUtil.show(getContext(), labels[AppConfig.languageIndex][1]);
            }
        }
    }
}
