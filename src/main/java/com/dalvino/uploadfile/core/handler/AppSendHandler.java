/*
 * Handles a request asking the device to download an app. It parses a URL-encoded form body into a
 * RemoteSentAppBean and binds the app to the download status helper. It then answers with JSON
 * holding a status code and, if the helper reported back, the app's status ordinal. The helper's
 * callback writes into the shared result and success fields, and respond waits 1.5 s before
 * serializing them. A download is queued only when the callback reports the start action.
 */
package com.dalvino.uploadfile.core.handler;

import android.content.Context;
import android.content.Intent;

import base.utils.DeviceInfo;
import base.utils.JsonUtils;
import base.utils.PackageUtils;

import com.dalsaria.flames.phrike.core.DownloadManager;
import com.dalsaria.flames.phrike.entity.DownloadEntry;
import com.dalsaria.www.okhttp.callback.ResultCallback;
import com.dalvino.api.HttpManager;
import com.dalvino.bean.RemoteSentAppBean;
import com.dalvino.download.receiver.AppDownloadReceiver;
import com.dalvino.helper.DownloadAppStatusHelper;
import com.dalvino.helper.StatisticHelper;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.MockResponse;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AppSendHandler {

    private Context context;
    /**
     * Response JSON, filled both by updateStatus from the helper callback and by respond.
     */
    private JSONObject result;
    private RecordedRequest request;
    /**
     * Holds the return value of updateStatus, so true means the status could not be written;
     * respond maps it to a code.
     */
    private boolean success;

    public AppSendHandler(Context context, RecordedRequest request) {
        this.context = context;
        this.request = request;
        this.result = new JSONObject();
    }

    private RemoteSentAppBean readAppBean() {

        try {

            InputStream inputStream = request.getBody().inputStream();

            InputStreamReader streamReader = new InputStreamReader(inputStream, "utf-8");

            StringWriter writer = new StringWriter();

            char[] cbuf = new char[1024];

            int n;

            // Reads the body as UTF-8 in chunks of up to 1024 chars and pauses 10 ms after each
            // chunk.
            while ((n = streamReader.read(cbuf)) > 0) {


                writer.write(cbuf,0,n);

                Thread.sleep(10);

            }

            String bodyS = writer.getBuffer().toString();





            // Split into fields before decoding, so that a value holding "&" or "=" stays whole.
            String[] item = bodyS.split("&");

            JSONObject jsonObject1 = new JSONObject();

            for (String s : item) {
                // Limit 2 keeps any further '=' inside the value. A field with no '=' gives a
                // one-element array, so split[1] throws and the whole parse returns null.
                String[] split = s.split("=", 2);

                // Key and value are decoded separately; a repeated key keeps its last value
                // because put replaces the earlier one.
                jsonObject1.put(URLDecoder.decode(split[0], "UTF-8"), URLDecoder.decode(split[1], "UTF-8"));
            }

            // The decoded fields pass through JSON so that JsonUtils can map them onto the bean by
            // name.
            return JsonUtils.parseObject(jsonObject1.toString(), RemoteSentAppBean.class);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public MockResponse respond() {
        MockResponse response = new MockResponse();
        final RemoteSentAppBean appBean = readAppBean();

        try {

            if (appBean != null) {

                // Integer.parseInt throws on a non-numeric appid, which skips to the catch and
                // reports status 500.
                DownloadAppStatusHelper.getInstance(context).bindDownloadButton(appBean.getPackname(), Integer.parseInt(appBean.getAppid()), appBean.getBanben(), null, null, new DownloadAppStatusHelper.IDownloadButtonClickCallback() {
                    @Override
                    public void onDownloadButtonClicked(EnumDownloadButtonClickedAction action) {
                        switch (action) {
                            // Only the start action creates a download entry, queues it and
                            // announces it by broadcast; every branch records one status ordinal
                            // through updateStatus.
                            case Action_downloadButton_onclick_doStart:


                                DownloadEntry downloadEntry = new DownloadEntry(appBean.getAppid(), appBean.getUrl(), appBean.getTitle(), appBean.getAppico(), appBean.getPackname(), appBean.getMd5v(), appBean.getContent_length(), appBean.getReurl(), appBean.getReurl2());
                                DownloadManager.getInstance().add(downloadEntry);

                                Intent intent = new Intent();
                                intent.setAction("com.dalvino.download.receiver.app.download.receiver.add");
                                intent.putExtra("download_entry", downloadEntry);
                                intent.putExtra("app_from_where", AppDownloadReceiver.Constants.EnumAppSource.remote_send_web);
                                context.sendBroadcast(intent);

                                success = updateStatus(DownloadAppStatusHelper.EnumAppStatus.AppStatus_downloadTask_idle);

                                break;
                            case Action_downloadButton_onclick_doPuase:

                                success = updateStatus(DownloadAppStatusHelper.EnumAppStatus.AppStatus_downloadTask_downloading);

                                break;
                            case Action_downloadButton_onclick_doResume:

                                success = updateStatus(DownloadAppStatusHelper.EnumAppStatus.AppStatus_downloadTask_pause);

                                break;
                            case Action_downloadButton_onclick_runApp:

                                success = updateStatus(DownloadAppStatusHelper.EnumAppStatus.AppStatus_installed);

                                break;

                            case Action_downloadButton_onclick_doInstalling:

                                success = updateStatus(DownloadAppStatusHelper.EnumAppStatus.AppStatus_downloadTask_downloaded);

                                break;

                        }
                    }
                }, false);


                // 留出时间等待回调更新状态
                Thread.sleep(1500);

            } else {
                // An unreadable body sets success, which the mapping below reports as 400.
                success = true;
            }

            // success is true only when the body was unreadable or the status write failed, and
            // that gives 400. Otherwise the status is 200, including when the callback did not run
            // within the wait and no appstatus was written.
            result.put("status", success ? 400 : 200);

        } catch (Exception e) {

            try {
                result.put("status", 500);
            } catch (JSONException e1) {

            }
        }

        // The HTTP code is always 200; the outcome is carried only in the JSON status.
        response.setResponseCode(200);
        response.setBody(result.toString());
        // The statistic event is reported for every request, but the per-app report is sent only
        // when a bean was parsed.
        StatisticHelper.reportEvent("remote_tuijian");//推荐点击
        if (appBean != null) {
            HttpManager.reportDbTongji(appBean.getAppid(), DeviceInfo.getVersionName(context), appBean.getPackname(), "remote_push", "1", PackageUtils.getChannel(context), DeviceInfo.getDevid(context), (ResultCallback) null);
        }
        return response;
    }

    /**
     * Returns false when the ordinal was stored and true if JSONObject.put failed, which matches
     * the inverted meaning of success.
     */
    private boolean updateStatus(DownloadAppStatusHelper.EnumAppStatus appStatus) {
        try {
            result.put("appstatus", appStatus.ordinal());

            return false;
        } catch (JSONException e1) {

            return true;
        }
    }
}
