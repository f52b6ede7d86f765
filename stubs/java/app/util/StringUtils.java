package app.util;

/** Stand-in for the ad SDK's StringUtils (SDK internals, served by no registry). */
public class StringUtils {
    /** Equal, or both null. */
    public static boolean equalsSafe(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Null, empty or only whitespace. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
