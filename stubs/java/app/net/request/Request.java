package app.net.request;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import app.ad.config.StatusResponse;

/**
 * Stand-in for the ad SDK's request (SDK internals, served by no registry): a GET with its
 * parameters in the query, sent on a worker thread, whose answer fills the response object and
 * goes to the listener on that thread.
 */
public class Request<T extends StatusResponse> {
    private final String url;
    private final T response;
    private final Map<String, String> params = new TreeMap<>();
    private boolean needDeviceInfo, needSign;
    private int connectTimeout = 10000, readTimeout = 10000;
    private ResponseListener<T> listener;

    Request(String url, T response) {
        this.url = url;
        this.response = response;
    }

    public Request<T> setNeedDeviceInfo(boolean needDeviceInfo) {
        this.needDeviceInfo = needDeviceInfo;
        return this;
    }

    public boolean isNeedDeviceInfo() {
        return needDeviceInfo;
    }

    public Request<T> setNeedSign(boolean needSign) {
        this.needSign = needSign;
        return this;
    }

    public boolean isNeedSign() {
        return needSign;
    }

    /** The stand-in keeps no cache. */
    public Request<T> setUseCache(boolean useCache) {
        return this;
    }

    public Request<T> addParam(String name, String value) {
        params.put(name, value == null ? "" : value);
        return this;
    }

    public Request<T> addParam(String name, int value) {
        return addParam(name, String.valueOf(value));
    }

    /** The parameters so far, sorted by name. */
    public Map<String, String> getParams() {
        return params;
    }

    public Request<T> setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public Request<T> setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public Request<T> build() {
        return this;
    }

    public Request<T> setListener(ResponseListener<T> listener) {
        this.listener = listener;
        return this;
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (RequestManager.Interceptor interceptor : RequestManager.getInstance().interceptors) {
                        interceptor.intercept(Request.this);
                    }
                    StringBuilder query = new StringBuilder();
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        query.append(query.length() == 0 ? "?" : "&").append(param.getKey()).append('=')
                                .append(URLEncoder.encode(param.getValue(), "UTF-8"));
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(url + query).openConnection();
                    conn.setConnectTimeout(connectTimeout);
                    conn.setReadTimeout(readTimeout);
                    if (conn.getResponseCode() != 200) {
                        listener.onError(conn.getResponseCode(), conn.getResponseMessage(), null);
                        return;
                    }
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = conn.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            body.write(buffer, 0, n);
                        }
                    }
                    response.parse(body.toString("UTF-8"));
                    listener.onSuccess(response);
                } catch (Throwable e) {
                    try {
                        listener.onError(-1, e.getMessage(), e);
                    } catch (Throwable ignored) {
                    }
                }
            }
        }).start();
    }
}
