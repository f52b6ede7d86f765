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

        /** An app shown even when installed between sttime and edtime (seconds), show more times. */
        public static class AvoidFilterApp {
            private String id;
            private String appid;
            private String packname;
            private String sttime;
            private String edtime;
            private String show;

            public String getId() {
                return id;
            }

            public String getAppid() {
                return appid;
            }

            public String getPackname() {
                return packname;
            }

            public String getSttime() {
                return sttime;
            }

            public String getEdtime() {
                return edtime;
            }

            public String getShow() {
                return show;
            }

            public void setShow(String show) {
                this.show = show;
            }
        }
    }
}
