package com.dalvino.provider.logic.interactor.fuli;

import com.dalvino.provider.dal.net.http.response.CanteenHeaderResponse;
import com.dalvino.provider.dal.net.http.response.MissionResponse;
import com.dalvino.provider.dal.net.http.response.UserResponse;

import io.reactivex.Observable;

/** The welfare tab's data: the signed-in user, the header and the missions. */
public interface FuliRepository {
    Observable<UserResponse> requestUserInfo(String token);

    Observable<CanteenHeaderResponse.DataBean> requestHeaderData(String token);

    /** installJson: the installed packages as HomeScreen.getAllInstallApps gives them. */
    Observable<MissionResponse> requestMissionList(String installJson);
}
