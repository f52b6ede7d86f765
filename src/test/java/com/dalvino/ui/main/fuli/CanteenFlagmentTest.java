package com.dalvino.ui.main.fuli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.calendar.R;
import com.dalsaria.stub.StubServer;
import com.dalvino.Start;
import com.dalvino.activity.AppActivity;
import com.dalvino.screen.HomeScreen;
import com.dalvino.ui.buyvip.dialog.PrivacyPolicyDialog;
import com.dalvino.view.NamedButton;
import com.dalvino.view.user.dialog.CartView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The welfare tab as the home screen shows it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanteenFlagmentTest {
    private StubServer server;
    private final Start start = new Start();
    private AppActivity act;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        PackageInfo video = new PackageInfo();
        video.packageName = "com.example.video";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(video);
        start.home();
        act = (AppActivity) start.top();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String name(View page, int i) {
        View tile = page.findViewWithTag("ft-" + (8000 + i));
        return tile == null || tile.getVisibility() != View.VISIBLE ? null : ((NamedButton) tile).getName();
    }

    /**
     * The tab's missions are the server's first five for the installed apps (the installed one and
     * the one with no points left done); OK on the login area offers sign-in, which BACK cancels,
     * and the rules open with the server's text.
     */
    @Test
    public void welfareTabShowsMissionsSignInAndRules() throws Exception {
        HomeScreen home = (HomeScreen) act.getCurScr();
        for (int i = 0; i < 3; i++) {
            start.press("LEFT");
        }
        assertEquals(8, home.getCurTabType());
        CanteenFlagment page = (CanteenFlagment) home.getCurFlagment();
        assertEquals("音乐  +20 积分", name(page, 2));
        assertEquals("视频  已完成", name(page, 3));
        assertEquals("天气  已完成", name(page, 5));
        assertEquals("文件管理  +10 积分", name(page, 6));
        assertNull(page.findViewWithTag("ft-8007"));
        assertEquals(View.GONE, page.findViewById(R.id.flagment_canteen_tasklist_empty).getVisibility());

        start.press("DOWN");
        assertEquals("ft-8000", home.getCur());
        start.press("OK");
        assertTrue(Start.dialog() instanceof CartView);
        start.press("BACK");
        assertNull(Start.dialog());
        assertFalse(page.isUserLogin);
        assertEquals("登录领积分", ((TextView) page.findViewById(R.id.flagment_canteen_login_tip_tv)).getText().toString());

        start.press("DOWN");
        start.press("RIGHT");
        assertEquals("ft-8003", home.getCur());
        start.press("UP");
        start.press("RIGHT");
        start.press("OK");
        assertTrue(Start.dialog() instanceof PrivacyPolicyDialog);
    }

    /** Without the header the tab shows the empty-task picture, and the rules say the request failed. */
    @Test
    public void withoutTheHeaderTheRulesSayTheRequestFailed() throws Exception {
        server.stop();
        CanteenFlagment page = new CanteenFlagment(act);
        page.initFirstTag(8);
        start.settle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.flagment_canteen_tasklist_empty).getVisibility());
        CanteenHeaderView header = (CanteenHeaderView) page.getChildAt(0);
        header.showRulesDialog();
        View toast = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("数据请求失败，请稍后重试!", ((TextView) toast).getText().toString());
    }
}
