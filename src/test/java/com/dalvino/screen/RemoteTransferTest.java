package com.dalvino.screen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.stub.StubServer;
import com.dalvino.Start;
import com.dalvino.activity.AppActivity;
import com.dalvino.activity.PlaySourceAppActivity;
import com.dalvino.activity.RemoteTransferActivity;
import com.dalvino.uploadfile.core.WebServerConfig;
import com.dalvino.uploadfile.tool.FileNameResolver;
import com.dalvino.uploadfile.tool.FileStorage;
import com.dalvino.view.UploadItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The remote transfer screen with its LAN web server, run as a user runs it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class RemoteTransferTest {
    private final Start start = new Start();
    private final OkHttpClient http = new OkHttpClient();
    private StubServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        AppActivity.remote = null;
        activity = start.launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), RemoteTransferActivity.class.getName()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Response call(Request.Builder request) throws Exception {
        return http.newCall(request.build()).execute();
    }

    private Response get(String path) throws Exception {
        return call(new Request.Builder().url("http://" + WebServerConfig.serverAddress + path));
    }

    private Response upload(String name, byte[] bytes) throws Exception {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse("application/octet-stream"), bytes)).build();
        return call(new Request.Builder().url("http://" + WebServerConfig.serverAddress + "/upload").post(body));
    }

    private void await(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
            start.settle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The next activity started, by the activity or the application, waiting for it. */
    private Intent started(Activity by) throws Exception {
        for (int i = 0; i < 60; i++) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            intent = intent != null ? intent : shadowOf(by).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }

            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        return null;
    }

    private String focus() {
        View view = start.top().getWindow().getDecorView().findFocus();
        return view == null ? null : String.valueOf(view.getTag());
    }

    @Test
    public void uploadReachesTheList() throws Exception {
        View screen = activity.findViewById(android.R.id.content);
        assertNotNull(screen.findViewWithTag("fb-0"));
        assertTrue(WebServerConfig.serverAddress.matches("[\\d.]+:\\d+"));
        assertTrue(get("/").body().string().contains("/upload"));
        assertEquals("text/css", get("/style.css").header("Content-Type"));
        assertEquals(404, get("/missing.html").code());

        Response answer = upload("photo.png", new byte[]{1, 2, 3});
        assertEquals("{\"status\":200,\"count\":1}", answer.body().string());
        await(() -> screen.findViewWithTag("UploadItemViewop1-1000") != null);
        UploadItemView item = (UploadItemView) screen.findViewWithTag("UploadItemViewop1-1000").getParent();
        assertEquals("photo.png", item.getEntity().getName());
        assertTrue(new File(item.getEntity().getPath()).isFile());
        assertEquals("UploadItemViewop1-1000", focus());
        // The address and QR code are shown on the list page too.
        assertEquals(WebServerConfig.serverAddress, ((TextView) findText(screen, WebServerConfig.serverAddress)).getText());

        // A form without a file is refused.
        RequestBody empty = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("a", "b").build();
        assertEquals(400, call(new Request.Builder().url("http://" + WebServerConfig.serverAddress + "/upload").post(empty)).code());
    }

    private static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void openAndDelete() throws Exception {
        // An APK opens in the installer (Start's device has one), through the app's FileProvider.
        upload("song.mp3", new byte[]{4});
        upload("app.apk", new byte[]{5, 6});
        View screen = activity.findViewById(android.R.id.content);
        await(() -> screen.findViewWithTag("UploadItemViewop1-1001") != null);
        // The newest first: app.apk, then song.mp3; focus comes to the first 100 ms after the list.
        start.settle();
        start.press("OK");
        // The installer starts 1.1 s after OK (Start.settle would take its intent: it has no component).
        Intent opened = started(activity);
        assertEquals("application/vnd.android.package-archive", opened.getType());
        assertEquals("content", opened.getData().getScheme());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".android7.fileprovider", opened.getData().getAuthority());

        // An audio file no app plays goes to the player apps (530).
        start.press("DOWN");
        assertEquals("UploadItemViewop1-1001", focus());
        start.press("OK");
        assertTrue(start.top() instanceof PlaySourceAppActivity);
        assertEquals("530", start.top().getIntent().getStringExtra("PlaySourceAppIntent_intent_params_key_appid"));
        start.press("BACK");
        assertTrue(start.top() instanceof RemoteTransferActivity);

        // Delete removes the file, its thumbnail and its row; the last one leaves the empty page.
        UploadItemView item = (UploadItemView) screen.findViewWithTag("UploadItemViewop1-1001").getParent();
        File file = new File(item.getEntity().getPath());
        File thumbnail = new File(FileStorage.cacheDir, FileNameResolver.getInstance().getCacheName(file.getPath()));
        assertTrue(thumbnail.createNewFile());
        start.press("RIGHT");
        assertEquals("UploadItemViewop2-1001", focus());
        start.press("OK");
        assertFalse(file.exists());
        assertFalse(thumbnail.exists());
        assertEquals(1, count(screen));
        start.press("RIGHT");
        start.press("OK");
        assertEquals(0, count(screen));
        assertEquals("fb-0", focus());
        start.press("OK");
        assertTrue(activity.isFinishing());
    }

    private static int count(View screen) {
        int n = 0;
        while (screen.findViewWithTag("UploadItemViewop1-" + (1000 + n)) != null) {
            n++;
        }
        return n;
    }

    @Test
    public void serverRequests() throws Exception {
        assertTrue(get("/get_installed_apps").body().string().contains(RuntimeEnvironment.getApplication().getPackageName()));
        // No logcat here: the log is empty and refused.
        assertEquals(400, get("/log").code());

        String stub = System.getProperty(com.dalsaria.www.okhttp.config.Urls.SERVER_SETTING);
        RequestBody form = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"),
                "appid=530&packname=com.dalsaria.player.music&banben=1&title=%E6%92%AD&appico=&md5v=&content_length=30275&reurl=&reurl2="
                        + "&url=" + java.net.URLEncoder.encode(stub + "/flames/apk/tvmusic.apk?a=1&b=2", "UTF-8"));
        Response sent = call(new Request.Builder().url("http://" + WebServerConfig.serverAddress + "/sendappinfo").post(form));
        assertEquals("{\"appstatus\":0,\"status\":200}", sent.body().string());
        // Once down, the app sent goes to the installer.
        for (int i = 0; i < 10 && start.elsewhere.isEmpty(); i++) {
            start.settle();
        }
        Intent install = start.elsewhere.get(0);
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), install.getData().getPath().substring("/cache/".length()));
        assertEquals(new File("stubs/server/data/flames/tvmusic.apk").length(), apk.length());
        RequestBody bad = RequestBody.create(MediaType.parse("text/plain"), "nothing");
        assertEquals("{\"status\":400}", call(new Request.Builder().url("http://" + WebServerConfig.serverAddress + "/sendappinfo").post(bad)).body().string());
    }
}
