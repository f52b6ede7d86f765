/*
 * Singleton that runs one log capture and upload at a time: startUpload hands a LogCaptureTask to
 * TaskExecutor, the task calls onCaptureResult on the thread that runs it, and upload then posts
 * the log file as a multipart form synchronously on that same thread. The uploading flag blocks
 * overlapping requests and is cleared once the capture result has been handled. Results reach the
 * registered UploadCallback through a main-looper Handler. init must be called first, because
 * context is used for the capture, the network check and the form fields.
 */
package com.dalvino.log;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import base.utils.DeviceInfo;

import com.dalsaria.www.okhttp.Utils.NetWorkUtils;
import com.dalsaria.www.okhttp.config.Urls;
import com.dalsaria.www.okhttp.manager.OkHttpClientManager;
import com.dalvino.helper.TaskExecutor;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LogUploader implements CaptureListener {
    private Context context;
    /**
     * True from a successful startUpload until onCaptureResult finishes; volatile because the
     * worker thread clears it without holding the lock.
     */
    private volatile boolean uploading;
    private Handler mainHandler;
    /**
     * Read inside each posted Runnable, so if the callback is cleared or replaced before the main
     * thread runs the post, the result is dropped or goes to the new callback.
     */
    private volatile UploadCallback callback;

    public static LogUploader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private LogUploader() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The check-and-set runs under the instance lock so two callers cannot both start a capture; a
     * second caller gets false while one is in progress.
     */
    public boolean startUpload() {
        synchronized (this) {
            if (uploading) {
                return false;
            }
            uploading = true;
        }
        LogCaptureTask logCaptureTask = new LogCaptureTask(context, this);
        TaskExecutor.getInstance().execute(logCaptureTask);
        return true;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    public void clearCallback() {
        this.callback = null;
    }

    @Override
    public void onCaptureResult(boolean success, final String fileOrError) {
        if (success) {
            if (NetWorkUtils.getSingleton().isConnectingToInternet(context)) {
                // upload blocks this thread until the request finishes, so the flag is cleared
                // only after the whole upload, not when it starts.
                upload(fileOrError, true);
                uploading = false;
            } else {
                uploading = false;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onUploadResult(false, "no net");
                        }
                    }
                });
            }
        } else {
            uploading = false;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onUploadResult(false, fileOrError);
                    }
                }
            });
        }
    }

    /**
     * Succeeds only when the HTTP status is successful and the body text contains success; the
     * local file is then deleted and the form's filename value is reported. Every other outcome is
     * turned into an exception so that one catch block reports failure, rechecking connectivity to
     * choose between no net and the call-failure message, and the file stays in the cache.
     * Callbacks are posted only when fromClient is true.
     */
    private void upload(String file, final boolean fromClient) {
        Response response = null;
        try {
            File upload = new File(file);
            Log.i("QuestionManage", "upload start byte: " + upload.length());
            OkHttpClient httpClient = OkHttpClientManager.getInstance().client();
            // Server-side name built from the device id; it is also the value passed to the
            // callback on success.
            final String name = "feedback-market-" + DeviceInfo.getDevid(context);
            RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), upload);
            MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("packagename", context.getPackageName())
                    .addFormDataPart("vername", DeviceInfo.getVersionName(context))
                    .addFormDataPart("filename", name)
                    .addFormDataPart("file", upload.getName(), requestBody).build();

            Request request = new Request.Builder().url(Urls.toServer("https://openapi.example/api/upload_logs.php")).post(multipartBody).build();
            Call call = httpClient.newCall(request);
            response = call.execute();
            if (response.isSuccessful()) {
                String responseString = response.body().string();
                Log.i("QuestionManage", "upload result " + responseString);
                if (responseString != null && responseString.contains("success")) {
                    if (upload.exists()) {
                        upload.delete();
                    }
                    if (fromClient) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onUploadResult(true, name);
                                }
                            }
                        });
                    }
                } else {
                    Log.i("QuestionManage", "upload fail");
                    throw new IOException("文件上传失败");
                }
            } else {
                Log.i("QuestionManage", "upload fail");
                throw new IOException("文件上传失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (fromClient) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            if (NetWorkUtils.getSingleton().isConnectingToInternet(context)) {
                                callback.onUploadResult(false, "接口调用失败");
                            } else {
                                callback.onUploadResult(false, "no net");
                            }
                        }
                    }
                });
            }
        } finally {
            if (response != null) {
                try {
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class InstanceHolder {
        private static LogUploader INSTANCE = new LogUploader();
    }

}
