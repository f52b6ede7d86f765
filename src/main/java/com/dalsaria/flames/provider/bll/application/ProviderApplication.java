package com.dalsaria.flames.provider.bll.application;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dalsaria.flames.phrike.config.DownloadConfig;
import com.dalsaria.flames.phrike.contract.PhrikeListener;
import com.dalsaria.flames.phrike.core.DownloadManager;
import com.dalsaria.flames.phrike.entity.DownloadEntry;
import com.dalsaria.flames.phrike.entity.DownloadStatus;
import com.dalsaria.flames.provider.bll.application.configuration.phrike.PhrikeApkDownloadEvent;
import com.dalsaria.flames.provider.support.rxbus.RxBus2;

public class ProviderApplication {
    private Context context;
    private String deviceEid;
    private String channel;

    private static class Holder {
        @SuppressLint("StaticFieldLeak")
        private static ProviderApplication instance = new ProviderApplication();
    }

    public static ProviderApplication getInstance() {
        return Holder.instance;
    }

    private ProviderApplication() {
    }

    public Context getApplication() {
        return context;
    }

    public String getDeviceEid() {
        return deviceEid;
    }

    public String getChannel() {
        return channel;
    }

    /** Keeps the host's context, channel and device id and registers the downloader anew (its database on this context), whose changes go out on RxBus2, each with the entry as it was then. */
    public void initialize(Context context, String channel, String deviceEid) {
        this.context = context.getApplicationContext();
        this.channel = channel;
        this.deviceEid = deviceEid;
        DownloadConfig.context = this.context;
        DownloadManager.getInstance().unRegister();
        DownloadManager.getInstance().register(new PhrikeListener() {
            @Override
            public void onPhrikeUpdate(DownloadEntry entry) {
                String type = entry.status == DownloadStatus.connecting ? PhrikeApkDownloadEvent.TYPE_START
                        : entry.status == DownloadStatus.completed ? PhrikeApkDownloadEvent.TYPE_COMPLETE
                        : PhrikeApkDownloadEvent.TYPE_UPDATE;
                RxBus2.get().post(new PhrikeApkDownloadEvent(entry.copy(), type));
            }
        }, this.context);
    }
}
