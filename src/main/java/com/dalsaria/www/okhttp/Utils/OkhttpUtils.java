package com.dalsaria.www.okhttp.Utils;

import android.net.Uri;

import java.util.Map;

public class OkhttpUtils {

    /** Appends the params to the URL's query string, encoded; null or empty params leave it as it is. */
    public static String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        char separator = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(separator).append(Uri.encode(entry.getKey())).append('=')
                    .append(entry.getValue() == null ? "" : Uri.encode(entry.getValue()));
            separator = '&';
        }
        return sb.toString();
    }

    /** Adds the POST body's md5 to the URL, so that it keys the cache. */
    public static String appendPostParams(String url, String md5) {
        return url + (url.contains("?") ? "&" : "?") + "md5=" + Uri.encode(md5);
    }
}
