/*
 * Sends form-encoded POST requests on a background thread and reports each outcome through
 * Callback. request builds the body from the parameter map, resolves the address through
 * Urls.toServer, and reads a 200 response as UTF-8 text. It then hands that text to a
 * DataBeanParser, whose code field decides between onSuccess and onFail. Any exception triggers
 * dealBackupUrl, which reissues the same request against Config.getBackup() when the failed URL's
 * host equals Config.getHost(). onErr is still reported for the first attempt. Streams and the
 * connection are closed in the finally block on every path.
 */
package com.dalsaria.edeviceid.http;

import com.dalsaria.edeviceid.Config;
import com.dalsaria.edeviceid.LogUtil;
import com.dalsaria.edeviceid.http.parsers.DataBeanParser;
import com.dalsaria.edeviceid.http.parsers.DeviceInfo;
import com.dalsaria.www.okhttp.config.Urls;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class UrlConnectionManager {
    private static void dealBackupUrl(String pUrl, final Map<String, String> params, Callback pCallback, DataBeanParser pDataBeanParser) {
        try {
            URI uri = URI.create(pUrl);
            String host = uri.getHost();
            if (Config.getHost().equals(host)) {
                request(uri.getScheme() + "://" + Config.getBackup() + uri.getPath(), params, pCallback, pDataBeanParser);
            }
        } catch (Exception pE) {
            // A URI parse error is only printed, and no callback fires for the skipped retry.
            pE.printStackTrace();
        }
    }

    /**
     * Runs on a new thread, so every callback fires on that thread, not the caller's. Parameter
     * values are URL-encoded as UTF-8 in the POST body; keys are sent as given.
     */
    public static void request(final String pUrl, final Map<String, String> params, final Callback pCallback, final DataBeanParser pDataBeanParser) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OutputStream out = null;
                HttpURLConnection conn = null;
                InputStream in = null;
                try {

                    String result_param = "";
                    String str = "";
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // For example, {a=1, b="x y"} gives "a=1&b=x+y", in the map's iteration
                        // order. String.valueOf turns a null value into "null".
                        result_param = result_param + str + entry.getKey() + "=" + URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8");
                        str = "&";
                    }
                    LogUtil.e("上传链接:" + pUrl + "?" + result_param);
                    // The address logged above is pUrl before Urls.toServer rewrites it, so it may
                    // not match the real target.
                    URL url = new URL(Urls.toServer(pUrl));
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setConnectTimeout(20000);
                    conn.setReadTimeout(20000);
                    out = conn.getOutputStream();
                    // The encoded values are ASCII, but keys are written in the platform default
                    // charset.
                    out.write(result_param.getBytes());
                    out.flush();
                    // Any other status, including other 2xx codes, goes to onFail, not onErr.
                    if (conn.getResponseCode() == 200) {
                        in = conn.getInputStream();
                        InputStreamReader inputStreamReader = new InputStreamReader(in, "UTF-8");
                        StringWriter writer = new StringWriter();
                        char[] buffer = new char[1024];
                        int n;
                        // The loop ends when read returns -1. The 10 ms pause per chunk of up to
                        // 1024 chars adds about 100 ms to a 10 K-char body.
                        while ((n = inputStreamReader.read(buffer)) > 0) {
                            writer.write(buffer, 0, n);
                            Thread.sleep(10);
                        }
                        String json = writer.getBuffer().toString();
                        LogUtil.d(json);
                        DeviceInfo info = pDataBeanParser.parse(json);
                        // A nonzero code sends the server's message to onFail. On success the json
                        // is parsed a second time for onSuccess.
                        if (info.getCode() != 0) {

                            pCallback.onFail(info.getMsg());

                        } else {
                            pCallback.onSuccess(pDataBeanParser.parse(json));
                        }
                    } else {
                        pCallback.onFail("接口请求失败");
                    }
                } catch (Exception e) {
                    // The backup retry starts before onErr, so the caller gets onErr for this
                    // attempt and later, on another thread, the retry's own callback. An exception
                    // thrown by a callback inside the try also ends up here.
                    dealBackupUrl(pUrl, params, pCallback, pDataBeanParser);
                    pCallback.onErr(e.getMessage());
                    LogUtil.d(e.getMessage());
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                        if (in != null) {
                            in.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * onSuccess receives the parser result, onFail covers non-200 responses and nonzero codes, and
     * onErr covers exceptions.
     */
    public interface Callback {
        <T> void onSuccess(T t);

        void onFail(String err);

        void onErr(String err);
    }
}
