package com.dalvino.uploadfile.core.handler;

import android.content.Context;

import base.utils.PackageUtils;

import com.dalvino.uploadfile.mock.HttpRequest;
import com.dalvino.uploadfile.mock.HttpResponse;

import java.util.HashMap;
import java.util.List;

public class InstalledAppsHandler {

    private Context context;

    public InstalledAppsHandler(Context context, HttpRequest request) {
        this.context = context;
    }

    public HttpResponse respond() {
        List<HashMap> installedApps = PackageUtils.getInstance().getInstalledApps(context);


        StringBuffer apks = new StringBuffer();
        for (HashMap app : installedApps) {
            apks.append(app.get("PackageName") + ",");
        }
        String resultS = apks.length() > 0 ? apks.substring(0, apks.length() - 1) : "";
        HttpResponse response = new HttpResponse();
        response.setStatusCode(200);
        response.setBodyText(resultS);
        return response;
    }
}
