/*
 * Runs one asynchronous form POST with host fallback. postAsyn stores the client and handler, may
 * rewrite the URL from an md5 parameter, and starts attempt 1. Each attempt rebuilds a form body
 * from the parameter map, replays cached text on attempt 1, and enqueues the call. Failed or
 * HTML-looking responses go to OnDealWithFail, which retries on the old-host URL up to attempt 3
 * and then reports onError. Good bodies are cached by URL and delivered through the handler.
 */
package com.dalsaria.www.okhttp.manager;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.www.okhttp.Utils.OkhttpUtils;
import com.dalsaria.www.okhttp.cache.OkhttpCache;
import com.dalsaria.www.okhttp.callback.ResultCallback;
import com.dalsaria.www.okhttp.config.Urls;
import com.dalsaria.www.okhttp.inter.RequsetDealInterface;
import com.dalsaria.www.okhttp.parser.BaseParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

public class PostDelegate implements RequsetDealInterface {

    private OkHttpClient mClient;

    private Handler mDelivery;

    public <T> void postAsyn(OkHttpClient client, Handler delivery, String url,
                             Map<String, String> params, final ResultCallback callback, final BaseParser<T> parser, final Object tag) {

        // A null map becomes an empty one, so every attempt posts an empty form.
        if (params == null) {
            params = new HashMap<String, String>();
        }
        mClient = client;
        mDelivery = delivery;

        FormBody.Builder formBuilder = new FormBody.Builder();

        Iterator<String> it = params.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            formBuilder.add(key, params.get(key));
            // For the key md5, the URL is passed through OkhttpUtils.appendPostParams with that
            // value. The rewritten URL then becomes the cache key and the base for newUrl, and md5
            // still stays in the posted form fields.
            if (key.equals("md5")) {
                url = OkhttpUtils.appendPostParams(url, params.get(key));
            }
        }
        deliveryResultForPost(callback, url, params, tag, parser, 1);


    }

    /**
     * time is the attempt number, 1 to 3. An empty URL stops with no callback, and each attempt
     * builds its own form body from the map.
     */
    private <T> void deliveryResultForPost(final ResultCallback callback, final String url, final Map<String, String> params, final Object tag, final BaseParser<T> parser, final int time) {

        if (TextUtils.isEmpty(url))
            return;

        final ResultCallback finalCallback = callback == null ? ResultCallback.CALLBACK_DEFAULT : callback;       //未传回调时使用默认的空回调
        final Map<String, String> deliveryParams = params == null ? new HashMap<String, String>() : params;

        // 如果使用新地址请求数据失败，那么他就会再次试探一次旧地址
        final String newUrl = url.replace(Urls.NEW_HOST_URL, Urls.OLD_HOST_URL);

        try {

            FormBody.Builder formBuilder = new FormBody.Builder();
            Iterator<String> it = deliveryParams.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                formBuilder.add(key, deliveryParams.get(key));
            }

            //创建请求体
            FormBody formBody = formBuilder.build();

            Request.Builder builder = new Request.Builder();                //创建一个OkHttp的Request的Builder
            builder.url(url).post(formBody);
            if (tag != null)
                builder.tag(tag);
            final Request request = builder.build();

            // Only attempt 1 replays the cache, posted before the enqueue so it runs ahead of any
            // result. The cache key is the URL alone, so POSTs to one URL with different fields
            // share one entry.
            if (time == 1) {
                final ResultCallback finalCallback1 = finalCallback;
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            finalCallback1.onPreExecute(request);
                            if(!TextUtils.isEmpty(url)){
                                // A missing or empty cached entry skips both hooks. A parse
                                // failure here is only printed.
                                if(!TextUtils.isEmpty(OkhttpCache.getInstance().getAsString(url))){
                                    finalCallback1.onCacheResult(OkhttpCache.getInstance().getAsString(url));
                                    if(parser!=null){
                                        if(OkhttpCache.getInstance()!=null){
                                            finalCallback1.onCacheSuccess(parser.parse(OkhttpCache.getInstance().getAsString(url)));
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            final ResultCallback finalCallback2 = finalCallback;
            // OkHttp runs these on its worker threads, and every result reaches the caller through
            // mDelivery.
            mClient.newCall(request)
                    .enqueue(new Callback() {                  //收到服务器应答后的回调

                        @Override
                        public void onFailure(Call call, IOException e) {
                            OnDealWithFail(url, time, finalCallback2, newUrl, tag, deliveryParams, parser, call, e);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {

                            try {

                                String string = response.body().string();
                                Log.d("lerry", "onResponse: response=" + string);
                                // A non-2xx status, or a body containing a closing head tag, is
                                // treated as a failed attempt.
                                if (!response.isSuccessful() || string == null || string.contains("</head>")) {
                                    OnDealWithFail(url, time, finalCallback2, newUrl, tag, deliveryParams, parser, call, new Exception("contains html tag exception"));
                                } else {
                                    if(!TextUtils.isEmpty(string)){
                                        // Only non-empty good bodies are stored, under the URL.
                                        OkhttpCache.getInstance().put(url, string);
                                    }
                                    sendSuccessResultCallback(string, finalCallback2, parser);
                                }
                            } catch (Exception e) {
                                OnDealWithFail(url, time, finalCallback2, newUrl, tag, deliveryParams, parser, call, e);
                            }
                        }
                    });
        } catch (Exception e) {
            // Errors while adding fields, building or enqueuing are retried the same way, with no
            // Call.
            OnDealWithFail(url, time, finalCallback, newUrl, tag, deliveryParams, parser, null, e);
        }
    }


    /**
     * Order on the handler is onResponse, onPostExecute, then onSuccess. A parse exception posts
     * onError and another onPostExecute, and does not retry.
     */
    @Override
    public <T> void sendSuccessResultCallback(final String response, final ResultCallback callback, final BaseParser<T> parser) {

        mDelivery.post(new Runnable() {
            @Override
            public void run() {

                callback.onResponse(response);
                callback.onPostExecute();
                try {
                    if (parser != null) {
                        callback.onSuccess(parser.parse(response));         // 调用ResultCallback的onSuccess用于回调结果
                    }
                } catch (Exception e) {
                    sendFailedStringCallback(null, e, callback);
                }
            }
        });
    }

    @Override
    public void sendFailedStringCallback(final Call call, final Exception e, final ResultCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e);
                callback.onPostExecute();
            }
        });
    }

    /**
     * retryTimes is the attempt that failed. After 1 or 2, the next attempt goes to newUrl with
     * the same map and tag; after 3, onError is posted with the last Call and exception.
     */
    @Override
    public <T> void OnDealWithFail(String url, int retryTimes, ResultCallback callback, String newUrl, Object tag, Map<String, String> params, BaseParser<T> parser, Call call, Exception e) {
        if (retryTimes + 1 == 2) {
            deliveryResultForPost(callback, newUrl, params, tag, parser, retryTimes + 1);
        } else if (retryTimes + 1 == 3) {
            deliveryResultForPost(callback, newUrl, params, tag, parser, retryTimes + 1);
        } else {
            sendFailedStringCallback(call, e, callback);
        }
    }
}
