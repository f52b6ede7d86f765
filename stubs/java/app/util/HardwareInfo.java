package app.util;

import android.content.Context;
import android.os.Build;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.FileReader;

import com.dalsaria.edeviceid.DeviceUtils;

/** Stand-in for the ad SDK's HardwareInfo (SDK internals, served by no registry). */
public class HardwareInfo {
    private static String memory = "";

    /** Reads the total memory (MemTotal of /proc/meminfo). */
    public static void init() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line = reader.readLine();
            memory = line == null ? "" : line.replaceAll("\\D+", "") + "kB";
        } catch (Exception e) {
            memory = "";
        }
    }

    public static String getCpu() {
        return Build.HARDWARE;
    }

    public static String getBrand() {
        return DeviceUtils.getDeviceBrand();
    }

    public static String getMemory() {
        return memory;
    }

    /** Total bytes of the app's data storage. */
    public static String getStorage(Context context) {
        return String.valueOf(new StatFs(context.getFilesDir().getPath()).getTotalBytes());
    }
}
