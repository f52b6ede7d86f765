package com.dalsaria.calendar.util;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

public class DeviceUtils {

    /** Whether the device runs in television mode (a TV or a TV box). */
    public static boolean isRunningOnTv(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}
