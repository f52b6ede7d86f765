package com.dalvino.base.router;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dalvino.DalsaRiaStoreApplication;

import base.utils.LogUtil;

/**
 * Starts what a jump config names: an activity (intent type 0, or the package's launcher when
 * only the package is given), a broadcast (1) or a service (2), with the config's action, URI,
 * component, flags, categories and extras (typed by vtype: int, long, boolean, else string).
 */
public class RouterHelper {

    /** True when something was started. */
    public static boolean route(Activity activity, RouterInfo info) {
        if (info == null) {
            return false;
        }
        Context context = activity != null ? activity : DalsaRiaStoreApplication.getAppContext();
        try {
            Intent intent = buildIntent(context, info);
            if (intent == null) {
                return false;
            }
            switch (info.getIntentType()) {
                case 1:
                    context.sendBroadcast(intent);
                    break;
                case 2:
                    context.startService(intent);
                    break;
                default:
                    if (activity == null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                    break;
            }
            return true;
        } catch (Exception e) {
            LogUtil.e(e);
            return false;
        }
    }

    static Intent buildIntent(Context context, RouterInfo info) {
        RouterInfo.ActionInfo action = info.getActionObject();
        Intent intent;
        boolean hasAction = action != null && (!TextUtils.isEmpty(action.getComponentString())
                || !TextUtils.isEmpty(action.getActionString()) || !TextUtils.isEmpty(action.getActionUri()));
        if (!hasAction) {
            if (TextUtils.isEmpty(info.getPackageName())) {
                return null;
            }
            intent = context.getPackageManager().getLaunchIntentForPackage(info.getPackageName());
            if (intent == null) {
                return null;
            }
        } else {
            intent = new Intent();
            if (!TextUtils.isEmpty(action.getActionString())) {
                intent.setAction(action.getActionString());
            }
            if (!TextUtils.isEmpty(action.getActionUri())) {
                intent.setData(Uri.parse(action.getActionUri()));
            }
            if (!TextUtils.isEmpty(action.getComponentString())) {
                ComponentName cn = ComponentName.unflattenFromString(action.getComponentString());
                if (cn == null && !TextUtils.isEmpty(info.getPackageName())) {
                    cn = new ComponentName(info.getPackageName(), action.getComponentString());
                }
                intent.setComponent(cn);
            } else if (!TextUtils.isEmpty(info.getPackageName())) {
                intent.setPackage(info.getPackageName());
            }
        }
        if (info.getFlags() != 0) {
            intent.addFlags(info.getFlags());
        }
        if (info.getCategory() != null) {
            for (String c : info.getCategory()) {
                if (!TextUtils.isEmpty(c)) {
                    intent.addCategory(c);
                }
            }
        }
        if (info.getArgs() != null) {
            for (RouterInfo.PactData arg : info.getArgs()) {
                putExtra(intent, arg);
            }
        }
        return intent;
    }

    private static void putExtra(Intent intent, RouterInfo.PactData arg) {
        String key = arg.getKey();
        String value = arg.getValue();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String type = arg.getVtype() == null ? "" : arg.getVtype().toLowerCase();
        try {
            switch (type) {
                case "int":
                    intent.putExtra(key, Integer.parseInt(value));
                    return;
                case "long":
                    intent.putExtra(key, Long.parseLong(value));
                    return;
                case "boolean":
                    intent.putExtra(key, Boolean.parseBoolean(value));
                    return;
                default:
                    intent.putExtra(key, value);
            }
        } catch (NumberFormatException e) {
            intent.putExtra(key, value);
        }
    }
}
