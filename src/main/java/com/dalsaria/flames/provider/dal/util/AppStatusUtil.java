package com.dalsaria.flames.provider.dal.util;

import com.dalsaria.flames.provider.bll.application.info.AppInfoUtil;

public class AppStatusUtil {
    public static boolean isAppInstalled(String packageName) {
        return !TextUtil.isEmpty(packageName) && AppInfoUtil.getPackageInfo(packageName) != null;
    }
}
