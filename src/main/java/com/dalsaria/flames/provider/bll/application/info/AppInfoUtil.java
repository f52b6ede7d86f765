package com.dalsaria.flames.provider.bll.application.info;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dalsaria.flames.provider.bll.application.ProviderApplication;

public class AppInfoUtil {
    /** The installed package's info, or null when it is not installed. */
    public static PackageInfo getPackageInfo(String packageName) {
        try {
            return ProviderApplication.getInstance().getApplication().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
