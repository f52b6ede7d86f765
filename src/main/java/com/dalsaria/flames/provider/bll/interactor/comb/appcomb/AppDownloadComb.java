package com.dalsaria.flames.provider.bll.interactor.comb.appcomb;

import com.dalsaria.flames.phrike.entity.DownloadEntry;

/**
 * A message's app: whether it is installed (appStatus) and its download. The status shown is the
 * installer's while it works on the app, else it follows the download.
 */
public class AppDownloadComb {
    public enum AppStatus {
        uninstalled, installed, update
    }

    public AppStatus appStatus = AppStatus.uninstalled;
    private DownloadEntry appEntity;
    private boolean installWaiting;
    private boolean installing;
    private EmAppStatusType emAppStatusType;

    public DownloadEntry getAppEntity() {
        return appEntity;
    }

    public void setAppEntity(DownloadEntry appEntity) {
        this.appEntity = appEntity;
    }

    public void setInstallWaiting(boolean installWaiting) {
        this.installWaiting = installWaiting;
    }

    public void setInstalling(boolean installing) {
        this.installing = installing;
    }

    public void setEmAppStatusType(EmAppStatusType emAppStatusType) {
        this.emAppStatusType = emAppStatusType;
    }

    public EmAppStatusType getEmAppStatusType() {
        if (emAppStatusType == EmAppStatusType.INSTALL_WAITING || emAppStatusType == EmAppStatusType.INSTALLING
                || emAppStatusType == EmAppStatusType.UNINSTALLING) {
            return emAppStatusType;
        }
        if (appStatus == AppStatus.installed) {
            return EmAppStatusType.INSTALLED_RUN;
        }
        switch (appEntity.status) {
            case waiting:
                return EmAppStatusType.DOWNLOAD_WAITING;
            case connecting:
            case downloading:
                return EmAppStatusType.DOWNLOADING;
            case paused:
                return EmAppStatusType.DOWNLOAD_PAUSED;
            case error:
                return EmAppStatusType.DOWNLOAD_ERROR;
            case completed:
                return EmAppStatusType.DOWNLOAD_COMPLETED;
            default:
                return appStatus == AppStatus.update ? EmAppStatusType.UPDATE : EmAppStatusType.DOWNLOAD;
        }
    }

    public int getDownloadProgress() {
        return (int) appEntity.progress;
    }

    /** The download button's text. */
    public String getAppStatusStr() {
        switch (getEmAppStatusType()) {
            case UPDATE:
                return "更新";
            case DOWNLOAD_WAITING:
                return "等待中";
            case DOWNLOADING:
                return "下载中 " + getDownloadProgress() + "%";
            case DOWNLOAD_PAUSED:
                return "继续下载";
            case DOWNLOAD_ERROR:
                return "重新下载";
            case DOWNLOAD_COMPLETED:
                return "安装";
            case INSTALL_WAITING:
                return "等待安装";
            case INSTALLING:
                return "安装中";
            case INSTALLED_RUN:
                return "打开";
            case UNINSTALLING:
                return "卸载中";
            default:
                return "下载";
        }
    }
}
