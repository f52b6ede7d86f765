package com.dalsaria.www;

import android.net.ConnectivityManager;
import android.os.Looper;

import com.dalsaria.www.okhttp.callback.ResultCallback;
import com.dalsaria.www.okhttp.manager.OkHttpClientManager;
import com.dalsaria.www.okhttp.parser.BaseParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The HTTP layer as the program starts it (Application.onCreate calls initClient). */
@RunWith(RobolectricTestRunner.class)
public class OkHttpClientManagerTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    private final BaseParser<Integer> lengthParser = new BaseParser<Integer>() {
        @Override
        public Integer parse(String response) throws Exception {
            if (response.startsWith("bad")) {
                throw new IllegalArgumentException("bad body");
            }
            return response.length();
        }
    };

    private final ResultCallback<Integer> callback = new ResultCallback<Integer>() {
        @Override
        public void onPreExecute(okhttp3.Request request) {
            events.add("pre");
        }

        @Override
        public void onCacheResult(String result) {
            events.add("cache:" + result);
        }

        @Override
        public void onError(Call call, Exception e) {
            events.add("error:" + e.getMessage());
        }

        @Override
        public void onResponse(String object) {
            events.add("response:" + object);
        }

        @Override
        public void onPostExecute() {
            events.add("post");
        }

        @Override
        public void onSuccess(Integer response) {
            events.add("success:" + response);
        }
    };

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void await(String last) throws InterruptedException {
        for (int i = 0; i < 500 && !events.contains(last); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The answers that check the cache come 200 ms late: the cache is read when the main looper
    // runs what the request posted, which a loaded machine may do after a quick answer is cached.
    @Test
    public void getAppendsParamsDeliversInOrderAndServesTheCachedBodyNextTime() throws Exception {
        server.enqueue(new MockResponse().setBody("hello").setHeadersDelay(200, TimeUnit.MILLISECONDS));
        server.enqueue(new MockResponse().setBody("hello again").setHeadersDelay(200, TimeUnit.MILLISECONDS));
        Map<String, String> params = new HashMap<>();
        params.put("city", "北京");
        String url = server.url("/weather").toString();

        OkHttpClientManager.RequestAsyn(8194, url, params, callback, lengthParser, "t");
        await("success:5");
        assertEquals("/weather?city=%E5%8C%97%E4%BA%AC", server.takeRequest().getPath());
        assertEquals(Arrays.asList("pre", "response:hello", "post", "success:5"), events);

        events.clear();
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, lengthParser, "t");
        await("success:11");
        assertEquals(Arrays.asList("pre", "cache:hello", "response:hello again", "post", "success:11"), events);
    }

    @Test
    public void aFailedAttemptIsRetriedTwiceThenReportedOnce() throws Exception {
        server.enqueue(new MockResponse().setBody("<html><head></head></html>"));
        server.enqueue(new MockResponse().setBody("<head></head>"));
        server.enqueue(new MockResponse().setBody("done"));
        OkHttpClientManager.RequestAsyn(8194, server.url("/a").toString(), null, callback, lengthParser, null);
        await("success:4");
        assertEquals(3, server.getRequestCount());

        events.clear();
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setBody("</head>"));
        }
        OkHttpClientManager.RequestAsyn(8194, server.url("/b").toString(), null, callback, lengthParser, null);
        await("post");
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, server.getRequestCount());
        assertEquals(Arrays.asList("pre", "error:contains html tag exception", "post"), events);
    }

    @Test
    public void postSendsTheFormAndKeysTheUrlByMd5() throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));
        Map<String, String> params = new HashMap<>();
        params.put("md5", "abc");
        params.put("id", "7");
        OkHttpClientManager.RequestAsyn(8193, server.url("/p").toString(), params, callback, lengthParser, null);
        await("success:2");
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/p?md5=abc", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("id=7") && body.contains("md5=abc"));
    }

    @Test
    public void aParseErrorOrNoNetworkEndsInOnError() throws Exception {
        server.enqueue(new MockResponse().setBody("bad").setHeadersDelay(200, TimeUnit.MILLISECONDS));
        OkHttpClientManager.RequestAsyn(8194, server.url("/c").toString(), null, callback, lengthParser, null);
        await("error:bad body");
        assertEquals(Arrays.asList("pre", "response:bad", "post", "error:bad body", "post"), events);

        events.clear();
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(null);
        OkHttpClientManager.RequestAsyn(8194, server.url("/d").toString(), null, callback, lengthParser, null);
        assertEquals(Arrays.asList("error:Network is not available"), events);
        assertEquals(1, server.getRequestCount());
    }
}
