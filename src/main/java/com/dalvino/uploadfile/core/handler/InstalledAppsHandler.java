/*
 * Answers with the package names of installed apps, joined into one comma-separated plain string.
 */
package com.dalvino.uploadfile.core.handler;

import android.content.Context;

import base.utils.PackageUtils;

import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.MockResponse;

import java.util.HashMap;
import java.util.List;

public class InstalledAppsHandler {

    private Context context;

    public InstalledAppsHandler(Context context, RecordedRequest request) {
        this.context = context;
    }

    public MockResponse respond() {
        List<HashMap> installedApps = PackageUtils.getInstance().getInstalledApps(context);


        StringBuffer apks = new StringBuffer();
        for (HashMap app : installedApps) {
            apks.append(app.get("PackageName") + ",");
        }
        // Drops the trailing comma, so packages a and b give "a,b" and no apps give an empty body.
        // A missing PackageName value is appended as "null".
        String resultS = apks.length() > 0 ? apks.substring(0, apks.length() - 1) : "";
        MockResponse response = new MockResponse();
        response.setResponseCode(200);
        response.setBody(resultS);
        return response;
    }
}
