package app.util;

import android.content.Context;

import java.io.File;

/** Stand-in for the ad SDK's ApkLibLoader (SDK internals, served by no registry): loads a native library from the app's library folder. */
public class ApkLibLoader {
    /** Throws UnsatisfiedLinkError when the app holds no such library. */
    public static void loadNativeLibs(Context context, String fileName) {
        String dir = context.getApplicationInfo().nativeLibraryDir;
        File lib = new File(dir == null ? "" : dir, fileName);
        if (!lib.isFile()) {
            throw new UnsatisfiedLinkError("no " + fileName + " in " + dir);
        }
        System.load(lib.getAbsolutePath());
    }
}
