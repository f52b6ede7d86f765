package com.dalvino.ui.main.my.bean;

import java.util.List;

/**
 * The mine tab's recommendations (tjyy_myapp.php): the entry posters above the apps and the one
 * recommended app.
 */
public class MyAppTjyyBean {
    private int code;
    private Data data;

    public List<EntryData> getEntry() {
        return data == null ? null : data.entry;
    }

    public RecommendAppData getRecommendApp() {
        return data == null ? null : data.recommendApp;
    }

    static class Data {
        List<EntryData> entry;
        RecommendAppData recommendApp;
    }

    /** An entry poster: its long picture and the detail view it opens. */
    public static class EntryData {
        private String picLong;
        private String view;

        public String getPicLong() {
            return picLong;
        }

        public String getView() {
            return view;
        }
    }

    /** The recommended app: title, icon, package and detail view. */
    public static class RecommendAppData {
        private String title;
        private String appico;
        private String packname;
        private String view;

        public String getTitle() {
            return title;
        }

        public String getAppico() {
            return appico;
        }

        public String getPackname() {
            return packname;
        }

        public String getView() {
            return view;
        }
    }
}
