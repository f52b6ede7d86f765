package com.dalvino.base.model;

import android.content.Context;

import com.dalsaria.www.okhttp.callback.ResultCallback;
import com.dalvino.api.HttpManager;
import com.dalvino.base.model.source.RankDataSource;
import com.dalvino.bean.AppRankBean;
import com.dalvino.parser.AppRankListParser;

import java.util.List;

import okhttp3.Call;

/**
 * The app ranking from the store server (HttpManager.requestAppRankList).
 */
public class RankDataRepository implements RankDataSource {
    private final Context context;
    private String raw;

    public RankDataRepository(Context context) {
        this.context = context;
    }

    @Override
    public void loadData(final RankDataCallback callback) {
        HttpManager.requestAppRankList(this, new ResultCallback<List<AppRankBean>>() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onError();
            }

            @Override
            public void onResponse(String object) {
                raw = object;
            }

            @Override
            public void onSuccess(List<AppRankBean> response) {
                if (response == null) {
                    callback.onError();
                } else {
                    callback.onDataLoaded(response, raw);
                }
            }
        });
    }

    /** Asks another url for a ranking under tag ahead of its use, read with the same parser. */
    @SuppressWarnings("unchecked")
    @Override
    public void fetch(String url, String tag) {
        HttpManager.requestWithParser(url, tag, (ResultCallback<List<AppRankBean>>) ResultCallback.CALLBACK_DEFAULT, new AppRankListParser());
    }
}
