package base.utils.track;

import com.dalvino.DalsaRiaStoreApplication;
import com.tendcloud.tenddata.TCAgent;

import java.util.LinkedHashMap;
import java.util.Map;

import base.utils.LogUtil;

/**
 * The store's behaviour statistics, sent to the analytics SDK (TalkingData): an event with its
 * action, time and parameters (a tile's tab, model, row, place, install state, app, title ...),
 * page changes and tab switches.
 */
public class EventTracker {

    public static void track(String event, String action, long time, Map<String, String> params) {
        LogUtil.d("EventTracker", event + " " + action + " " + time + " " + params);
        if (DalsaRiaStoreApplication.getAppContext() != null) {
            Map<String, Object> data = new LinkedHashMap<>();
            if (params != null) {
                data.putAll(params);
            }
            data.put("time", String.valueOf(time));
            TCAgent.onEvent(DalsaRiaStoreApplication.getAppContext(), event + ":" + action, action, data);
        }
    }

    /** An event without action or parameters. */
    public static void track(String event) {
        track(event, "", System.currentTimeMillis(), new LinkedHashMap<String, String>());
    }

    /** The same as track. */
    public static void report(String event, String action, long time, Map<String, String> params) {
        track(event, action, time, params);
    }

    /**
     * A tile's parameters in order: tab, model id, model name, extra, row, place, column,
     * installed ("0") or not ("1"), app id, name, content and kind; fewer values fill the first.
     */
    public static Map<String, String> buildParams(String... values) {
        String[] keys = {"nav", "modelid", "modelname", "extra", "row", "position", "column", "install", "appid", "name", "content", "type"};
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < values.length && i < keys.length; i++) {
            params.put(keys[i], values[i]);
        }
        return params;
    }

    /** The same as buildParams. */
    public static Map<String, String> buildItemParams(String... values) {
        return buildParams(values);
    }

    /** The same as buildParams. */
    public static Map<String, String> buildModelParams(String... values) {
        return buildParams(values);
    }

    /** A tile outside a model: tab, row, place, column, install, app id, name, content, kind. */
    public static Map<String, String> buildSimpleParams(String... values) {
        String[] keys = {"nav", "row", "position", "column", "install", "appid", "name", "content", "type"};
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < values.length && i < keys.length; i++) {
            params.put(keys[i], values[i]);
        }
        return params;
    }

    /** An app action: package, app id, title, installed flag and where it came from. */
    public static Map<String, String> buildAppParams(String pkg, String appid, String title, String install, String from) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("package", pkg);
        params.put("appid", appid);
        params.put("title", title);
        params.put("install", install);
        params.put("from", from);
        return params;
    }

    public static Map<String, String> buildExtra(String extra) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("extra", extra);
        return params;
    }

    public static Map<String, String> label(String label) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("label", label);
        return params;
    }

    public static void trackPage(String page) {
        if (DalsaRiaStoreApplication.getAppContext() != null) {
            TCAgent.onPageEnd(DalsaRiaStoreApplication.getAppContext(), page);
        }
    }

    public static void trackTabSwitch() {
        track("dbsc_home_tab", "switch", System.currentTimeMillis(), new LinkedHashMap<String, String>());
    }
}
