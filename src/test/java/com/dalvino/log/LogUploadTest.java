package com.dalvino.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.dalsaria.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.PrintWriter;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The log capture and upload, with the context the Application gives it. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new CopyOnWriteArrayList<>();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        LogUploader.getInstance().setCallback((success, result) -> results.add(success + " " + result));
    }

    @After
    public void tearDown() {
        LogUploader.getInstance().clearCallback();
        server.stop();
    }

    /** Runs the main looper until the callback has had the given number of results. */
    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 200 && results.size() < count; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(results.toString(), count, results.size());
    }

    private String upload() {
        return server.reports().stream().filter(r -> r.startsWith("/api/upload_logs.php")).findFirst().orElse(null);
    }

    @Test
    public void theCapturedLogArrivesAtTheServerAsMultipartAndIsDeleted() throws Exception {
        // The capture hands its file to the uploader; here the file holds this run's own log lines.
        File log = new File(app.getCacheDir(), "capture.log");
        try (PrintWriter out = new PrintWriter(log, "UTF-8")) {
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                out.println(item.tag + ": " + item.msg);
            }
            out.println("LogTask: end");
        }
        long size = log.length();
        LogUploader.getInstance().onCaptureResult(true, log.getAbsolutePath());
        await(1);
        assertEquals("true feedback-market-a1b2c3", results.get(0));
        assertEquals("/api/upload_logs.php?{packagename=com.dalsaria.calendar, vername="
                + app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName
                + ", filename=feedback-market-a1b2c3, file=capture.log (" + size + " bytes)}", upload());
        assertFalse(log.exists());
    }

    @Test
    public void aHostWithoutLogcatReportsTheCaptureFailureUploadsNothingAndMayStartAgain() throws Exception {
        assertTrue(LogUploader.getInstance().startUpload());
        await(1);
        assertTrue(LogUploader.getInstance().startUpload());
        await(2);
        assertEquals("[false 该设备无抓取日志权限, false 该设备无抓取日志权限]", results.toString());
        assertEquals(null, upload());
    }
}
