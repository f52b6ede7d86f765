package base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dalsaria.calendar.BuildConfig;
import com.dalvino.activity.AppActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * The app's channel and environment, and whether a package is installed.
 */
public class PackageUtils {
    private static final PackageUtils INSTANCE = new PackageUtils();

    public static PackageUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Whether BACK twice on the home screen leaves the store (setting "direct_exit", on unless
     * turned off); otherwise the quit dialog asks.
     */
    public static boolean supportsDirectExit() {
        return (boolean) SpUtils.get("direct_exit", true);
    }

    /** The installed package's info, null when it is not installed. */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** All the installed apps, each a map holding its "PackageName". */
    @SuppressWarnings("unchecked")
    public List<HashMap> getInstalledApps(Context context) {
        return (List) getInstalledApps(context, true, false, java.util.Collections.singleton("PackageName"), null, -1, null);
    }

    /**
     * The installed apps, the user's only unless withSystem, without those listed in filterList
     * (comma separated) when filter is set, skipping exclude, at most limit of them (-1: all);
     * each a map of the attributes asked for: "PackageName", "loadLabel", "versionCode",
     * "versionName".
     */
    public List<HashMap<String, String>> getInstalledApps(Context context, boolean withSystem, boolean filter,
                                                          Set<String> attributes, Set<String> exclude, int limit, String filterList) {
        PackageManager pm = context.getPackageManager();
        List<String> filtered = filter && filterList != null ? Arrays.asList(filterList.split(",")) : new ArrayList<String>();
        List<HashMap<String, String>> apps = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            if (limit >= 0 && apps.size() >= limit) {
                break;
            }
            boolean system = info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            if ((system && !withSystem) || filtered.contains(info.packageName) || (exclude != null && exclude.contains(info.packageName))) {
                continue;
            }
            HashMap<String, String> app = new HashMap<>();
            if (attributes.contains("PackageName")) {
                app.put("PackageName", info.packageName);
            }
            if (attributes.contains("loadLabel") && info.applicationInfo != null) {
                app.put("loadLabel", String.valueOf(info.applicationInfo.loadLabel(pm)));
            }
            if (attributes.contains("versionCode")) {
                app.put("versionCode", String.valueOf(info.versionCode));
            }
            if (attributes.contains("versionName")) {
                app.put("versionName", info.versionName);
            }
            apps.add(app);
        }
        return apps;
    }

    /** A debug build talks to the test servers. */
    public static boolean isTestEnvironment() {
        return BuildConfig.DEBUG;
    }

    /** The channel the app was built for (AppActivity.chanel). */
    public static String getChannel(Context context) {
        return AppActivity.chanel;
    }

    public static boolean isInstalled(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
