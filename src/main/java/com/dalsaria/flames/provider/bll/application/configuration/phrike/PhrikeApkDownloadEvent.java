package com.dalsaria.flames.provider.bll.application.configuration.phrike;

import com.dalsaria.flames.phrike.entity.DownloadEntry;

/** Posted on RxBus2 for each change of a download: "event_type_start", "event_type_update" or "event_type_complete". */
public class PhrikeApkDownloadEvent {
    public static final String TYPE_START = "event_type_start";
    public static final String TYPE_UPDATE = "event_type_update";
    public static final String TYPE_COMPLETE = "event_type_complete";

    private final DownloadEntry apkEntity;
    private final String type;

    public PhrikeApkDownloadEvent(DownloadEntry apkEntity, String type) {
        this.apkEntity = apkEntity;
        this.type = type;
    }

    public DownloadEntry getApkEntity() {
        return apkEntity;
    }

    public String getType() {
        return type;
    }
}
