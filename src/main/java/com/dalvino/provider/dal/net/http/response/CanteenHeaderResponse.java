package com.dalvino.provider.dal.net.http.response;

/**
 * The welfare tab's header: its rules text with the rules page's background, and the tab's
 * background image. Code 0 is an answer with data.
 */
public class CanteenHeaderResponse {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String rule;
        private String rulebgimg;
        private String bgimg;

        public String getRule() {
            return rule;
        }

        public String getRulebgimg() {
            return rulebgimg;
        }

        public String getBgimg() {
            return bgimg;
        }
    }
}
