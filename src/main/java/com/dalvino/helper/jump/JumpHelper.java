package com.dalvino.helper.jump;

import android.app.Activity;
import android.content.Context;

import com.dalvino.activity.AppActivity;
import com.dalvino.base.appinfo.AppInfo;
import com.dalvino.base.router.RouterHelper;
import com.dalvino.base.router.RouterInfo;

import base.utils.PackageUtils;
import base.utils.track.EventTracker;

/**
 * A tile's jump: starts its jump config when the config names something to start (for an app,
 * only once it is installed) and counts the launch; false leaves the tile to its own handling.
 */
public class JumpHelper {

    public static boolean jump(Context context, RouterInfo config, AppInfo info, String from, String navName) {
        if (config == null) {
            return false;
        }
        String pkg = config.getPackageName();
        if (info != null && pkg != null && !PackageUtils.isInstalled(context, pkg)) {
            return false;
        }
        Activity activity = context instanceof Activity ? (Activity) context : AppActivity.getInstance();
        boolean started = RouterHelper.route(activity, config);
        if (started && pkg != null) {
            EventTracker.track("dbsc_app_action", "open", System.currentTimeMillis(), EventTracker.buildAppParams(pkg, "", "", "0", from));
        }
        return started;
    }
}
