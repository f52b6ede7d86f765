/*
 * Turns a RouterInfo description into an Android Intent and launches it. routerToApp calls
 * parseRouterInfo, which uses the intent type to pick how the target is named (0x01 package, 0x02
 * data URI, 0x03 explicit component) and then adds categories, flags and typed extras. routerToApp
 * then uses the start type to start an activity or send a broadcast. A missing RouterInfo or
 * package name, or a caught launch exception, ends in an error log instead of a launch.
 */
package com.dalsaria.flames.ui.base.router;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.flames.provider.bll.application.ProviderApplication;
import com.dalsaria.flames.provider.dal.util.LogUtils;

import java.util.List;

public class RouterUtils {
    /**
     * Tags matched against PactData.getVtype(); an entry whose tag is empty or not among these is
     * skipped without error.
     */
    private static final String TYPE_STRING = "string";
    private static final String TYPE_BUNDLE = "bundle";
    private static final String TYPE_INT = "int";
    private static final String TYPE_LONG = "long";
    private static final String TYPE_BOOLEAN = "boolean";

    /**
     * 类型转Bundle
     */
    private static Bundle getBundle(List<RouterInfo.PactData> pactDatas) {
        // Builds the Bundle for one bundle-type extra by parsing each string value by its tag,
        // e.g. vtype int with value 42 gives putInt(key, 42). A non-numeric int or long value
        // makes the parse throw NumberFormatException to the caller, and entries tagged bundle are
        // skipped, so bundles don't nest.
        Bundle bundle = new Bundle();
        for (RouterInfo.PactData pactData : pactDatas) {
            String type = pactData.getVtype();
            if (!TextUtils.isEmpty(type)) {
                switch (type) {
                    case TYPE_STRING:
                        bundle.putString(pactData.getKey(), pactData.getValue());
                        break;
                    case TYPE_INT:
                        bundle.putInt(pactData.getKey(), Integer.parseInt(pactData.getValue()));
                        break;
                    case TYPE_BOOLEAN:
                        bundle.putBoolean(pactData.getKey(), Boolean.parseBoolean(pactData.getValue()));
                        break;
                    case TYPE_LONG:
                        bundle.putLong(pactData.getKey(), Long.parseLong(pactData.getValue()));
                        break;
                }
            }
        }
        return bundle;
    }

    /**
     * 将路由信息转换成Intent
     */
    private static Intent parseRouterInfo(RouterInfo routerInfo) {
        if (routerInfo == null) return null;

        //通用
        String packageName = routerInfo.getPackageName();
        String[] category = routerInfo.getCategory();
        Integer flags = routerInfo.getFlags();
        // Every intent type needs a package name; without one no Intent is built and routerToApp
        // only logs.
        if (TextUtils.isEmpty(packageName)) return null;

        //手动填入的数据
        RouterInfo.ActionInfo actionInfo = routerInfo.getActionObject();
        String action = actionInfo.getActionString();

        Intent intent = new Intent();
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }

        // Any other intent type leaves a plain Intent that carries only the action, plus the
        // categories, flags and extras added below.
        switch (routerInfo.getIntentType()) {
            case 0x01:
                if (TextUtils.isEmpty(action)) {
                    // With no action, the package's launch intent is used; if the package has
                    // none, a blank Intent limited to the package takes its place.
                    Intent appStartIntent = ProviderApplication.getInstance().getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
                    if (appStartIntent == null) {
                        appStartIntent = new Intent();
                    }
                    intent = appStartIntent;
                }
                intent.setPackage(packageName);
                break;
            case 0x02:
                // No package is set here, so any app can match this intent by its action, data and
                // categories.
                intent.setData(Uri.parse(actionInfo.getActionUri()));
                break;
            case 0x03:
                String componentString = actionInfo.getComponentString();
                intent.setComponent(new ComponentName(packageName, componentString));
                break;
        }

        if (category != null) {
            for (String s : category) intent.addCategory(s);
        }

        // setFlags replaces rather than adds, so a positive value drops any flags the launch
        // intent from case 0x01 carried; a null, zero or negative value keeps them.
        if (flags != null && flags > 0) {
            intent.setFlags(flags);
        }

        List<RouterInfo.PactData> pactDatas = routerInfo.getArgs();
        if (pactDatas != null && !pactDatas.isEmpty()) {
            String vtype;
            for (RouterInfo.PactData pactData : pactDatas) {
                vtype = pactData.getVtype();
                if (!TextUtils.isEmpty(vtype)) {
                    switch (vtype) {
                        case TYPE_STRING:
                            intent.putExtra(pactData.getKey(), pactData.getValue());
                            break;
                        case TYPE_INT:
                            intent.putExtra(pactData.getKey(), Integer.parseInt(pactData.getValue()));
                            break;
                        case TYPE_BOOLEAN:
                            intent.putExtra(pactData.getKey(), Boolean.parseBoolean(pactData.getValue()));
                            break;
                        case TYPE_LONG:
                            // Long.valueOf gives a boxed Long, so Java picks putExtra(String,
                            // Serializable) over the long overload; the stored value is still a
                            // Long.
                            intent.putExtra(pactData.getKey(), Long.valueOf(pactData.getValue()));
                            break;
                        case TYPE_BUNDLE:
                            intent.putExtra(pactData.getKey(), getBundle(pactData.getBundleValue()));
                            break;
                    }
                }
            }
        }

        return intent;
    }

    /**
     * 路由
     */
    public static void routerToApp(Context context, RouterInfo routerInfo) {
        Intent intent;
        android.content.pm.ResolveInfo resolveInfo;

        intent = parseRouterInfo(routerInfo);

        if (intent != null) {
            try {
                switch (routerInfo.getStartType()) {
                    case 0x00:
                        // Start type 0x00 first checks that a default activity matches; if none
                        // does, nothing is started and nothing is logged.
                        resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        if (resolveInfo != null) {
                            // NEW_TASK lets the start work from a non-Activity context such as the
                            // application context.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                        break;

                    case 0x01:
                        context.sendBroadcast(intent);
                        break;

                    case 0x02:
                        // Start type 0x02 skips the resolve check and adds no flags, so an
                        // unmatched intent throws ActivityNotFoundException, which is caught
                        // below; other start types do nothing.
                        context.startActivity(intent);
                        break;


                }
            } catch (ActivityNotFoundException e) {
                //包存在，无Activity
                LogUtils.e(RouterUtils.class.getSimpleName(), "播放器跳转失败！");
            } catch (SecurityException e) {
                LogUtils.e(RouterUtils.class.getSimpleName(), "播放器跳转失败！" + e.getMessage());
            }
        } else {
            LogUtils.e(RouterUtils.class.getSimpleName(), "播放器跳转失败！");
        }
    }

}
