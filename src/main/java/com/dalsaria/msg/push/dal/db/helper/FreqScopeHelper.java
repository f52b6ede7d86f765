package com.dalsaria.msg.push.dal.db.helper;

import android.support.annotation.Nullable;

import com.dalsaria.msg.push.manager.DBPushManager;

public final class FreqScopeHelper {

    // 1-应用；2-全局；0-无限制
    public static final int FREQ_SCOPE_APP = 1;
    public static final int FREQ_SCOPE_DEVICE = 2;
    public static final int FREQ_SCOPE_UNLIMITED = 0;

    public static final String SCOPE_PACKAGE_NAME_DEVICE = "DEVICE";
    public static final String SCOPE_PACKAGE_NAME_UNLIMITED = "UNLIMITED";

    @Nullable
    public static String calcScopePackage(Integer freqScope) {
        String scopePackageName = null;
        if (freqScope != null) {
            switch (freqScope) {
                case FREQ_SCOPE_APP:
                    scopePackageName = DBPushManager.get().getApplicationContext().getPackageName();
                    break;
                case FREQ_SCOPE_DEVICE:
                    scopePackageName = SCOPE_PACKAGE_NAME_DEVICE;
                    break;
                case FREQ_SCOPE_UNLIMITED:
                    scopePackageName = SCOPE_PACKAGE_NAME_UNLIMITED;
                    break;
            }
        }
        return scopePackageName;
    }

    private FreqScopeHelper() {
    }

}
