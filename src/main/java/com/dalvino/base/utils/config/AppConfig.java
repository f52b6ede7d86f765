package com.dalvino.base.utils.config;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dalvino.DalsaRiaStoreApplication;
import com.dalvino.bean.AvoidFilterAppResponse.AvoidFilterAppsData.AvoidFilterApp;
import com.dalvino.bean.MainTabDataResponse.MainTabEntity.TabData;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's settings for this run: the home screen's tabs (from the server, or the built-in
 * ones), the translation flag sent with requests, the last detail page asked for, which
 * parameter set the app config request carries, and whether key sounds are off.
 */
public class AppConfig {
    /** The home screen's tabs in strip order. */
    public static List<TabData> TABS = new ArrayList<>();
    public static int trans = 0;
    public static String lastDetailUrl;
    public static boolean useBaseParams = true;
    public static boolean muted = false;
    /** The design screen the store lays out on, scaled to the real one (ScaleUtil). */
    public static int screenWidth = 1920;
    public static int screenHeight = 1080;
    /** The row of the store's zh-CN (0) / zh-TW (1) texts. */
    public static int languageIndex = 0;
    /** The store was opened from a push: leaving its page goes back into the store (once). */
    public static boolean pushFlag = false;
    /** Shows the manage tab's dot whatever the update count. */
    public static boolean showGuanliDot = false;
    /** Apps tiles show even when installed, while their time lasts (avoid-filter table). */
    public static ArrayList<AvoidFilterApp> avoidFilterApps = new ArrayList<>();
    public static ArrayList<AvoidFilterApp> extraAvoidFilterApps = new ArrayList<>();

    /**
     * The built-in tabs, for when the server's list cannot be had: mine, the boutique home tab
     * (id 2, the home screen's default focus), the channels and manage.
     */
    public static void initTabs() {
        List<TabData> tabs = new ArrayList<>();
        tabs.add(new TabData(0, 0, "我的"));
        tabs.add(new TabData(2, 2, "精品"));
        tabs.add(new TabData(3, 3, "应用"));
        tabs.add(new TabData(5, 5, "游戏"));
        tabs.add(new TabData(6, 6, "影音"));
        tabs.add(new TabData(4, 4, "教育"));
        tabs.add(new TabData(7, 7, "管理"));
        TABS = tabs;
    }

    /** The position of the tab with this id in the strip, -1 when there is none. */
    public static int indexOfTab(int tabId) {
        for (int i = 0; i < TABS.size(); i++) {
            if (TABS.get(i).getId() == tabId) {
                return i;
            }
        }
        return -1;
    }

    /** The tab with this id, null when there is none. */
    public static TabData getTabData(int tabId) {
        int index = indexOfTab(tabId);
        return index < 0 ? null : TABS.get(index);
    }

    /** The page type of the tab with this id, -1 when there is none. */
    public static int getViewType(int tabId) {
        TabData tab = getTabData(tabId);
        return tab == null ? -1 : tab.getType();
    }

    /** The id of the tab left of this one; the first tab stays where it is. */
    public static int getLeftTab(int tabId) {
        int index = indexOfTab(tabId);
        return index > 0 ? TABS.get(index - 1).getId() : tabId;
    }

    /** The id of the tab right of this one; the last tab stays where it is. */
    public static int getRightTab(int tabId) {
        int index = indexOfTab(tabId);
        return index >= 0 && index < TABS.size() - 1 ? TABS.get(index + 1).getId() : tabId;
    }

    /** Whether the store runs as a system app. */
    public static boolean isSystemApp() {
        return (DalsaRiaStoreApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /** Whether the store is signed with the system's key (the "android" package's). */
    public static boolean isSystemSigned() {
        DalsaRiaStoreApplication app = DalsaRiaStoreApplication.getInstance();
        return app.getPackageManager().checkSignatures("android", app.getPackageName()) == PackageManager.SIGNATURE_MATCH;
    }
}
