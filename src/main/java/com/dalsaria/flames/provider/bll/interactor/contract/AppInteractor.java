package com.dalsaria.flames.provider.bll.interactor.contract;

import android.content.Context;

import com.dalsaria.flames.provider.bll.interactor.comb.appcomb.AppDownloadComb;

import io.reactivex.Observable;

public interface AppInteractor {
    Observable<AppDownloadComb> autoNetAppOperateObservable(Context context, AppDownloadComb comb);

    AppDownloadComb requestFormatDownloadComb(int appid, String url, String reurl, String reurl2, long length,
            String md5v, String packageName, int appcode);
}
