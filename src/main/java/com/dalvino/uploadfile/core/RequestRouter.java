package com.dalvino.uploadfile.core;

import android.content.Context;

import com.dalvino.uploadfile.core.handler.AppSendHandler;
import com.dalvino.uploadfile.core.handler.AssetHandler;
import com.dalvino.uploadfile.core.handler.InstalledAppsHandler;
import com.dalvino.uploadfile.core.handler.LogHandler;
import com.dalvino.uploadfile.core.handler.SnapshotHandler;
import com.dalvino.uploadfile.core.handler.UploadHandler;
import com.dalvino.uploadfile.mock.HttpRequest;
import com.dalvino.uploadfile.mock.HttpResponse;
import com.dalvino.uploadfile.mock.RequestHandler;

public class RequestRouter extends RequestHandler {

    private Context context;

    public RequestRouter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public HttpResponse handle(HttpRequest request) {
        try {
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
        HttpResponse response = new HttpResponse();
        response.setStatusCode(404);
        return response;
    }
}
