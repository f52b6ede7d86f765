/*
 * Routes each request of an OkHttp MockWebServer to a handler chosen by its path and returns that
 * handler's response. A new handler is built for every request and receives the Android context
 * and the recorded request. Named endpoints are matched exactly, and anything else is served as an
 * asset.
 */
package com.dalvino.uploadfile.core;

import android.content.Context;

import com.dalvino.uploadfile.core.handler.AppSendHandler;
import com.dalvino.uploadfile.core.handler.AssetHandler;
import com.dalvino.uploadfile.core.handler.InstalledAppsHandler;
import com.dalvino.uploadfile.core.handler.LogHandler;
import com.dalvino.uploadfile.core.handler.SnapshotHandler;
import com.dalvino.uploadfile.core.handler.UploadHandler;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.Dispatcher;

public class RequestRouter extends Dispatcher {

    private Context context;

    public RequestRouter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        try {
            // The whole path string is compared, so a path with any extra text, such as a trailing
            // slash, falls through to AssetHandler. A null path makes the switch throw
            // NullPointerException, which ends in the 404 below.
            switch (request.getPath()) {
                case "/sendappinfo":
                    return new AppSendHandler(context, request).respond();
                case "/upload":
                    return new UploadHandler(context, request).respond();
                case "/get_installed_apps":
                    return new InstalledAppsHandler(context, request).respond();
                case "/snapshot":
                    return new SnapshotHandler(context, request).respond();
                case "/log":
                    return new LogHandler(context, request).respond();
                default:
                    return new AssetHandler(context, request).respond();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        MockResponse response = new MockResponse();
        response.setResponseCode(404);
        return response;
    }
}
