package app.ad.placement;

/** Stand-in for the ad SDK's AdPlacementManager (SDK internals, served by no registry): the placement of one container; keeps the splash callback. */
public class AdPlacementManager {
    private static Object splashCallback;

    public static void setSplashCallback(Object callback) {
        splashCallback = callback;
    }
}
