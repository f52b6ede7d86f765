package com.dalsaria.www.okhttp.inter;

import com.dalsaria.www.okhttp.callback.ResultCallback;
import com.dalsaria.www.okhttp.parser.BaseParser;

import java.util.Map;

import okhttp3.Call;

/**
 * GetDelegate and PostDelegate implement this once per request. retryTimes is the attempt number,
 * starting at 1. Those implementations retry after attempts 1 and 2 on newUrl and report the error
 * after attempt 3.
 */
public interface RequsetDealInterface
{

    /**
     * 请求成功
     *
     * @param response
     * @param callback
     * @param parser
     */
    <T> void sendSuccessResultCallback(String response,
                                       ResultCallback callback, BaseParser<T> parser);


    /**
     * 请求不成功
     * @param call
     * @param e
     * @param callback
     */
    void sendFailedStringCallback(Call call, Exception e,
                                  ResultCallback callback);

    /**
     * 处理请求失败
     * @param url
     * @param retryTimes
     * @param callback
     * @param newUrl
     * @param tag
     * @param params
     * @param parser
     * @param call
     * @param e
     */
    <T> void OnDealWithFail(final String url, final int retryTimes, final ResultCallback callback,
                            String newUrl, Object tag, Map<String, String> params, BaseParser<T> parser,
                            Call call, Exception e);

}
