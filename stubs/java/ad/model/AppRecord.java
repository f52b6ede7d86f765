package ad.model;

/** Stand-in for the ad SDK's record of a pushed app (SDK internals, served by no registry). */
public class AppRecord {
    private String versionName;

    public String getVersionName() {
        return versionName;
    }
}
