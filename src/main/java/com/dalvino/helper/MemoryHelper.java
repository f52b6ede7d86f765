/*
 * Tracks in static flags whether the device counts as low on memory, using either the system's
 * low-memory flag or the total read from /proc/meminfo, and lowers scale to 0.8 once low memory is
 * applied. killBackgroundApps stops other apps' background processes on a new thread, and
 * clearMemory empties Glide's memory cache.
 */
package com.dalvino.helper;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import base.utils.DeviceInfo;
import base.utils.DeviceInfoUtil;
import base.utils.LogUtil;

import com.dalvino.DalsaRiaStoreApplication;

import java.util.List;

public class MemoryHelper {

    /**
     * Only ever set to true here, by getMemoryInfo or by the meminfo check; nothing here resets
     * it.
     */
    public static boolean lowMemory=false;
    /**
     * Stays 1.0 until applyLowMemoryScale runs while lowMemory is true.
     */
    public static float scale=1.0f;

    private static final String TAG="MemoryHelper";


    /**
     * Runs on its own thread so the process scan does not block the caller. Only processes whose
     * importance is above IMPORTANCE_SERVICE, meaning less important than a service, are touched,
     * and a failure on one package is logged while the loop goes on.
     */
    public static void killBackgroundApps() {
        new Thread(()->{
            try {
                Context context = DalsaRiaStoreApplication.getInstance();
                ActivityManager manager = (ActivityManager) context
                        .getSystemService(Context.ACTIVITY_SERVICE);
                List<RunningAppProcessInfo> procList = manager
                        .getRunningAppProcesses();
                if (procList != null) {
                    for (RunningAppProcessInfo info : procList) {
                        if (info.importance > RunningAppProcessInfo.IMPORTANCE_SERVICE) {
                            // 跳过包名含 dalsaria 的进程
                            for (String pkg : info.pkgList) {
                                if (!pkg.contains("dalsaria")) {
                                    try {
                                        manager.killBackgroundProcesses(pkg);
                                    }catch (Exception e){
                                        LogUtil.logMessage(TAG,"killBackgroundProcesses  error happened");
                                    }
                                }
                            }
                        }
                    }
                }
            }catch (Exception e){
                //  nothing;
            }

        }).start();

    }

    public static void applyLowMemoryScale(){
        if(lowMemory){
            scale = 0.8f;
        }
    }


    public static void checkTotalMemory(){

            getMemoryInfo();
            // When the system flag has already marked low memory, the meminfo read is skipped and
            // this method does not change scale.
            if(lowMemory){
                 return;
            }

            DeviceInfoUtil.readCommand("cat /proc/meminfo", result -> {

                        try {
                            if(result!=null) {
                                // On MiTV2 a fixed 1863 replaces the reported total. The value
                                // divided by 1024 is compared with 0.8, and 1863 gives about 1.82,
                                // so that model is not marked low. A non-numeric value throws in
                                // Double.valueOf, and the catch leaves the flags unchanged.
                                double memTotal = Double.valueOf(DeviceInfo.getModel().equals("MiTV2") ? String.valueOf(1863) : result.get("MemTotal"));
                                memTotal /= (1024.0f);
                                if (memTotal < 0.8) {
                                    lowMemory = true;
                                    applyLowMemoryScale();
                                }
                            }
                        } catch (Exception e) {

                            // nothing
                        }
            }, DeviceInfoUtil.DeviceType.mem);


    }

    /**
     * When the ActivityManager is missing, the returned MemoryInfo keeps its default fields, so
     * its lowMemory is false and the static flag is untouched.
     */
    public static ActivityManager.MemoryInfo getMemoryInfo(){
        ActivityManager activityManager = (ActivityManager) DalsaRiaStoreApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

        if (activityManager != null) {
            activityManager.getMemoryInfo ( memoryInfo );
        }

        if(memoryInfo.lowMemory){
            LogUtil.logMessage(TAG,"getMemoryState  curent is low memory");
            lowMemory = true;
        }
        return memoryInfo;
    }



    /** Frees the pictures held in memory (Glide's memory cache), as when memory runs out. */
    public static void clearMemory() {
        // Glide's clearMemory must be called on the main thread.
        com.bumptech.glide.Glide.get(com.dalvino.DalsaRiaStoreApplication.getAppContext()).clearMemory();
    }
}
