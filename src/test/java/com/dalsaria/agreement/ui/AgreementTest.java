package com.dalsaria.agreement.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalsaria.agreement.R;
import com.dalsaria.stub.StubServer;
import com.dalsaria.www.okhttp.config.Urls;
import com.dalvino.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The consent gate from AgreementManager.init to the host's listener, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest {
    private final List<String> calls = new ArrayList<>();
    private final AgreementActivity.AgreementClickListener listener = new AgreementActivity.AgreementClickListener() {
        @Override
        public void onAgree() {
            calls.add("agree");
        }

        @Override
        public void onDisAgree() {
            calls.add("disagree");
        }
    };
    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Calls init as a host does and waits (io thread, then main looper) for the listener, a screen or a toast. */
    private Intent init(String channel) throws InterruptedException {
        ShadowToast.reset();
        AgreementManager.getInstance().init(app, channel, listener);
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null || !calls.isEmpty() || ShadowToast.getLatestToast() != null) {
                return started;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no answer from the consent request");
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherReachesTheConsentScreen() throws Exception {
        Activity screen = new Start().launch(null);
        assertTrue(screen instanceof AgreementActivity);
        assertTrue(screen.findViewById(R.id.dialog_agreement_agree).isFocused());
    }

    @Test
    public void consentScreenNeedsTheCheckboxThenTheSameVersionGoesStraightOn() throws Exception {
        AgreementActivity screen = start(AgreementActivity.class, init("tv"));
        assertTrue(text(screen, R.id.dialog_agreement_msg).startsWith("欢迎使用本应用"));
        assertEquals("《隐私政策》", text(screen, R.id.dialog_user_agreement_two_url_tv));
        assertTrue(screen.findViewById(R.id.dialog_agreement_agree).isFocused());

        screen.findViewById(R.id.dialog_user_agreement_one_url_tv).performClick();
        CommonWebActivity web = start(CommonWebActivity.class, shadowOf(app).getNextStartedActivity());
        String page = shadowOf((WebView) web.findViewById(R.id.activity_common_web_view)).getLastLoadedUrl();
        assertTrue(page, page.startsWith(System.getProperty(Urls.SERVER_SETTING) + "/agreement/user.html?channel=tv&"));

        screen.findViewById(R.id.dialog_agreement_agree).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.dialog_agreement_check_tip_tv).getVisibility());
        assertTrue(calls.isEmpty());
        assertFalse(AgreementManager.getInstance().isHaveAgreed(app));

        screen.findViewById(R.id.dialog_agreement_check_iv).performClick();
        screen.findViewById(R.id.dialog_agreement_agree).performClick();
        assertEquals("[agree]", calls.toString());
        assertTrue(screen.isFinishing());
        assertTrue(AgreementManager.getInstance().isHaveAgreed(app));

        calls.clear();
        assertNull(init("tv"));
        assertEquals("[agree]", calls.toString());
        // a new version for this channel asks again
        calls.clear();
        assertEquals(AgreementActivity.class.getName(), init("tv_one_link").getComponent().getClassName());
    }

    @Test
    public void disagreeFinishesAndTellsTheHost() throws Exception {
        AgreementActivity screen = start(AgreementActivity.class, init("tv_one_link"));
        assertEquals(View.GONE, screen.findViewById(R.id.dialog_user_agreement_two_url_tv).getVisibility());
        screen.findViewById(R.id.dialog_agreement_disagree).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("[disagree]", calls.toString());
        assertFalse(AgreementManager.getInstance().isHaveAgreed(app));
    }

    @Test
    public void withoutAnAgreementOnlyThoseWhoAgreedBeforeGoOn() throws Exception {
        // a server answer without data
        assertNull(init("no_data"));
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals("[disagree]", calls.toString());

        // no server
        server.stop();
        System.setProperty(Urls.SERVER_SETTING, "http://127.0.0.1:1");
        calls.clear();
        assertNull(init("tv"));
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        assertTrue(calls.isEmpty());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals("[disagree]", calls.toString());

        app.getSharedPreferences("agreement_data", 0).edit().putString("update_time", "2023-01-01 00:00:00").commit();
        calls.clear();
        assertNull(init("tv"));
        assertEquals("[agree]", calls.toString());
    }

    @Test
    public void settingPageShowsTheAgreementAndVersionRows() throws Exception {
        init("tv");
        AgreementManager.getInstance().showSettingPage();
        SettingActivity setting = start(SettingActivity.class, shadowOf(app).getNextStartedActivity());
        assertTrue(setting.findViewById(R.id.setting_dialog_agreement_rl).hasFocus());
        assertEquals("v3.0.0", text(setting, R.id.setting_dialog_version_tv));

        setting.findViewById(R.id.setting_dialog_agreement_rl).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertTrue(web.getStringExtra("url").endsWith("/agreement/user.html"));
    }
}
