/*
 * Process-wide entry point for the GET and POST delegates. A lazily created singleton holds one
 * OkHttpClient, with 20-second connect and read timeouts, and a Handler on the main looper.
 * RequestAsyn hands both to a new delegate for each request. initClient stores the Context that
 * RequestAsyn passes to the connectivity check, and hands it to OkhttpCache.get. Requests carry
 * the caller's tag, which cancelTag matches against OkHttp's queued and running calls.
 */
package com.dalsaria.www.okhttp.manager;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.dalsaria.www.okhttp.Utils.NetWorkUtils;
import com.dalsaria.www.okhttp.cache.OkhttpCache;
import com.dalsaria.www.okhttp.callback.ResultCallback;
import com.dalsaria.www.okhttp.parser.BaseParser;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)

public class OkHttpClientManager
{
    private static OkHttpClientManager mInstance;
    private Handler mDelivery;
    private OkHttpClient mOkHttpClient;
    private static Context mContext;

    private OkHttpClientManager()
    {
        mOkHttpClient = new OkHttpClient()
                .newBuilder()
                .readTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(20, TimeUnit.SECONDS)
                .build();
        // Every delegate posts its callbacks here, so they run on the UI thread.
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * The unlocked check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static OkHttpClientManager getInstance()
    {
        if (mInstance == null)
        {
            synchronized (OkHttpClientManager.class)
            {
                if (mInstance == null)
                {
                    mInstance = new OkHttpClientManager();
                }
            }
        }
        return mInstance;
    }

    public static void initClient(Context context)
    {
        OkHttpClientManager.getInstance();
        OkhttpCache.get(context);
        OkHttpClientManager.mContext = context;
    }

    /**
     * GET和POST请求
     *
     * @param requestType 8194 为 GET，8193 为 POST
     * @param url
     * @param params
     * @param callback
     * @param parser
     * @param <T>
     */
    public static <T> void RequestAsyn(int requestType, String url, Map<String, String> params,
                                       final ResultCallback<?> callback, BaseParser<T> parser, Object tag)
    {

        // With no connection, onError gets "Network is not available". It is called directly on
        // the caller's thread rather than through the handler, and no onPostExecute follows. A
        // null callback gets nothing.
        if (NetWorkUtils.getSingleton().isConnectingToInternet(mContext))
        {

            try
            {
                // Any requestType other than 8194 or 8193 does nothing and calls no callback.
                if (requestType == 8194)
                {
                    // A new delegate for each request keeps each request's client, handler and
                    // retry chain separate.
                    GetDelegate getDelegate = new GetDelegate();
                    getDelegate.getAsyn(getInstance().client(), getInstance().mDelivery, url, params, callback, parser, tag);
                }
                else if (requestType == 8193)
                {
                    PostDelegate postDelegate = new PostDelegate();
                    postDelegate.postAsyn(getInstance().client(), getInstance().mDelivery, url, params, callback, parser, tag);
                }
            } catch (Exception e)
            {
                // An exception while starting a delegate is reported with the same no-network
                // message.
                if (callback != null)
                {
                    callback.onError(null, new Exception("Network is not available"));
                }
            }
        }
        else
        {
            if (callback != null)
            {
                callback.onError(null, new Exception("Network is not available"));
            }
        }
    }

    public static void cancelTag(Object tag)
    {
        getInstance()._cancelTag(tag);
    }

    public OkHttpClient client()
    {
        return mOkHttpClient;
    }

    private void _cancelTag(Object tag)
    {
        // tag.equals is called below, so a null tag must return early.
        if (tag == null)
            return;
        // Queued and running calls are scanned under one lock. Every call whose request tag equals
        // the given tag is cancelled, including retry attempts, since the delegates reuse the
        // caller's tag.
        synchronized (mOkHttpClient.dispatcher().getClass())
        {
            // 取消排队中和执行中带有该 tag 的请求
            Iterator<Call> it = mOkHttpClient.dispatcher().queuedCalls().iterator();
            while (it.hasNext())
            {
                Call call = it.next();
                Object obj = call.request().tag();
                if (tag.equals(obj))
                {
                    call.cancel();
                }
            }

            it = mOkHttpClient.dispatcher().runningCalls().iterator();
            while (it.hasNext())
            {
                Call call = it.next();
                Object obj = call.request().tag();
                if (tag.equals(obj))
                {
                    call.cancel();
                }
            }
        }
    }
}
