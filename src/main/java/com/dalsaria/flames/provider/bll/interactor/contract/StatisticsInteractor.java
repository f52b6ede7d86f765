package com.dalsaria.flames.provider.bll.interactor.contract;

import com.dalsaria.flames.provider.dal.net.http.entity.BaseResponse;

import java.util.Map;

import io.reactivex.Observable;

public interface StatisticsInteractor {
    Observable<BaseResponse> statisticsMessageInfo(String openid, String type, String appid, int code);

    Observable<BaseResponse> statisticsDownInfo(Map<String, String> params);
}
