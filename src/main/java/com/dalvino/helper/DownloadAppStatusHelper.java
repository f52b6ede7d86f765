package com.dalvino.helper;

import android.content.Context;
import android.view.View;

import base.utils.PackageUtils;

import com.dalsaria.flames.phrike.core.DownloadManager;
import com.dalsaria.flames.phrike.entity.DownloadEntry;

/**
 * The state of a store app on this device (installed, or its download's state in the downloader)
 * and what its download button does in that state: bindDownloadButton tells the callback the
 * action at once.
 */
public class DownloadAppStatusHelper {

    public enum EnumAppStatus {
        AppStatus_downloadTask_idle, AppStatus_downloadTask_downloading, AppStatus_downloadTask_pause,
        AppStatus_installed, AppStatus_downloadTask_downloaded
    }

    public interface IDownloadButtonClickCallback {
        enum EnumDownloadButtonClickedAction {
            Action_downloadButton_onclick_doStart, Action_downloadButton_onclick_doPuase,
            Action_downloadButton_onclick_doResume, Action_downloadButton_onclick_runApp,
            Action_downloadButton_onclick_doInstalling
        }

        void onDownloadButtonClicked(EnumDownloadButtonClickedAction action);
    }

    private static DownloadAppStatusHelper instance;
    private final Context context;

    private DownloadAppStatusHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadAppStatusHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadAppStatusHelper(context);
        }
        return instance;
    }

    public EnumAppStatus getAppStatus(String packageName, int appid) {
        if (PackageUtils.isInstalled(context, packageName)) {
            return EnumAppStatus.AppStatus_installed;
        }
        DownloadEntry entry = DownloadManager.getInstance().queryDownloadEntry(String.valueOf(appid));
        if (entry == null) {
            return EnumAppStatus.AppStatus_downloadTask_idle;
        }
        switch (entry.status) {
            case waiting:
            case connecting:
            case downloading:
                return EnumAppStatus.AppStatus_downloadTask_downloading;
            case paused:
                return EnumAppStatus.AppStatus_downloadTask_pause;
            case completed:
                return EnumAppStatus.AppStatus_downloadTask_downloaded;
            default:
                return EnumAppStatus.AppStatus_downloadTask_idle;
        }
    }

    /**
     * Tells the callback what the app's download button does now: start a download, pause or
     * resume it, run the installed app or install the downloaded file. The views (the button and
     * its progress) show nothing where none are given, as for the web page's requests.
     */
    public void bindDownloadButton(String packageName, int appid, String version, View button, View progress,
                                   IDownloadButtonClickCallback callback, boolean update) {
        IDownloadButtonClickCallback.EnumDownloadButtonClickedAction action;
        switch (getAppStatus(packageName, appid)) {
            case AppStatus_installed:
                action = IDownloadButtonClickCallback.EnumDownloadButtonClickedAction.Action_downloadButton_onclick_runApp;
                break;
            case AppStatus_downloadTask_downloading:
                action = IDownloadButtonClickCallback.EnumDownloadButtonClickedAction.Action_downloadButton_onclick_doPuase;
                break;
            case AppStatus_downloadTask_pause:
                action = IDownloadButtonClickCallback.EnumDownloadButtonClickedAction.Action_downloadButton_onclick_doResume;
                break;
            case AppStatus_downloadTask_downloaded:
                action = IDownloadButtonClickCallback.EnumDownloadButtonClickedAction.Action_downloadButton_onclick_doInstalling;
                break;
            default:
                action = IDownloadButtonClickCallback.EnumDownloadButtonClickedAction.Action_downloadButton_onclick_doStart;
        }
        if (callback != null) {
            callback.onDownloadButtonClicked(action);
        }
    }
}
