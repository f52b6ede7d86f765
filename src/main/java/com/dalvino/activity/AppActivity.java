package com.dalvino.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.dalsaria.calendar.BuildConfig;
import com.dalvino.uploadfile.core.WebServerManager;
import com.umeng.analytics.MobclickAgent;

import base.screen.BaseScreen;

/**
 * Base of the program's activities: it shows one BaseScreen, hands it the keys, its lifecycle and
 * the package events, and moves focus between the screen's tagged views. getInstance() is the
 * activity in front.
 */
public class AppActivity extends Activity {
    public static String chanel = BuildConfig.FLAVOR;
    /** The remote transfer's web server, once a remote transfer screen started it. */
    public static WebServerManager remote;
    private static AppActivity instance;
    private final Handler handler = new Handler();
    private BaseScreen curScr;

    private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (curScr == null || intent.getData() == null) {
                return;
            }
            String packageName = intent.getData().getSchemeSpecificPart();
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
                curScr.onAppUpdated(packageName);
            } else if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && !replacing) {
                curScr.onAppAdded(packageName);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) && !replacing) {
                curScr.onAppRemoved(packageName);
            }
        }
    };

    public static AppActivity getInstance() {
        return instance;
    }

    /** Sends an analytics event with the activity in front. */
    public static void onEvent(String eventId) {
        if (instance != null) {
            MobclickAgent.onEvent(instance, eventId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
    }

    public BaseScreen getCurScr() {
        return curScr;
    }

    /** Shows the screen, builds it and focuses its default view. */
    public void setCurScr(BaseScreen screen) {
        curScr = screen;
        screen.initView();
        setContentView(screen);
        setFocus(screen.getDefaultFocus());
    }

    /** Moves the current screen's focus to the view with this tag. */
    public void setFocus(String tag) {
        if (curScr != null) {
            curScr.setCur(tag);
        }
    }

    public void waitFocus(String tag) {
        waitFocus(tag, 0);
    }

    /** Moves focus to the tag after delayMs, once the views for it are laid out. */
    public void waitFocus(final String tag, int delayMs) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setFocus(tag);
            }
        }, delayMs);
    }

    /** Drops the focus moves still waiting. */
    public void clearTags() {
        handler.removeCallbacksAndMessages(null);
    }

    public void quit() {
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && curScr != null
                && curScr.onKeyEvent(event.getKeyCode(), event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (curScr != null) {
            curScr.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        instance = this;
        if (curScr != null) {
            curScr.onActivityResume();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        instance = this;
        if (curScr != null) {
            curScr.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (curScr != null) {
            curScr.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(packageReceiver);
        if (curScr != null) {
            curScr.onDestroy();
        }
        if (instance == this) {
            instance = null;
        }
    }
}
