package base.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a system command's "name: value" lines (e.g. /proc/meminfo) into a map for the callback;
 * memory figures (kB) come out in MB.
 */
public class DeviceInfoUtil {

    public enum DeviceType {
        mem
    }

    public interface CommandCallback {
        void onResult(Map<String, String> result);
    }

    /** Runs the command and calls back with its values, or with null when it cannot be run. */
    public static void readCommand(String command, CommandCallback callback, DeviceType type) {
        Map<String, String> result = new HashMap<>();
        Process process = null;
        BufferedReader reader = null;
        try {
            process = Runtime.getRuntime().exec(command);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line; (line = reader.readLine()) != null; ) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    String value = line.substring(colon + 1).trim();
                    if (type == DeviceType.mem && value.endsWith("kB")) {
                        value = String.valueOf(Long.parseLong(value.replace("kB", "").trim()) / 1024);
                    }
                    result.put(line.substring(0, colon).trim(), value);
                }
            }
            reader.close();
        } catch (Exception e) {
            result = null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        callback.onResult(result);
    }
}
