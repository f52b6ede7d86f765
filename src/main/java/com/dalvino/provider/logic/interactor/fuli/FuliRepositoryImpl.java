package com.dalvino.provider.logic.interactor.fuli;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.callback.ResultCallback;
import com.dalsaria.www.okhttp.manager.OkHttpClientManager;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.api.HttpManager;
import com.dalvino.api.URLs;
import com.dalvino.provider.dal.net.http.response.CanteenHeaderResponse;
import com.dalvino.provider.dal.net.http.response.MissionResponse;
import com.dalvino.provider.dal.net.http.response.UserResponse;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.Call;

/**
 * The welfare service on the store's API host. The code names no address for it, so these three
 * are the stand-in server's: the user of a sign-in token, the header, and the missions for the
 * installed packages. An answer whose code is not 0 is an error with the answer's message.
 */
public class FuliRepositoryImpl implements FuliRepository {
    public static final String FULI_USER = URLs.URL_API_HOST + "dbapiwel/fuli_user.php";
    public static final String FULI_HEADER = URLs.URL_API_HOST + "dbapiwel/fuli_header.php";
    public static final String FULI_MISSION = URLs.URL_API_HOST + "dbapiwel/fuli_mission.php";

    @Override
    public Observable<UserResponse> requestUserInfo(String token) {
        return request(FULI_USER, "token", token, new BaseParser<UserResponse>() {
            @Override
            public UserResponse parse(String json) throws Exception {
                UserResponse r = GsonUtil.fromJson(json, UserResponse.class);
                return check(r.getCode(), r.getMsg()) ? r : null;
            }
        });
    }

    @Override
    public Observable<CanteenHeaderResponse.DataBean> requestHeaderData(String token) {
        return request(FULI_HEADER, "token", token, new BaseParser<CanteenHeaderResponse.DataBean>() {
            @Override
            public CanteenHeaderResponse.DataBean parse(String json) throws Exception {
                CanteenHeaderResponse r = GsonUtil.fromJson(json, CanteenHeaderResponse.class);
                return check(r.getCode(), r.getMsg()) ? r.getData() : null;
            }
        });
    }

    @Override
    public Observable<MissionResponse> requestMissionList(String installJson) {
        return request(FULI_MISSION, "packs", installJson, new BaseParser<MissionResponse>() {
            @Override
            public MissionResponse parse(String json) throws Exception {
                MissionResponse r = GsonUtil.fromJson(json, MissionResponse.class);
                return check(r.getCode(), r.getMsg()) ? r : null;
            }
        });
    }

    private static boolean check(int code, String msg) throws Exception {
        if (code != 0) {
            throw new Exception(msg);
        }
        return true;
    }

    private static <T> Observable<T> request(String url, String key, String value, BaseParser<T> parser) {
        return Observable.create(emitter -> {
            Map<String, String> params = new HashMap<>();
            params.put(key, value == null ? "" : value);
            HttpManager.addCommonParams(params);
            OkHttpClientManager.RequestAsyn(8193, url, params, new ResultCallback<T>() {
                @Override
                public void onError(Call call, Exception e) {
                    emitter.tryOnError(e);
                }

                @Override
                public void onResponse(String response) {
                }

                @Override
                public void onSuccess(T response) {
                    emitter.onNext(response);
                    emitter.onComplete();
                }
            }, parser, null);
        });
    }
}
