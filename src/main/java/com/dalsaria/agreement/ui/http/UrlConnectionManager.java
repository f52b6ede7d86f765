/*
 * Sends HTTP GET and POST requests through HttpURLConnection, reads the response body as text and
 * turns it into an object of a caller-given class with a lenient Gson parser. Results go out
 * either through an RxJava Observable (create, createGet, createPost) or through a RequestListener
 * called from a new thread (request). create chooses createGetRequest or createPostRequest by the
 * method constant, while createPost hands its emitter to requestPost, which builds and sends its
 * own body. initGetParams is a separate helper that fills a map with app and device fields for use
 * as request parameters.
 */
package com.dalsaria.agreement.ui.http;

import android.content.Context;
import android.net.Uri;

import com.dalsaria.flames.ui.util.Tool;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class UrlConnectionManager {

    /**
     * Only compared inside create, where any other method string takes the GET path through the
     * default branch.
     */
    private static final String METHOD_GET = "method_get";
    private static final String METHOD_POST = "method_post";

    public static <T> Observable<T> createGet(final String url, final Map<String, String> param, final Class<T> clazz) {
        return create(METHOD_GET, url, param, clazz);
    }

    /**
     * The request runs inside subscribe, so it blocks whichever thread subscribes, and the caller
     * must subscribe on a background scheduler because Android rejects network calls on the main
     * thread. A null method makes the switch throw NullPointerException, which the outer catch
     * turns into onError.
     */
    public static <T> Observable<T> create(final String method, final String url, final Map<String, String> param, final Class<T> clazz) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> e) throws Exception {
                BufferedReader br = null;
                try {
                    HttpURLConnection httpURLConnection = null;
                    switch (method) {
                        case METHOD_GET:
                            try {
                                httpURLConnection = createGetRequest(url, param);
                            } catch (Throwable t) {
                                if (!e.isDisposed()) {
                                    e.onError(t);
                                    e.onComplete();
                                }
                                return;
                            }
                            break;
                        case METHOD_POST:
                            httpURLConnection = createPostRequest(url, param);
                            break;
                        default:
                            httpURLConnection = createGetRequest(url, param);
                            break;
                    }
                    // Only exactly 200 counts as success. Any other status, other 2xx codes
                    // included, becomes an error whose message carries the code, e.g.
                    // ResponseCode:404.
                    if (httpURLConnection.getResponseCode() != 200) {
                        if (!e.isDisposed()) {
                            e.onError(new Exception("ResponseCode:" + httpURLConnection.getResponseCode()));
                            e.onComplete();
                        }
                        return;
                    }
                    // No charset is given, so the reader uses the platform default, which is UTF-8
                    // on Android. readLine drops line breaks and the lines are joined directly, so
                    // a body of "{", "\"a\":1" and "}" on three lines is parsed as {"a":1}.
                    br = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                    String line;
                    String text = "";
                    while ((line = br.readLine()) != null) {
                        text += line;
                    }
                    if (!e.isDisposed()) {
                        String result = "result = " + text;
                        e.onNext(parser(text, clazz));
                        e.onComplete();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (!e.isDisposed()) {
                        e.onError(ex);
                    }
                } finally {
                    if (br != null) {
                        try {
                            br.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Unlike create, subscribe returns as soon as requestPost starts its thread, so results arrive
     * on that thread whatever scheduler the subscription used.
     */
    public static <T> Observable<T> createPost(final String url, final Map<String, String> param, final Class<T> clazz) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> e) throws Exception {
                requestPost(url, param, e, clazz);
            }
        });
    }

    private static HttpURLConnection createPostRequest(String url, Map<String, String> param) throws IOException {
        StringBuilder sBuilder = new StringBuilder("");
        // 遍历所有要参数
        String postData;
        if (param != null) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                String value = entry.getValue() == null ? "" : entry.getValue();
                // Each pair is written as key=encodedValue followed by &. Keys are not encoded and
                // a null value is sent empty, so {a:"1", b:null} builds "a=1&b=&".
                sBuilder.append(entry.getKey()).append("=")
                        .append(URLEncoder.encode(value, "utf-8")).append("&");
            }
        }
        postData = sBuilder.toString();
        // Drops the trailing &, turning "a=1&b=&" into "a=1&b=". A null or empty map leaves the
        // body empty.
        if (postData.length() > 1) {
            postData = postData.substring(0, postData.length() - 1);
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setDoInput(true);
        httpURLConnection.setUseCaches(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setInstanceFollowRedirects(true);
        httpURLConnection.setRequestProperty("connection", "Keep-Alive");
        httpURLConnection.setRequestProperty("Charset", "UTF-8");
        httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
        httpURLConnection.setConnectTimeout(3000);
        httpURLConnection.setReadTimeout(3000);

        // The body is written and the stream closed before returning, so the status and reply are
        // read only when the caller later asks for the response code.
        httpURLConnection.connect();
        DataOutputStream dos = new DataOutputStream(httpURLConnection.getOutputStream());
        // getBytes uses the platform default charset. Values are already URL-encoded to ASCII, so
        // only non-ASCII keys depend on that charset.
        dos.write(postData.getBytes());
        dos.flush();
        dos.close();
        return httpURLConnection;
    }

    /**
     * 添加一些公共参数
     *
     * @param params
     */
    public static void initGetParams(Context context, String channel, Map<String, String> params) {
        // All the puts run in one try that swallows exceptions, so a failing call keeps the
        // entries already put and skips the rest. A null params map likewise ends with nothing set
        // and nothing reported.
        try {
            params.put("packagename", context.getPackageName());
            params.put("chanel", channel);
            params.put("trans", "0");
            // 手机端信息
            params.put("brand", Tool.getBrandName());
            params.put("sdkinfo", Tool.getVersionRelease());// SDK版本号
            params.put("vname", Tool.getClientVersionName(context));
            params.put("vcode", Tool.getClientVersionCode(context) + "");
            String phoneInfo = Tool.getDeviceName();
            // Spaces are removed, e.g. "Model X 2" becomes "ModelX2".
            params.put("model", phoneInfo.replace(" ", ""));
        } catch (Exception ignored) {
        }
    }

    private static HttpURLConnection createGetRequest(String url1, Map<String, String> params) throws IOException {
        String url = url1;
        if (params != null) {
            // appendQueryParameter encodes both key and value and appends after any query already
            // in the URL, so {q:"a b"} adds q=a%20b.
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            url = builder.build().toString();
        }
        String urlName = "url = " + url;
        URL u = new URL(url);
        // The cast below expects an http or https URL. Any other scheme yields a connection that
        // is not an HttpURLConnection and throws ClassCastException.
        URLConnection urlConnection = u.openConnection();
        urlConnection.setRequestProperty("connection", "Keep-Alive");
        urlConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
        urlConnection.setConnectTimeout(3000);
        urlConnection.setReadTimeout(3000);
        try {
            urlConnection.connect();
        } catch (IOException e) {
            throw e;
        }
        return (HttpURLConnection) urlConnection;
    }

    private static <T> T parser(String content, Class<T> clazz) {
        // Lenient mode lets Gson accept input that strict JSON rejects, such as unquoted names or
        // single-quoted strings.
        JsonReader reader = new JsonReader(new StringReader(content));
        reader.setLenient(true);
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(reader, clazz);
    }

    /**
     * Used by request: onSuccess gets the parsed body on status 200, onFail gets "ResponseCode:"
     * plus any other status, and onErr gets the text of a thrown exception. finish runs last in
     * every case. All four run on request's worker thread, not the main thread.
     */
    public interface RequestListener<T> {
        void onSuccess(T t);

        void onFail(String err);

        void onErr(String err);

        void finish();

    }

    /**
     * Each call starts a new thread that sends a GET built the same way as createGetRequest. With
     * a null callback the request still runs but nothing is reported.
     */
    public static <T> void request(final String url, final Map<String, String> param,
                                   final RequestListener<T> callback, final Class<T> clazz) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BufferedReader br = null;
                try {
                    String urlName = url;
                    if (param != null) {
                        Uri.Builder builder = Uri.parse(url).buildUpon();
                        for (Map.Entry<String, String> entry : param.entrySet()) {
                            builder.appendQueryParameter(entry.getKey(), entry.getValue());
                        }
                        urlName = builder.build().toString();
                    }
                    String urla = "urlName:" + urlName;
                    URL u = new URL(urlName);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) u.openConnection();
                    httpURLConnection.setRequestProperty("connection", "Keep-Alive");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    httpURLConnection.setConnectTimeout(3000);
                    httpURLConnection.setReadTimeout(3000);
                    httpURLConnection.connect();
                    String line = "";
                    String text = "";
                    if (httpURLConnection.getResponseCode() == 200) {
                        br = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                        while ((line = br.readLine()) != null) {
                            text += line;
                        }
                        // An exception from parsing, or one thrown by onSuccess itself, is caught
                        // below and reported through onErr, so a listener can see onSuccess
                        // followed by onErr.
                        if (callback != null) {
                            callback.onSuccess(parser(text, clazz));
                        }
                    } else {
                        if (callback != null) {
                            callback.onFail("ResponseCode:" + httpURLConnection.getResponseCode());
                        }
                    }
                    if (callback != null) {
                        String url = "url = " + urlName;
                        String result = "result = " + text;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onErr(e.toString());
                    }
                } finally {
                    if (br != null) {
                        try {
                            br.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs after the reader is closed, on success, failure or exception alike.
                    if (callback != null) {
                        callback.finish();
                    }
                }
            }
        }).start();
    }

    /**
     * param is iterated without a null check. Values are URL-encoded as UTF-8 but keys are used
     * as given, e.g. {a:"1", b:"2"} gives "a=1&b=2". A null value becomes the text "null".
     */
    public static <T> void requestPost(final String url, final Map<String, String> param,
                                       final ObservableEmitter<T> emitter, final Class<T> clazz) {
        // The request and all emissions happen on this new thread, outside any scheduler the
        // subscriber chose.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OutputStream outputStream = null;
                InputStream inputStream = null;
                HttpURLConnection conn = null;
                try {
                    String body = "";
                    Iterator<Map.Entry<String, String>> iterator;
                    iterator = param.entrySet().iterator();
                    String post = "";
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> item = iterator.next();
                        body += post + item.getKey() + "=" + URLEncoder.encode(String.valueOf(item.getValue()), "UTF-8");
                        post = "&";
                    }
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setConnectTimeout(3000);
                    conn.setReadTimeout(3000);
                    // Getting the output stream connects implicitly, so no separate connect call
                    // is needed before writing.
                    outputStream = conn.getOutputStream();
                    outputStream.write(body.getBytes());
                    outputStream.flush();
                    // getResponseCode completes the upload and reads the status. As in create,
                    // only 200 counts as success.
                    if (conn.getResponseCode() != 200) {
                        if (emitter != null) {
                            emitter.onError(new Exception("ResponseCode:" + conn.getResponseCode()));
                        }
                    } else {
                        inputStream = conn.getInputStream();
                        InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8");
                        StringWriter writer = new StringWriter();
                        // Reads up to 1024 chars per pass and sleeps 10 ms after each, so a
                        // 5000-char body takes at least five reads and about 50 ms of sleep. read
                        // returns -1 at end of stream, which ends the loop.
                        char[] buffer = new char[1024];
                        int len;
                        while ((len = reader.read(buffer)) > 0) {
                            writer.write(buffer, 0, len);
                            Thread.sleep(10);
                        }
                        String s = writer.getBuffer().toString();
                        if (emitter != null) {
                            emitter.onNext(parser(s, clazz));
                            emitter.onComplete();
                        }
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    if (emitter != null) {
                        emitter.onError(e);
                    }
                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Also releases the connection here, so it is closed even when an exception
                    // skipped the disconnect inside the try.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

}
