package com.dalvino.base.model.source;

import com.dalvino.bean.AppRankBean;

import java.util.List;

/**
 * Where the app ranking comes from.
 */
public interface RankDataSource {

    interface RankDataCallback {
        /** The ranking and the raw answer it was read from. */
        void onDataLoaded(List<AppRankBean> list, String datas);

        void onError();
    }

    void loadData(RankDataCallback callback);

    void fetch(String url, String tag);
}
