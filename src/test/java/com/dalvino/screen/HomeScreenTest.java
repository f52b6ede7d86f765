package com.dalvino.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.dalsaria.stub.StubServer;
import com.dalvino.Start;
import com.dalvino.activity.AppActivity;
import com.dalvino.bean.MainTabDataResponse.MainTabEntity.TabData;
import com.dalvino.flagment.FocusLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** J3-J9: the home screen as the launcher shows it after consent, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest {
    private StubServer server;
    private final Start start = new Start();
    private HomeScreen home;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // Consent given before: the agreement's time is the one the user agreed to.
        RuntimeEnvironment.getApplication().getSharedPreferences("agreement_data", Context.MODE_PRIVATE)
                .edit().putString("update_time", "2024-06-01 10:00:00").commit();
        AppActivity act = (AppActivity) start.launch(null);
        for (int i = 0; i < 20 && !(act.getCurScr() instanceof HomeScreen); i++) {
            start.settle();
        }
        home = (HomeScreen) act.getCurScr();
        assertNotNull(home);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheServersTabs() throws Exception {
        List<TabData> tabs = com.dalvino.base.utils.config.AppConfig.TABS;
        System.out.println("ids " + home.findTabIdByType(2) + " idx " + com.dalvino.base.utils.config.AppConfig.indexOfTab(home.findTabIdByType(2)) + " screen " + System.identityHashCode(home) + " " + System.identityHashCode(((AppActivity) start.top()).getCurScr()));
        System.out.println("tabs " + tabs.size() + " cur " + home.getCur() + " type " + home.getCurTabType());
        start.press("LEFT");
        System.out.println("cur " + home.getCur() + " type " + home.getCurTabType());
        FocusLayout page = home.getCurFlagment();
        System.out.println(page.getClass() + " children " + page.getChildCount());
        start.press("RIGHT");
        start.press("RIGHT");
        System.out.println("cur " + home.getCur() + " type " + home.getCurTabType() + " " + home.getCurFlagment().getClass());
        start.shot(start.top(), "target/home.png");
    }
}
