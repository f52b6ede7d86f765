package com.dalvino.helper;

import com.dalvino.DalsaRiaStoreApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The update check's state: the packages the backup platform holds, the installed versions the
 * check sends, and the packages found to have an update.
 */
public class MessagePoller {
    private static final MessagePoller INSTANCE = new MessagePoller();
    private final List<String> backupPackages = new ArrayList<>();
    private final Set<String> updatePackages = new HashSet<>();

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
        return updatePackages.contains(packageName);
    }
}
