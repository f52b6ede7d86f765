/*
 * Builds key/value maps describing push-message events (run info, receipt, run, install, uninstall
 * and a device-tag query) and posts each one to a reporting endpoint through MyHttpManager. Every
 * map carries the SDK code and a device id from Tool.generateDeviceId. The four *_success reports
 * share one URL and differ only in the status key they set. Only postMessageRunInfo and
 * post_deviceid_tag attach a result listener; the others post without one.
 */
package com.dalsaria.msg.push.statistic;

import android.content.Context;
import android.util.Log;

import com.dalsaria.msg.push.helper.Tool;
import com.dalsaria.msg.push.provider.MyHttpManager;

import java.util.HashMap;
import java.util.Map;

public class StatisticManager {

    private static final String NEW_MESSAGE_URL = "http://push.example/v3/public/tj_message";
    private static final String SDK_CODE = "1.5.5-SNAPSHOT";
    private static final boolean ifUploadMessageInfo = true;
    private static StatisticManager instance;

    /**
     * Lazily creates the shared instance on the first call and returns that same instance
     * afterwards.
     */
    public static StatisticManager getInstance() {
        if (instance == null) {
            instance = new StatisticManager();
        }
        return instance;
    }

    /**
     * 用于新的运行统计侦测
     * @param context
     * @param msgId
     * @param ctype
     */
    public void postMessageRunInfo(final Context context, String msgId, String ctype) {
        // MessageRunInfo only carries msgid and ctype through to the log and the map; msgtype and
        // installtype are always sent as empty strings.
        MessageRunInfo messageInfo = new MessageRunInfo();
        messageInfo.setMsgid(msgId);
        messageInfo.setCtype(ctype);
        Log.d("postMessageInfo", messageInfo.toString());

        Map<String, String> map = new HashMap<>();
        map.put("msgid", messageInfo.getMsgid());
        map.put("devid", Tool.generateDeviceId(context));
        map.put("msgtype", "");
        map.put("installtype", "");
        map.put("ctype", messageInfo.getCtype());
        // This report sends the SDK code under "ccode", while the other reports use the key
        // "sdkcode".
        map.put("ccode", SDK_CODE);
        MyHttpManager.getInstance().HttpURLConnection_Post(
                NEW_MESSAGE_URL,
                map,
                new MyHttpManager.OnResultListener() {
                    @Override
                    public void onResult(String result) {
                        Log.d("postMessageInfo", "result:" + result);
                    }
                });
    }


    /**
     * Shared endpoint for the receive, run, install and uninstall reports below; their maps differ
     * only in which status key they carry.
     */
    private String url = "http://push.example/v3/public/tj_success";

    /**
     * 消息信息接收报告
     * @param context
     * @param receive_success
     * @param msgid
     * @param packagename
     */
    public void post_receive_success(final Context context, String receive_success, String msgid, String packagename) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("sdkcode", SDK_CODE);
        map.put("receive_success", receive_success);
        map.put("msgid", msgid);
        map.put("packagename", packagename);
        map.put("devid", Tool.generateDeviceId(context));
        // A null listener is passed, so the response to this report is not observed here.
        MyHttpManager.getInstance().HttpURLConnection_Post(url, map, null);
    }

    /**
     * 消息信息运行报告
     *
     * @param context
     * @param run_success
     * @param msgid
     * @param packagename
     */
    public void post_run_success(final Context context, String run_success, String msgid, String packagename) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("sdkcode", SDK_CODE);
        map.put("run_success", run_success);
        map.put("msgid", msgid);
        map.put("packagename", packagename);
        map.put("devid", Tool.generateDeviceId(context));
        MyHttpManager.getInstance().HttpURLConnection_Post(url, map, null);

    }

    /**
     * 消息信息安装报告
     *
     * @param context
     * @param install_success
     * @param msgid
     * @param packagename
     */
    public void post_install_success(final Context context, String install_success, String msgid, String packagename) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("sdkcode", SDK_CODE);
        // This key is spelled "Install_success" with a capital I, while the other status keys are
        // all lowercase.
        map.put("Install_success", install_success);
        map.put("msgid", msgid);
        map.put("packagename", packagename);
        map.put("devid", Tool.generateDeviceId(context));
        MyHttpManager.getInstance().HttpURLConnection_Post(url, map, null);
    }

    /**
     * 消息信息卸载报告
     *
     * @param context
     * @param uninstall_success
     * @param msgid
     * @param packagename
     */
    public void post_uninstall_success(final Context context, String uninstall_success, String msgid, String packagename) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("sdkcode", SDK_CODE);
        map.put("uninstall_success", uninstall_success);
        map.put("msgid", msgid);
        map.put("packagename", packagename);
        map.put("devid", Tool.generateDeviceId(context));
        MyHttpManager.getInstance().HttpURLConnection_Post(url, map, null);
    }


    /**
     * Device-tag endpoint, used only by post_deviceid_tag.
     */
    private String urlTag =  "http://push.example/v3/public/devtag";

    /**
     * 设备标签报告
     *
     * @param context
     * @param packagename
     */
    public void post_deviceid_tag(final Context context, String packagename, MyHttpManager.OnResultListener listener) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("sdkcode", SDK_CODE);
        // The package and device id go under "packname" and "deviceId" here, not the "packagename"
        // and "devid" keys used by the other reports.
        map.put("packname", packagename);
        map.put("deviceId", Tool.generateDeviceId(context));
        MyHttpManager.getInstance().HttpURLConnection_Post(urlTag, map, listener);
    }

}
