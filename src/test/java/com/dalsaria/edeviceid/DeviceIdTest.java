package com.dalsaria.edeviceid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.dalsaria.edeviceid.http.UrlConnectionManager;
import com.dalsaria.edeviceid.http.parsers.DataBeanParser;
import com.dalsaria.edeviceid.http.parsers.DeviceInfo;
import com.dalsaria.stub.StubServer;
import com.dalsaria.www.okhttp.config.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The device-id provider, the id request and SaveUtils' two stores. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {
    private static final String URL = "http://deviceid.example/deviceid/get";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new CopyOnWriteArrayList<>();

    private final UrlConnectionManager.Callback callback = new UrlConnectionManager.Callback() {
        @Override
        public <T> void onSuccess(T t) {
            events.add("success " + ((DeviceInfo) t).getDeviceid());
        }

        @Override
        public void onFail(String err) {
            events.add("fail " + err);
        }

        @Override
        public void onErr(String err) {
            events.add("err");
        }
    };

    /** Sends the request and waits until the events hold the given number. */
    private void request(String url, Map<String, String> params, int answers) throws InterruptedException {
        events.clear();
        UrlConnectionManager.request(url, params, callback, new DataBeanParser());
        for (int i = 0; i < 500 && events.size() < answers; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
    }

    @Test
    public void providerAnswersWithItsColumnsAndNoRows() {
        Cursor cursor = app.getContentResolver().query(Uri.parse("content://com.dalsaria.calendar.deviceid/deviceid"), null, null, null, null);
        assertArrayEquals(new String[]{"deviceid", "uuid", "expiredate"}, cursor.getColumnNames());
        assertEquals(0, cursor.getCount());
    }

    @Test
    public void requestedIdIsKeptInPreferencesAndPropertyFile() throws Exception {
        StubServer server = StubServer.start();
        try {
            request(URL, Collections.singletonMap("mac", "unknown"), 1);
            assertEquals("[fail unknown device]", events.toString());
            request(URL, Collections.singletonMap("mac", "00:11:22:33:44:55"), 1);
        } finally {
            server.stop();
        }
        assertEquals("[success DID0011223344550001]", events.toString());
        // as the README's example: the id of the first answer goes into SaveUtils
        SaveUtils save = SaveUtils.getInstance(app);
        save.saveValue("KEY_DEVICE_ID", "DID0011223344550001");
        app.getSharedPreferences("DEVICE_ID", Context.MODE_PRIVATE).edit().clear().commit();
        assertEquals("DID0011223344550001", save.getValue("KEY_DEVICE_ID"));
        assertEquals("DID0011223344550001", app.getSharedPreferences("DEVICE_ID", Context.MODE_PRIVATE).getString("KEY_DEVICE_ID", null));
        // where they differ the file wins; a short id is refused and stops the file store
        app.getSharedPreferences("DEVICE_ID", Context.MODE_PRIVATE).edit().putString("KEY_DEVICE_ID", "changed").commit();
        assertEquals("DID0011223344550001", save.getValue("KEY_DEVICE_ID"));
        assertNull(save.getException());
        save.saveValue("KEY_DEVICE_ID", "12345");
        assertNotNull(save.getException());
        assertEquals("DID0011223344550001", save.getValue("KEY_DEVICE_ID"));
    }

    @Test
    public void failedRequestIsRetriedOnceOnTheBackupHost() throws Exception {
        MockWebServer mock = new MockWebServer();
        mock.start();
        System.setProperty(Urls.SERVER_SETTING, "http://127.0.0.1:" + mock.getPort());
        try {
            mock.enqueue(new MockResponse().setBody("<html>busy</html>"));
            mock.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"deviceid\":\"DID9\"}"));
            request(URL + "?from=main", Collections.singletonMap("mac", "m"), 2);
            assertTrue(events.toString(), events.contains("err") && events.contains("success DID9"));
            assertEquals(2, mock.getRequestCount());
            mock.takeRequest();
            assertEquals("/deviceid/get", mock.takeRequest().getPath());

            // another host is not retried; neither is an answer other than 200
            mock.enqueue(new MockResponse().setBody("<html>busy</html>"));
            request("http://other.example/deviceid/get", Collections.singletonMap("mac", "m"), 1);
            assertEquals("[err]", events.toString());
            mock.enqueue(new MockResponse().setResponseCode(500));
            request(URL, Collections.singletonMap("mac", "m"), 1);
            assertEquals("[fail 接口请求失败]", events.toString());
            assertEquals(4, mock.getRequestCount());
        } finally {
            System.clearProperty(Urls.SERVER_SETTING);
            mock.shutdown();
        }
    }
}
