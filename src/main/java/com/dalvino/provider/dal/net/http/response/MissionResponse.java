package com.dalvino.provider.dal.net.http.response;

import java.util.List;

/**
 * The welfare tab's missions for the installed apps sent: each app with the points its install
 * earns ("0" once earned) and whether it is installed; isfinished 1 when today's are all done.
 */
public class MissionResponse {
    private int code;
    private String msg;
    private int isfinished;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getIsfinished() {
        return isfinished;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String packname;
        private String rpoints;
        private int isinstalled;

        public String getTitle() {
            return title;
        }

        public String getPackname() {
            return packname;
        }

        public String getRpoints() {
            return rpoints;
        }

        public int getIsinstalled() {
            return isinstalled;
        }
    }
}
