/*
 * Sends form-encoded HTTP requests on a new background thread and hands the response body to an
 * OnResultListener. A GET puts the parameters in the query string, and a POST writes them as a
 * UTF-8 URL-encoded body. A non-200 response or an exception on the primary push host starts one
 * more attempt against the backup host. requestMessageValidateInfo builds the device and app
 * parameter map and issues a GET to PushValidateUrl.
 */
package com.dalsaria.msg.push.provider;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.dalsaria.edeviceid.DeviceUtils;
import com.dalsaria.msg.push.manager.DBPushManager;
import com.dalsaria.msg.push.util.DBPushLogUtil;
import com.dalsaria.www.okhttp.config.Urls;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class MyHttpManager {

    /**
     * dealBackupUrl compares a request's host with this value, so only URLs on this host get a
     * retry on the backup host.
     */
    public static final String PUSHHOST = "msg-primary.example";
    public static final String PUSHHOST_BACKUP = "msg-backup.example";
    public static final String PushValidateUrl = "http://" + PUSHHOST + "/v3/public/downurl";
    private static MyHttpManager instance;

    /**
     * Creates the instance on the first call and returns the same object on later calls.
     */
    public static MyHttpManager getInstance() {
        if (instance == null) {
            instance = new MyHttpManager();
        }
        return instance;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams and
     * returns every byte read.
     */
    private static byte[] readInputStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }

        byte[] data = outStream.toByteArray();
        outStream.close();
        inStream.close();
        return data;
    }

    public void HttpURLConnection_Post(String urlString, Map<String, String> params, OnResultListener listener) {
        HttpURLConnection(urlString, "POST", params, listener);
    }

    public void HttpURLConnection_Get(String urlString, Map<String, String> params, OnResultListener listener) {
        HttpURLConnection(urlString, "GET", params, listener);
    }

    /**
     * The work runs on a new Thread, so onResult is also called on that thread and not on the
     * caller's. On failure the listener hears nothing unless the backup attempt succeeds.
     */
    private void HttpURLConnection(final String urlString,
                                   final String method, final Map<String, String> params,
                                   final OnResultListener listener) {
        new Thread(new Runnable() {
            public void run() {
                HttpURLConnection conn = null;
                try {
                    String url = urlString;
                    // For GET, keys and values go into the URL unencoded, so callers must encode
                    // them first. For example, {a=1, b=2} gives url?a=1&b=2 in HashMap iteration
                    // order, and an empty map leaves a bare "?".
                    if (method.equals("GET")) {
                        String newUrlString = "";
                        String suffix = "?";
                        for (Map.Entry<String, String> m : params.entrySet()) {
                            suffix += newUrlString + m.getKey() + "=" + m.getValue();
                            newUrlString = "&";
                        }
                        url += suffix;
                        DBPushLogUtil.d("test", "请求链接:" + url);
                    }
                    URL realUrl = new URL(Urls.toServer(url));
                    conn = (HttpURLConnection) realUrl.openConnection();
                    //请求方式
                    conn.setDoOutput(method.equals("POST"));
                    conn.setDoInput(true);
                    conn.setRequestMethod(method);
                    //不使用缓存
                    conn.setUseCaches(false);
                    // 设置请求头
                    conn.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded");
                    conn.connect();
                    if (method.equals("POST")) {
                        DataOutputStream out = new DataOutputStream(conn
                                .getOutputStream());
                        String content = "";
                        for (Map.Entry<String, String> m : params.entrySet()) {
                            String key = m.getKey();
                            String value = m.getValue();
                            // Each value is URL-encoded as UTF-8, but keys are not. Each pair is
                            // prefixed with "&", and substring(1) removes the first one, so {a=x
                            // y} is sent as a=x+y.
                            content += "&" + key + "="
                                    + URLEncoder.encode(value, "utf-8");
                        }
                        Log.d("postMessageInfo", getClass().getName() + "-----------------" + content.substring(1, content.length()));
                        out.write(content.substring(1, content.length())
                                .getBytes());
                        // 流用完记得关
                        out.flush();
                        out.close();
                    }
                    // Only status 200 counts as success. Any other code goes to the backup host,
                    // just as an exception does.
                    if (conn.getResponseCode() == 200) {
                        InputStream inputStream = conn.getInputStream();
                        String data = new String(readInputStream(inputStream),
                                "utf-8");// 读字节,然后装为字符
                        DBPushLogUtil.d("test", "请求结果:" + data);
                        if (listener != null) {
                            listener.onResult(data);
                        }
                    } else {
                        Log.e("test", "返回错误code：" + conn.getResponseCode());
                        dealBackupUrl(urlString, method, params, listener);
                    }
                } catch (Exception e) {
                    // urlString is the caller's URL without the GET query, so the backup attempt
                    // rebuilds the query from params.
                    dealBackupUrl(urlString, method, params, listener);
                    Log.e("test", getClass().getName() + "----------------exception: " + e.getMessage());
                    e.printStackTrace();
                } finally {
                    // The connection is released on every path. A backup attempt already runs on
                    // its own thread, so it does not depend on this one.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();

    }

    private void dealBackupUrl(String urlString, String method, Map<String, String> params, OnResultListener listener) {
        try {
            URI uri = URI.create(urlString);
            if (PUSHHOST.equals(uri.getHost())) {
                String backupUrl = uri.getScheme() + "://" + PUSHHOST_BACKUP + uri.getPath();
                HttpURLConnection(backupUrl, method, params, listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects device, app and SDK details into GET parameters for the message id and app id. The
     * listener receives the raw response text.
     */
    public void requestMessageValidateInfo(String messageId,
                                           String appid,
                                           MyHttpManager.OnResultListener listener) {
        Context context = DBPushManager.get().getApplicationContext();
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", messageId);//消息id
        params.put("appid", appid);//appId
        // These values are encoded here because the GET path appends parameters without encoding
        // them. The id, appid and packagename values are passed as they are.
        params.put("model", URLEncoder.encode(DeviceUtils.getDeviceName()));//机型
        params.put("brand", URLEncoder.encode(DeviceUtils.getDeviceBrand()));//品牌
        params.put("manufacturer", URLEncoder.encode(android.os.Build.MANUFACTURER));//厂商
        // encodeParam lets a null channel or version stay null instead of calling the encoder on
        // it.
        params.put("channel", encodeParam(DBPushManager.get().getChannel()));//渠道号
        params.put("packagename", context.getPackageName());//应用包名
        params.put("versioninfo", encodeParam(getVersion(context, context.getPackageName())));//应用版本号
        params.put("sdkversion", "1.5.5-SNAPSHOT");//推送消息sdk版本
        params.put("androidver", String.valueOf(Build.VERSION.SDK));//android 版本
        this.HttpURLConnection_Get(PushValidateUrl, params, listener);
    }


    private static String encodeParam(String value) {
        return value == null ? null : URLEncoder.encode(value);
    }

    private String getModel() {
        String model = "";
        try {
            model = Build.MODEL;
            model = model.replaceAll(" ", "");
        } catch (Exception e) {
        }
        return model;
    }

    /**
     * Looks up versionName for pkgName. It returns "" when the package lookup throws.
     */
    public String getVersion(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        String resultVersion = "";
        try {
            PackageInfo info = pm.getPackageInfo(pkgName, 0);
            resultVersion = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultVersion;

    }

    /**
     * onResult receives the UTF-8 body of a 200 response and runs on the request's worker thread.
     */
    public interface OnResultListener {
        void onResult(String result);
    }
}
