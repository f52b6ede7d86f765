package app.installer;

import android.util.Log;

/** Stand-in for the ad SDK's PackageEventDispatcher (SDK internals, served by no registry): logs the package event. */
public class PackageEventDispatcher {
    private static final PackageEventDispatcher INSTANCE = new PackageEventDispatcher();

    public static PackageEventDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatchPackageEvent(String message, int type) {
        Log.i("PackageEventDispatcher", type + " " + message);
    }
}
