/*
 * Captures the device's logcat output into a timestamped file under the app cache and reports the
 * file path, or a failure message, to a CaptureListener. run first writes device details and the
 * process status into the log, then captureLogcat dumps the log buffers into a file from
 * createLogFile and clears them afterwards. The listener is called on whichever thread executes
 * the task.
 */
package com.dalvino.log;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import base.utils.DeviceInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogCaptureTask implements Runnable {
    private CaptureListener listener;
    private Context context;

    public LogCaptureTask(Context context, CaptureListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Builds cache/log_capture/<timestamp>.log, where the timestamp is a 17-digit value down to
     * milliseconds, so captures started in different milliseconds get distinct files. The File is
     * returned even if creating it failed; a later FileWriter error is then caught in
     * captureLogcat.
     */
    private File createLogFile(Context context) {
        Date now = new Date();
        File logRootFile = new File(context.getCacheDir(), "log_capture");
        if (!logRootFile.exists()) {
            logRootFile.mkdir();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);
        String strDate = format.format(now);
        File logFile = new File(logRootFile, strDate + ".log");
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return logFile;
    }

    /**
     * Copies logcat output line by line into a new log file and returns that file, which may be
     * empty or partial if reading failed; it returns null only when createLogFile itself throws.
     */
    private File captureLogcat() {
        BufferedReader reader = null;
        BufferedWriter writer = null;
        File logFile = null;
        Process process = null;
        try {
            logFile = createLogFile(context);
            Log.e("LogTask", "start--" + logFile.getName());
            writer = new BufferedWriter(new FileWriter(logFile));
            // -b all reads every buffer, -t 60000 limits output to the most recent 60000 lines,
            // and -d dumps and exits, so readLine eventually returns null instead of blocking.
            process = Runtime.getRuntime().exec("logcat -b all -t 60000 -d");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                writer.write(line);
                writer.newLine();
            }

        } catch (Throwable throwable) {
            Log.e("LogTask", throwable.getMessage());
            throwable.printStackTrace();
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
            // Clears the logcat buffers after every capture, failed or not, so the next capture
            // does not repeat lines already collected.
            try {
                Process clear = Runtime.getRuntime().exec("logcat -c");
                clear.waitFor();
                clear.destroy();
            } catch (Throwable throwable) {
                Log.e("LogTask", throwable.getMessage());
            }
        }
        return logFile;
    }

    @Override
    public void run() {
        try {
            Log.e("LogTask", "start");
            Log.e("LogTask", "5.0.9---" + DeviceInfo.getDeviceName() + "--" + Build.VERSION.SDK_INT);
            logProcessStatus();
            File logFile = captureLogcat();
            // A zero-length file counts as failure, which covers a process that could read no log
            // lines, so an empty dump gets the same message as an exception.
            if (logFile != null && logFile.length() > 0) {
                Log.e("LogTask", "end--" + logFile.getName());
                if (listener != null) {
                    listener.onCaptureResult(true, logFile.getAbsolutePath());
                }
            } else {
                if (listener != null) {
                    listener.onCaptureResult(false, "该设备无抓取日志权限");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onCaptureResult(false, "该设备无抓取日志权限");
            }
        }
    }

    /**
     * 记录app内存使用情况
     */
    public void logProcessStatus() {
        // Writes each line of /proc/<pid>/status, the kernel's per-process state and memory
        // report, to logcat; run calls this before captureLogcat, so these lines can end up in the
        // dumped file.
        String path = "/proc/" + android.os.Process.myPid() + "/status";
        BufferedReader reader = null;
        try {
            FileInputStream in = new FileInputStream(path);
            String line;
            reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            while ((line = reader.readLine()) != null) {
                Log.e("LogTask", line);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
