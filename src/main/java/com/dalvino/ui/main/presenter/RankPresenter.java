package com.dalvino.ui.main.presenter;

import com.dalsaria.www.okhttp.callback.ResultCallback;
import com.dalvino.DalsaRiaStoreApplication;
import com.dalvino.api.HttpManager;
import com.dalvino.provider.dal.net.http.response.CommonJinPinResponse;
import com.dalvino.provider.dal.net.http.response.CustomResponse;
import com.dalvino.ui.main.JsonCache;
import com.google.gson.Gson;

import okhttp3.Call;

/**
 * Loads the JingPin tab: its page (HttpManager.requestALLHomeJingPingList, kept in "jp-new.json"
 * for the next start) and its further rows (requestJingPingHomeMore).
 */
public class RankPresenter {

    public interface PageDownListener {
        void loadDataSuccess(CommonJinPinResponse response);

        void loadMore(CustomResponse customResponse);

        void loadMoreError();
    }

    private final PageDownListener listener;

    public RankPresenter(PageDownListener listener) {
        this.listener = listener;
    }

    public void loadData(int tabId, String tabName, int tabType) {
        HttpManager.requestALLHomeJingPingList(tabId, tabName, tabType, "", new ResultCallback<CommonJinPinResponse>() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(String object) {
            }

            @Override
            public void onSuccess(CommonJinPinResponse response) {
                if (response != null && response.getData() != null) {
                    JsonCache.save(DalsaRiaStoreApplication.getAppContext(), "jp-new.json", new Gson().toJson(response));
                    listener.loadDataSuccess(response);
                }
            }
        });
    }

    public void loadOther(String navName, String navId) {
        HttpManager.requestJingPingHomeMore(navName, navId, new ResultCallback<CustomResponse>() {
            @Override
            public void onError(Call call, Exception e) {
                listener.loadMoreError();
            }

            @Override
            public void onResponse(String object) {
            }

            @Override
            public void onSuccess(CustomResponse response) {
                listener.loadMore(response);
            }
        });
    }
}
