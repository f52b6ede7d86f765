/*
 * Abstract receiver for one request's lifecycle. The delegates call onPreExecute and the cache
 * hooks first, then onResponse with the raw text, onPostExecute, and onSuccess with the parsed
 * value, or onError on failure.
 */
package com.dalsaria.www.okhttp.callback;

import okhttp3.Request;
import okhttp3.Call;

public abstract class ResultCallback<T> {

    // 空实现的默认回调，调用方未传回调时使用
    public static ResultCallback CALLBACK_DEFAULT = new ResultCallback() {

        @Override
        public void onError(Call call, Exception e) {

        }

        @Override
        public void onResponse(String object) {

        }

        @Override
        public void onSuccess(Object response) {

        }
    };

    public void onPreExecute(Request request) {

    }          //异步开始前执行
    public void onPreExecute() {

    }          //异步开始前执行
    public void onCacheResult(String result) {

    }
    /**
     * Gets the cached text parsed by the same parser as live responses, so it is the same type T
     * that onSuccess receives.
     */
    public void onCacheSuccess(T response){

    }
    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(String object);

    public abstract void onSuccess(T response);

    public void onPostExecute() {}         //异步调用结束后执行

    public void onProgress(int progress, long total, boolean done) {

    }

    //进度回调
    public void inProgress(float progress) {

    }
}
