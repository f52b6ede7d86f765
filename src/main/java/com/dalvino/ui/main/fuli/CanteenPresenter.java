/*
 * Loads user info, header data and the canteen mission list through FuliRepository and reports
 * each result to a RankView held weakly. loadHeaderData starts a chain: whether the header request
 * succeeds or fails, subscribeInstalledApps listens to HomeScreen's installed-app JSON, and each
 * emission starts loadMissionList with it. Each request's Disposable is added to the BasePresenter
 * and also kept in a field, so a rerun or disposeRequests can hand it to removeDisposable. The
 * dataManager field is set only by member injection after construction and must be set before any
 * load call.
 */
package com.dalvino.ui.main.fuli;

import com.dalvino.helper.AppListHelper;
import com.dalvino.infra.schedulers.AppSchedulers;
import com.dalvino.provider.logic.interactor.fuli.FuliRepository;
import com.dalvino.provider.dal.net.http.response.CanteenHeaderResponse;
import com.dalvino.provider.dal.net.http.response.MissionResponse;
import com.dalvino.provider.dal.net.http.response.UserResponse;
import com.dalsaria.flames.provider.support.bridge.compat.subscriber.RxCompatException;
import com.dalsaria.flames.provider.support.bridge.compat.RxCompatObserver;
import com.dalvino.provider.base.util.collection.DataCacheChecker;
import com.dalvino.screen.HomeScreen;
import com.dalvino.ui.main.fuli.vm.CanteenVM;

import lib.mvp.base.arch.presenter.BasePresenter;
import com.dalvino.base.ui.view.BaseView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CanteenPresenter extends BasePresenter {
    /**
     * Package-private so CanteenPresenterMembersInjector can assign it; it stays null until then.
     */
    FuliRepository dataManager;

    /**
     * Every callback reads the reference again and returns, or skips the view call, once the view
     * has been cleared.
     */
    private WeakReference<RankView> viewRef;
    private Disposable missionDisposable;
    private Disposable headerDisposable;
    private Disposable userDisposable;
    private Disposable installedAppsDisposable;

    CanteenPresenter(BaseView view) {
        // The cast requires the given BaseView to also be a RankView; any other view throws
        // ClassCastException here.
        viewRef = new WeakReference<>((RankView) view);
    }


    private void subscribeInstalledApps() {
        // The previous subscription is handed to removeDisposable before a new one replaces the
        // field.
        if (installedAppsDisposable != null) {
            removeDisposable(installedAppsDisposable);
        }
        installedAppsDisposable = HomeScreen.getAllInstallAppsObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        // Each emitted JSON starts a new mission request, and missionDisposable
                        // then points to the newest one.
                        loadMissionList(json);
                    }
                });
        addDisposable(installedAppsDisposable);
    }

    /**
     * Skips any request that was never started; the fields keep their references after removal.
     */
    public void disposeRequests() {
        if (headerDisposable != null) {
            removeDisposable(headerDisposable);
        }
        if (missionDisposable != null) {
            removeDisposable(missionDisposable);
        }
        if (userDisposable != null) {
            removeDisposable(userDisposable);
        }
        if (installedAppsDisposable != null) {
            removeDisposable(installedAppsDisposable);
        }
    }

    public void loadUserInfo(String token) {
        dataManager.requestUserInfo(token)
                .observeOn(AppSchedulers.main())
                .subscribe(new RxCompatObserver<UserResponse>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        CanteenPresenter.this.addDisposable(d);
                        userDisposable = d;
                    }

                    @Override
                    public void onNextCompat(UserResponse response) {
                        RankView view = viewRef.get();
                        if (view == null) {
                            return;
                        }
                        // A null response is reported as an error with no message.
                        if (response != null) {
                            view.onUserInfoSuccess(response);
                        } else {
                            view.onUserInfoError(null);
                        }
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                        RankView view = viewRef.get();
                        if (view == null) {
                            return;
                        }
                        // Network errors pass a null message and other errors pass their own
                        // message, so the view can tell the two apart.
                        if (e.isNetwork()) {
                            view.onUserInfoError(null);
                        } else {
                            view.onUserInfoError(e.getMessage());
                        }
                    }
                });

    }

    public void loadHeaderData(String token) {
        dataManager.requestHeaderData(token)
                .observeOn(AppSchedulers.main())
                .subscribe(new RxCompatObserver<CanteenHeaderResponse.DataBean>() {

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        CanteenPresenter.this.addDisposable(d);
                        headerDisposable = d;
                    }

                    @Override
                    public void onNextCompat(CanteenHeaderResponse.DataBean response) {
                        RankView view = viewRef.get();
                        if (view != null && response != null) {
                            view.loadHeaderDataSuccess(response);
                        } else if (view != null) {
                            view.loadHeaderDataError(null);
                        }
                        // Runs after the view callback on success and on error alike, so the
                        // mission list still loads when the header request fails.
                        subscribeInstalledApps();
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                        RankView view = viewRef.get();
                        if (view != null && e.isNetwork()) {
                            view.loadHeaderDataError(null);
                        } else if (view != null) {
                            view.loadHeaderDataError(e.getMessage());
                        }
                        subscribeInstalledApps();
                    }
                });
    }

    public void loadMissionList(String installJson) {
        dataManager.requestMissionList(installJson)
                .map(missionResponse -> {
                    List<CanteenVM> modelList = new ArrayList<>();
                    List<MissionResponse.DataBean> missionList = missionResponse.getData();
                    // A null data list gives an empty result, but the finished flag is still
                    // stored.
                    if (missionList != null) {
                        for (MissionResponse.DataBean dataBean : missionList) {
                            // An item is built with the flag true when its points string is "0" or
                            // isinstalled is 1. For example, points "10" with isinstalled 0 gives
                            // false.
                            if (dataBean.getRpoints().equals("0")) {
                                modelList.add(new CanteenVM(dataBean, true));
                            } else if (dataBean.getIsinstalled() == 1) {
                                modelList.add(new CanteenVM(dataBean, true));
                            } else {
                                modelList.add(new CanteenVM(dataBean, false));
                            }
                        }
                    }
                    // The finished flag is stored in AppListHelper as a side effect of mapping,
                    // before the list reaches the view.
                    AppListHelper.getInstance()
                            .setMissionFinished(missionResponse.getIsfinished());
                    return modelList;
                })
                .map(list -> list.size() > 5? list.subList(0,5): list)
                .observeOn(AppSchedulers.main())
                .subscribe(new RxCompatObserver<List<CanteenVM>>() {

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        CanteenPresenter.this.addDisposable(d);
                        missionDisposable = d;
                    }

                    @Override
                    public void onNextCompat(List<CanteenVM> response) {
                        // The list is cached before the view check, so AppListHelper holds it even
                        // when the view is gone. CanteenHeaderView reads this cache to choose
                        // needUpdate.
                        AppListHelper.getInstance()
                                .setMissionList(response);
                        RankView view = viewRef.get();
                        if (view == null) {
                            return;
                        }
                        // An empty list is reported as a mission error with a null message instead
                        // of being shown.
                        if (DataCacheChecker.isEmpty(response)) {
                            view.getMissionListError(null);
                        } else {
                            view.showMissionList(response);
                        }
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                        RankView view = viewRef.get();
                        if (view == null) {
                            return;
                        }
                        if (e.isNetwork()) {
                            view.getMissionListError(null);
                        } else {
                            view.getMissionListError(e.getMessage());
                        }
                    }
                });
    }
}
