package com.dalsaria.flames.provider.bll.interactor.impl;

import com.dalsaria.flames.provider.bll.application.ProviderApplication;
import com.dalsaria.flames.provider.bll.interactor.contract.StatisticsInteractor;
import com.dalsaria.flames.provider.dal.net.http.entity.BaseResponse;
import com.dalsaria.www.okhttp.config.Urls;
import com.dalsaria.www.okhttp.manager.OkHttpClientManager;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/** Posts the message statistics and the download reports to the statistics server. */
public class StatisticsInteractorImpl implements StatisticsInteractor {
    static final String MESSAGE_STATISTICS = "http://tjapi.analytics.example/api/message/index.php";
    static final String DOWN_LOG = "http://tjapi.analytics.example/api/down/log.php";

    @Override
    public Observable<BaseResponse> statisticsMessageInfo(String openid, String type, String appid, int code) {
        Map<String, String> params = new HashMap<>();
        params.put("openid", openid);
        params.put("type", type);
        params.put("appid", appid);
        params.put("status", String.valueOf(code));
        params.put("chanel", ProviderApplication.getInstance().getChannel());
        params.put("dbid", ProviderApplication.getInstance().getDeviceEid());
        return post(MESSAGE_STATISTICS, params);
    }

    @Override
    public Observable<BaseResponse> statisticsDownInfo(Map<String, String> params) {
        return post(DOWN_LOG, params);
    }

    /** A form of the params that have a value. */
    private static Observable<BaseResponse> post(String url, Map<String, String> params) {
        return Observable.fromCallable(() -> {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() != null) {
                    form.add(param.getKey(), param.getValue());
                }
            }
            Request request = new Request.Builder().url(Urls.toServer(url)).post(form.build()).build();
            try (Response response = OkHttpClientManager.getInstance().client().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException(url + ": HTTP " + response.code());
                }
                return new Gson().fromJson(response.body().string(), BaseResponse.class);
            }
        });
    }
}
