package com.dalsaria.msg.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewRootImpl;
import android.view.Window;
import android.widget.TextView;

import com.dalsaria.msg.push.dal.db.model.AppBean;
import com.dalsaria.msg.push.manager.DBMessageManager;
import com.dalsaria.msg.push.manager.JPushManager;
import com.dalsaria.msg.push.service.UmengPushIntentService;
import com.dalsaria.msg.push.ui.DBMessageActivity;
import com.dalsaria.msg.push.util.SpUtil;
import com.dalsaria.stub.StubServer;
import com.dalvino.Start;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Push messages in through the JPush receiver (and the Umeng service), the popups, downloads, package reports. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class PushTest {
    private static final String GAME_APP = "\"appinfo\":\"{\\\"packName\\\":\\\"com.example.game\\\",\\\"md5v\\\":\\\"4f210384677c52959f6d64c23b7f9efd\\\",\\\"totalLength\\\":22}\"";
    private final Start start = new Start();
    private final List<Intent> started = new ArrayList<>();
    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StubServer.start();
        DBMessageManager.getInstance().getList().clear();
        // A TV has no touch screen: focus and keys as on the device.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A message as JPush hands it to the app, with the fields the SDK reads. */
    private static String message(long id, String poptype, String packname, String downurl, String jumpurl, String appinfo) {
        return "{\"id\":" + id + ",\"type\":1,\"poptype\":\"" + poptype + "\",\"packname\":\"" + packname + "\",\"downurl\":\"" + downurl
                + "\",\"text\":\"Try it\",\"jumpurl\":\"" + jumpurl + "\"," + appinfo + ",\"appid\":\"31\",\"appname\":\"Game\"}";
    }

    private void jpush(String message) throws Exception {
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("cn.jpush.android.MESSAGE", message));
        run();
    }

    private void packageEvent(String action, String packName) throws Exception {
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + packName)));
        run();
    }

    /** Runs the main looper for a second, keeping the activities the SDK starts meanwhile. */
    private void run() throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(next);
            }
            Thread.sleep(10);
        }
    }

    /** Presses OK in the window (the popup's, the dialog's) as a remote does. */
    private void ok(Window window) throws Exception {
        ViewRootImpl root = window.getDecorView().getViewRootImpl();
        root.windowFocusChanged(true);
        long now = SystemClock.uptimeMillis();
        root.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, 0));
        root.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER, 0));
        run();
    }

    /** The next activity the SDK starts, waiting up to five seconds for it (downloads run on their own threads). */
    private Intent next() throws Exception {
        for (int i = 0; i < 5 && started.isEmpty(); i++) {
            run();
        }
        return started.remove(0);
    }

    private List<String> reports(String path) {
        List<String> found = new ArrayList<>();
        for (String report : server.reports()) {
            if (report.startsWith(path)) {
                found.add(report);
            }
        }
        return found;
    }

    private static void install(String packName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static String content(Intent installer) throws Exception {
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("content", installer.getData().getScheme());
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "dbpush/" + installer.getData().getLastPathSegment());
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    @Test
    public void popupMessageIsStoredOnceShownAndItsAppInstalledAndReported() throws Exception {
        String msg = message(1001, "normal", "com.example.game", "http://push.example/push/app.apk?pkg=com.example.game,1001,Game", "", GAME_APP);
        jpush(msg);
        assertTrue(reports("/v3/public/devtag").get(0).contains("packname=com.dalsaria.calendar"));
        assertTrue(reports("/v3/public/tj_success").get(0).contains("receive_success=com.example.game"));
        assertTrue(reports("/v3/public/downurl").get(0).contains("id=1001"));
        Intent shown = next();
        assertEquals(DBMessageActivity.class.getName(), shown.getComponent().getClassName());
        Activity popup = start.launch(shown);
        ok(popup.getWindow());
        assertTrue(popup.isFinishing());
        assertEquals("\"APK com.example.game\"", content(next()));

        jpush(msg);
        assertTrue(started.isEmpty());
        assertEquals(1, reports("/v3/public/tj_success").size());

        install("com.example.game");
        packageEvent(Intent.ACTION_PACKAGE_ADDED, "com.example.game");
        assertTrue(reports("/v3/public/tj_success").get(1).contains("Install_success=com.example.game"));
        assertTrue(reports("/v3/public/tj_success").get(1).contains("msgid=1001"));
        assertTrue(reports("/v3/public/tj_message").get(0).contains("ctype=1-8"));
        assertTrue(DBMessageManager.getInstance().getList().isEmpty());
    }

    @Test
    public void quietMessageDownloadsWithoutPopupAndOnlyApprovedDownloadsGoOn() throws Exception {
        jpush(message(1003, "quiet", "com.example.game", "http://push.example/push/app.apk?pkg=com.example.game,1003,Game", "", GAME_APP));
        assertEquals("\"APK com.example.game\"", content(next()));
        assertTrue(started.isEmpty());

        jpush(message(1004, "normal", "com.example.game", "http://push.example/push/app.apk?pkg=com.example.game,1004,Game", "", GAME_APP));
        assertTrue(reports("/v3/public/downurl").get(1).contains("id=1004"));
        assertTrue(started.isEmpty());

        jpush(message(1007, "quiet", "com.example.game", "http://push.example/push/app.apk?pkg=com.example.video,1007,Game", "", GAME_APP));
        assertTrue(started.isEmpty());

        jpush("not json");
        assertEquals(3, reports("/v3/public/tj_success").size());
    }

    @Test
    public void packageEventsReportOnlyAppsAPushFetched() throws Exception {
        AppBean fetched = new AppBean();
        fetched.setId("1009");
        fetched.setPackageNames("com.example.video");
        DBMessageManager.getInstance().getList().add(fetched);

        packageEvent(Intent.ACTION_PACKAGE_ADDED, "com.example.other");
        packageEvent(Intent.ACTION_PACKAGE_REMOVED, "com.example.video");
        assertEquals(1, reports("/v3/public/tj_success").size());
        assertTrue(reports("/v3/public/tj_success").get(0).contains("uninstall_success=com.example.video"));
        assertTrue(reports("/v3/public/tj_success").get(0).contains("msgid=1009"));
        assertTrue(reports("/v3/public/tj_message").isEmpty());
        assertTrue(DBMessageManager.getInstance().getList().isEmpty());
    }

    @Test
    public void rightDialogJumpsIntoAnInstalledAppWithTypedExtras() throws Exception {
        install("com.example.video");
        jpush(message(1002, "rightup", "com.example.missing,com.example.video", "", "com.example.video.PLAY?id=int$7&hd=true&name=a%20b", "\"appinfo\":\"\""));
        assertTrue(started.isEmpty());
        assertEquals("Try it", ((TextView) Start.dialog().findViewById(R.id.message)).getText().toString());
        ok(Start.dialog().getWindow());

        Intent jump = next();
        assertEquals("com.example.video.PLAY", jump.getAction());
        assertEquals("com.example.video", jump.getPackage());
        assertEquals(7, jump.getIntExtra("id", 0));
        assertTrue(jump.getBooleanExtra("hd", false));
        assertEquals("a b", jump.getStringExtra("name"));
        assertTrue(reports("/v3/public/tj_success").get(1).contains("run_success=com.example.video"));
        assertNull(Start.dialog());
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-xhdpi")
    public void rightDialogTextKeepsItsDesignSizeOnADenseScreen() throws Exception {
        install("com.example.video");
        jpush(message(1012, "rightup", "com.example.video", "", "com.example.video.PLAY", "\"appinfo\":\"\""));
        assertEquals(28f, ((TextView) Start.dialog().findViewById(R.id.message)).getTextSize(), 0.5f);
    }

    @Test
    public void rightDialogForAMissingAppDownloadsItAndJumpsOnceInstalled() throws Exception {
        jpush(message(1005, "noalert", "com.example.game", "http://push.example/push/app.apk?pkg=com.example.game,1005,Game", "com.example.game.START", GAME_APP));
        ok(Start.dialog().getWindow());
        assertEquals("\"APK com.example.game\"", content(next()));
        assertTrue(SpUtil.getSp(app).getString("agreement_jump_bean", "").contains("com.example.game.START"));

        install("com.example.game");
        packageEvent(Intent.ACTION_PACKAGE_ADDED, "com.example.game");
        assertEquals("com.example.game.START", next().getAction());
        assertFalse(SpUtil.getSp(app).contains("agreement_jump_bean"));
    }

    @Test
    public void umengMessageAndJPushRegistrationReachTheSdk() throws Exception {
        String body = "{\"msg_id\":\"u1\",\"body\":{\"custom\":" + JSONObject.quote(message(1006, "normal", "com.example.game", "", "", "\"appinfo\":\"\"")) + "}}";
        UmengPushIntentService service = Robolectric.buildService(UmengPushIntentService.class).create().get();
        service.onMessage(service, new Intent().putExtra("body", body));
        run();
        assertEquals(DBMessageActivity.class.getName(), next().getComponent().getClassName());

        app.sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION"));
        run();
        assertNotNull(JPushManager.get().alias);
    }
}
