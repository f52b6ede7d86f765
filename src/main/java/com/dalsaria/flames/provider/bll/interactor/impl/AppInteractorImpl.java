package com.dalsaria.flames.provider.bll.interactor.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.dalsaria.flames.phrike.core.DownloadManager;
import com.dalsaria.flames.phrike.entity.DownloadEntry;
import com.dalsaria.flames.provider.bll.application.configuration.carpo.CarpoEvent;
import com.dalsaria.flames.provider.bll.application.configuration.carpo.EmCarpoEventResultType;
import com.dalsaria.flames.provider.bll.application.configuration.carpo.EmCarpoEventType;
import com.dalsaria.flames.provider.bll.application.info.AppInfoUtil;
import com.dalsaria.flames.provider.bll.interactor.comb.appcomb.AppDownloadComb;
import com.dalsaria.flames.provider.bll.interactor.contract.AppInteractor;
import com.dalsaria.flames.provider.support.rxbus.RxBus2;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;

/** A message's app: its download entry and what a click does with it (download, pause, resume, install, open). */
public class AppInteractorImpl implements AppInteractor {

    /** The install receiver still registered for each package name. */
    private static final ConcurrentHashMap<String, BroadcastReceiver> INSTALL_RECEIVERS = new ConcurrentHashMap<>();

    /** Acts on the app by its status and emits the comb. */
    @Override
    public Observable<AppDownloadComb> autoNetAppOperateObservable(Context context, AppDownloadComb comb) {
        return Observable.fromCallable(() -> {
            DownloadEntry entry = comb.getAppEntity();
            switch (comb.getEmAppStatusType()) {
                case DOWNLOAD:
                case UPDATE:
                    DownloadManager.getInstance().add(entry);
                    break;
                case DOWNLOAD_WAITING:
                case DOWNLOADING:
                    DownloadManager.getInstance().pause(entry);
                    break;
                case DOWNLOAD_PAUSED:
                case DOWNLOAD_ERROR:
                    DownloadManager.getInstance().resume(entry);
                    break;
                case DOWNLOAD_COMPLETED:
                    install(context, comb);
                    break;
                case INSTALLED_RUN:
                    Intent launch = context.getPackageManager().getLaunchIntentForPackage(entry.packName);
                    if (launch != null) {
                        context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    break;
                default:
                    break;
            }
            return comb;
        });
    }

    /**
     * Opens the system installer on the downloaded file. The installer's start, and its success when
     * the system adds the package, go out as CarpoEvents.
     */
    private static void install(Context context, AppDownloadComb comb) {
        DownloadEntry entry = comb.getAppEntity();
        EmCarpoEventType type = comb.appStatus == AppDownloadComb.AppStatus.update ? EmCarpoEventType.UPDATE : EmCarpoEventType.INSTALL;
        IntentFilter added = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        added.addAction(Intent.ACTION_PACKAGE_REPLACED);
        added.addDataScheme("package");
        final Context app = context.getApplicationContext();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent.getData() != null && entry.packName.equals(intent.getData().getSchemeSpecificPart())
                        && INSTALL_RECEIVERS.remove(entry.packName, this)) {
                    app.unregisterReceiver(this);
                    RxBus2.get().post(new CarpoEvent(entry.packName, type, EmCarpoEventResultType.SUCCESS));
                }
            }
        };
        app.registerReceiver(receiver, added);
        BroadcastReceiver previous = INSTALL_RECEIVERS.put(entry.packName, receiver);
        if (previous != null) {
            app.unregisterReceiver(previous);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(new File(entry.filePath)), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        RxBus2.get().post(new CarpoEvent(entry.packName, type, EmCarpoEventResultType.START));
    }

    /**
     * The app's download (the stored one, else a new one; a stored one of an older version code goes
     * with its file) and whether it is installed, or installed older than appcode.
     */
    @Override
    public AppDownloadComb requestFormatDownloadComb(int appid, String url, String reurl, String reurl2, long length,
            String md5v, String packageName, int appcode) {
        AppDownloadComb comb = new AppDownloadComb();
        DownloadEntry entry = DownloadManager.getInstance().queryDownloadEntry(String.valueOf(appid));
        if (entry != null && entry.versionCode != 0 && entry.versionCode < appcode) {
            DownloadManager.getInstance().delete(entry);
            entry = null;
        }
        if (entry == null) {
            entry = new DownloadEntry(String.valueOf(appid), url, reurl, reurl2, length, md5v, packageName, appcode);
        }
        comb.setAppEntity(entry);
        PackageInfo info = AppInfoUtil.getPackageInfo(packageName);
        if (info != null) {
            comb.appStatus = info.versionCode < appcode ? AppDownloadComb.AppStatus.update : AppDownloadComb.AppStatus.installed;
        }
        return comb;
    }
}
