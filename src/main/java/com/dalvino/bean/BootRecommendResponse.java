package com.dalvino.bean;

/**
 * The envelope of the start-up recommendation (open_rec.php): its data.
 */
public class BootRecommendResponse {
    private BootRecommendDataRoot data;

    public BootRecommendDataRoot getData() {
        return data;
    }

    public static class BootRecommendDataRoot {
    }
}
