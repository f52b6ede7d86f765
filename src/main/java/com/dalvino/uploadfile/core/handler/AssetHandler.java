/*
 * Serves static files from the app's assets for any path the router does not claim. resolvePath
 * maps the URL path to an asset name and, as a side effect, sets contentType, which respond then
 * puts in the header. resolvePath must therefore run before the header is set.
 */
package com.dalvino.uploadfile.core.handler;

import android.content.Context;

import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.MockResponse;

import java.io.IOException;
import java.io.InputStream;

import okio.Buffer;

public class AssetHandler {

    private Context context;
    private RecordedRequest request;
    private String contentType;

    public AssetHandler(Context context, RecordedRequest request) {
        this.context = context;
        this.request = request;
    }

    public MockResponse respond() throws IOException {

        String file = resolvePath(request.getPath());

        // A missing asset makes open throw IOException, which the router turns into a 404.
        InputStream inputStream = context.getAssets().open(file);

        Buffer buffer = new Buffer();
        try {
            buffer.readFrom(inputStream);
        } finally {
            inputStream.close();
        }

        MockResponse response = new MockResponse();
        response.setHeader("Content-Type", contentType);
        response.setResponseCode(200);
        response.setBody(buffer);

        return response;
    }

    private String resolvePath(String file) {

        int len = file.length();

        if (file.equals("/wap")) {
            contentType = "text/html";
            return "wap/index.html";
        }

        // Any one-character path, such as "/", serves the main index page.
        if (len == 1) {//"/"
            contentType = "text/html";
            return "html/index.html";
        }

        if (len > 0) {
            if (file.charAt(0) == '/') {
                file = file.substring(1);
            }
        }

        // The checks run in this order and match anywhere in the path, so "/app.json" contains
        // ".js" and is sent as text/javascript.
        if (file.contains(".css")) {
            contentType = "text/css";
        }else

        if (file.contains(".png")) {
            contentType = "image/png";
        }else

        if (file.contains(".ico")) {
            contentType = "image/x-icon";
        } else

        if (file.contains(".js")) {
            contentType = "text/javascript";
        }else {
            contentType = "text/html";
        }

        // Paths containing "wap" anywhere are used as they are; others go under html/, so
        // "/css/a.css" becomes "html/css/a.css".
        return file.contains("wap") ? file : ("html/" + file);
    }
}
