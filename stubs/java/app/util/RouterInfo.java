package app.util;

/** Stand-in for the ad SDK's RouterInfo (SDK internals, served by no registry): the router's MAC is not known here. */
public class RouterInfo {
    public static String getRouterMac() {
        return "";
    }
}
