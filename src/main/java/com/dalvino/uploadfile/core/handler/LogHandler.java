/*
 * Dumps the device log into a cache file and returns its contents as plain text. collectLog first
 * writes a device info line to the log so that it lands in the dump. It then copies the logcat
 * output line by line into screen.log and clears the log buffers, and respond serves the file if
 * it holds anything. Each request overwrites the same file.
 */
package com.dalvino.uploadfile.core.handler;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import base.utils.DeviceInfo;
import base.utils.PackageUtils;
import base.utils.statistic.BuryIdUtil;

import com.dalvino.DalsaRiaStoreApplication;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.MockResponse;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import okio.Buffer;

public class LogHandler {

    private Context context;

    public LogHandler(Context context, RecordedRequest request) {
        this.context = context;
    }

    private File collectLog(){
        File logFile = null;
        BufferedReader reader = null; //读logcat的信息
        BufferedWriter writer = null;
        Process process = null;
        try {
            // The old file is deleted so that a run which fails before writing leaves no file, and
            // respond then answers 400 instead of serving an earlier dump.
            logFile = new File(context.getCacheDir(), "screen.log");
            if (logFile.exists()) {
                logFile.delete();
            }

            Log.e("LogTask", String.format("测试界面\nDeviceId：%s\n埋点DeviceId：%s\n埋点UUID：%s\nChannel：%s\nAPI：%s\n版本号：%s\n版本名称：%s\nMac地址：%s------%s\n", DeviceInfo.getDevid(context), BuryIdUtil.getBuryId(DalsaRiaStoreApplication.getInstance()), BuryIdUtil.getBuryUUID(DalsaRiaStoreApplication.getInstance()), PackageUtils.getChannel(context), Build.VERSION.SDK_INT, 321, "5.0.9", DeviceInfo.getMmac(context), DeviceInfo.getNmac(context)));

            Log.e("LogTask", "start--" + logFile.getName());

            writer = new BufferedWriter(new FileWriter(logFile));

            //获取日志信息,-b all 查看所有的应用缓冲区
            process = Runtime.getRuntime().exec("logcat -b all -t 60000 -d");
            // The -d flag makes logcat print the selected lines and exit, so the read loop ends at
            // end of stream instead of blocking.
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            String line;
            while ((line = reader.readLine()) != null) {
                writer.write(line);
                writer.newLine();
            }

        } catch (Throwable e) {
            Log.e("LogTask", e.getMessage());
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
            try {
                // Clearing runs even after a failed dump; waitFor makes sure the clear has
                // finished before the file is served.
                Process clear = Runtime.getRuntime().exec("logcat -c"); // 清空LogCat缓存
                clear.waitFor();
                clear.destroy();
            } catch (Throwable e) {
                Log.e("LogTask", e.getMessage());
            }
        }
        // The file is returned even after an error, so it may be missing or empty; respond checks
        // for both.
        return logFile;
    }

    public MockResponse respond() throws IOException {
        MockResponse response = new MockResponse();
        File file = collectLog();
        response.setHeader("Content-Type", "text/plain;charset=utf-8");
        // A missing or empty file yields 400 with no body.
        if(file != null && file.exists() && file.length() > 0) {
            try (InputStream inputStream = new FileInputStream(file)){
                response.setResponseCode(200);
                Buffer buffer = new Buffer();
                buffer.readFrom(inputStream);
                response.setBody(buffer);
            }
        } else {
            response.setResponseCode(400);
        }
        return response;
    }
}
