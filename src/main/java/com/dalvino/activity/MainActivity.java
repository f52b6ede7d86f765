package com.dalvino.activity;

import android.os.Bundle;

import com.dalsaria.agreement.ui.AgreementActivity;
import com.dalsaria.agreement.ui.AgreementManager;
import com.dalsaria.www.okhttp.callback.ResultCallback;
import com.dalvino.api.HttpManager;
import com.dalvino.base.utils.config.AppConfig;
import com.dalvino.bean.MainTabDataResponse;
import com.dalvino.screen.HomeScreen;

import okhttp3.Call;

/**
 * The launcher: runs the consent gate with the app's channel and, once the user has agreed, loads
 * the home screen's tabs and goes on to the home screen; a user who disagrees leaves.
 */
public class MainActivity extends AppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AgreementManager.getInstance().init(this, chanel, new AgreementActivity.AgreementClickListener() {
            @Override
            public void onAgree() {
                loadTabs();
            }

            @Override
            public void onDisAgree() {
                finish();
            }
        });
    }

    /**
     * Asks the store server for the home screen's tabs and keeps them in AppConfig.TABS; fewer
     * than three tabs, or no answer, gives the built-in tabs (AppConfig.initTabs()). Then the home
     * screen.
     */
    void loadTabs() {
        HttpManager.requestMainTabData("main_tab", new ResultCallback<MainTabDataResponse.MainTabEntity>() {
            @Override
            public void onError(Call call, Exception e) {
                AppConfig.initTabs();
                showHome();
            }

            @Override
            public void onResponse(String response) {
            }

            @Override
            public void onSuccess(MainTabDataResponse.MainTabEntity entity) {
                if (entity != null && entity.getList() != null && entity.getList().size() >= 3) {
                    AppConfig.TABS = entity.getList();
                } else {
                    AppConfig.initTabs();
                }
                showHome();
            }
        });
    }

    /** Shows the home screen with the tabs of AppConfig.TABS and selects the JingPin tab. */
    void showHome() {
        HomeScreen home = new HomeScreen(this);
        setCurScr(home);
        home.selectTabAt(AppConfig.indexOfTab(home.findTabIdByType(2)));
    }
}
