package com.dalvino.helper;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.dalsaria.www.okhttp.callback.ResultCallback;
import com.dalvino.DalsaRiaStoreApplication;
import com.dalvino.api.HttpManager;
import com.dalvino.bean.UpdateAppBean;
import com.dalvino.bean.UpdateAppListsBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.functions.Consumer;
import okhttp3.Call;

/**
 * The update check's state: the packages the backup platform holds, the installed versions the
 * check sends, and the packages found to have an update. check sends the user's installed apps
 * and their versions to the store (HttpManager.requestUpdateAppLists) and tells its listener of
 * each app with an update, of the changed list and of the end; queryUpdateCount gives how many of
 * them are still installed at an older version.
 */
public class MessagePoller {

    public interface MessagePollListener {
        void onUpdateApp(UpdateAppBean bean);

        void onStateChanged();

        void onComplete();

        void onUpdateListChanged();
    }

    private static final MessagePoller INSTANCE = new MessagePoller();
    private final List<String> backupPackages = new ArrayList<>();
    private final Set<String> updatePackages = new HashSet<>();
    private final java.util.Map<String, Long> updateVersions = new java.util.HashMap<>();

    public static MessagePoller getInstance() {
        return INSTANCE;
    }

    public List<String> getBackupPackages() {
        return backupPackages;
    }

    /** The installed version code of the package, "" when it is not installed. */
    public String getPackageVersion(String packageName) {
        try {
            return String.valueOf(DalsaRiaStoreApplication.getContext().getPackageManager().getPackageInfo(packageName, 0).versionCode);
        } catch (Exception e) {
            return "";
        }
    }

    public boolean needsUpdate(String packageName) {
        synchronized (updatePackages) {
            return updatePackages.contains(packageName);
        }
    }

    /** The same as needsUpdate: whether the package is among those with an update. */
    public boolean hasPackage(String packageName) {
        return needsUpdate(packageName);
    }

    /** Forgets the last check's answer; the next check asks again. */
    public void reset() {
        synchronized (updatePackages) {
            updatePackages.clear();
            updateVersions.clear();
        }
    }

    /** The number of apps with an update that are still installed at an older version, as text. */
    public void queryUpdateCount(Consumer<String> consumer) {
        int count = 0;
        synchronized (updatePackages) {
            for (String pkg : updatePackages) {
                String installed = getPackageVersion(pkg);
                Long code = updateVersions.get(pkg);
                if (!installed.isEmpty() && (code == null || Long.parseLong(installed) < code)) {
                    count++;
                }
            }
        }
        try {
            consumer.accept(String.valueOf(count));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Asks the store which of the user's installed apps have a newer version. */
    public void check(Activity activity, final MessagePollListener listener) {
        StringBuilder packs = new StringBuilder();
        StringBuilder versions = new StringBuilder();
        for (PackageInfo info : DalsaRiaStoreApplication.getContext().getPackageManager().getInstalledPackages(0)) {
            if (info.applicationInfo == null || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            if (packs.length() > 0) {
                packs.append(',');
                versions.append(',');
            }
            packs.append(info.packageName);
            versions.append(info.versionCode);
        }
        HttpManager.requestUpdateAppLists(this, packs.toString(), versions.toString(), new ResultCallback<UpdateAppListsBean>() {
            @Override
            public void onError(Call call, Exception e) {
                listener.onComplete();
            }

            @Override
            public void onResponse(String object) {
            }

            @Override
            public void onSuccess(UpdateAppListsBean response) {
                List<UpdateAppBean> apps = response == null || response.getData() == null ? new ArrayList<UpdateAppBean>() : response.getData();
                boolean changed;
                synchronized (updatePackages) {
                    Set<String> before = new HashSet<>(updatePackages);
                    updatePackages.clear();
                    updateVersions.clear();
                    for (UpdateAppBean app : apps) {
                        updatePackages.add(app.getPackname());
                        updateVersions.put(app.getPackname(), app.getAppcode());
                    }
                    changed = !before.equals(updatePackages);
                }
                for (UpdateAppBean app : apps) {
                    listener.onUpdateApp(app);
                }
                listener.onStateChanged();
                if (changed) {
                    listener.onUpdateListChanged();
                }
                listener.onComplete();
            }
        });
    }
}
