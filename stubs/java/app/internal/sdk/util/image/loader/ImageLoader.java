package app.internal.sdk.util.image.loader;

/** Stand-in for the ad SDK's image loader (SDK internals, served by no registry): the placeholder ads load no images. */
public class ImageLoader {
    private static boolean initialized;

    public static void initialize() {
        initialized = true;
    }
}
