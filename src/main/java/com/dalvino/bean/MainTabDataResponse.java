package com.dalvino.bean;

import com.dalvino.base.router.RouterInfo;

import java.util.List;

/**
 * The home screen's tab list (index_nav.php): for each tab its id, page type, title, the three
 * images of an image tab (type 10), the background, and where a jump tab goes.
 */
public class MainTabDataResponse {
    private MainTabEntity data;

    public MainTabEntity getData() {
        return data;
    }

    public static class MainTabEntity {
        private List<TabData> list;

        public List<TabData> getList() {
            return list;
        }

        public static class TabData {
            private int id;
            private int type;
            private String title;
            private String focus;
            private String unfocus;
            private String selectPic;
            private String bg;
            private int jumpType;
            private RouterInfo jumpConfig;

            public TabData(int id, int type, String title) {
                this.id = id;
                this.type = type;
                this.title = title;
            }

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getFocus() {
                return focus;
            }

            public String getUnfocus() {
                return unfocus;
            }

            public String getSelectPic() {
                return selectPic;
            }

            public String getBg() {
                return bg;
            }

            public int getJumpType() {
                return jumpType;
            }

            public RouterInfo getJumpConfig() {
                return jumpConfig;
            }
        }
    }
}
