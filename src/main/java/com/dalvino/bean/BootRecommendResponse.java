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

        /** A recommended app and where it jumps to once installed. */
        public static class RecommendData {
            private com.dalvino.base.appinfo.AppInfo app;
            private com.dalvino.base.router.RouterInfo jumpConfig;

            public com.dalvino.base.appinfo.AppInfo getApp() {
                return app;
            }

            public com.dalvino.base.router.RouterInfo getJumpConfig() {
                return jumpConfig;
            }
        }
    }
}
