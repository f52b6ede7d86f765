package com.dalvino.ui.main.fuli;

import com.dalvino.base.ui.view.BaseView;
import com.dalvino.provider.dal.net.http.response.CanteenHeaderResponse;
import com.dalvino.provider.dal.net.http.response.UserResponse;
import com.dalvino.ui.main.fuli.vm.CanteenVM;

import java.util.List;

/**
 * The welfare tab as CanteenPresenter reports to it: the user, the header and the missions, each
 * with its error (a null message for a network error or an empty answer).
 */
public interface RankView extends BaseView {
    void onUserInfoSuccess(UserResponse response);

    void onUserInfoError(String msg);

    void loadHeaderDataSuccess(CanteenHeaderResponse.DataBean data);

    void loadHeaderDataError(String msg);

    void showMissionList(List<CanteenVM> list);

    void getMissionListError(String msg);
}
