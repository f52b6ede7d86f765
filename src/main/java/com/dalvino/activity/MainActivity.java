package com.dalvino.activity;

import android.os.Bundle;

import com.dalsaria.agreement.ui.AgreementActivity;
import com.dalsaria.agreement.ui.AgreementManager;

/**
 * The launcher: runs the consent gate with the app's channel and, once the user has agreed, goes
 * on to the home screen; a user who disagrees leaves.
 */
public class MainActivity extends AppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AgreementManager.getInstance().init(this, chanel, new AgreementActivity.AgreementClickListener() {
            @Override
            public void onAgree() {
                showHome();
            }

            @Override
            public void onDisAgree() {
                finish();
            }
        });
    }

    /** The home screen (HomeScreen) joins the build in a later part; until then the window stays empty. */
    void showHome() {
    }
}
