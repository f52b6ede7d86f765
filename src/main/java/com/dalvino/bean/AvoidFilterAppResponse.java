package com.dalvino.bean;

/**
 * The envelope of the promoted ("avoid filter") apps (index_rec.php): its data.
 */
public class AvoidFilterAppResponse {
    private AvoidFilterAppsData data;

    public AvoidFilterAppsData getData() {
        return data;
    }

    public static class AvoidFilterAppsData {
    }
}
