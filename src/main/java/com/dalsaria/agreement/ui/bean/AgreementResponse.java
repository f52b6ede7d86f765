package com.dalsaria.agreement.ui.bean;

import java.util.List;

/**
 * The consent server's answer: the current agreement text, its version time, the background and
 * the links to the full agreements.
 */
public class AgreementResponse {
    private AgreementContentData data;

    public AgreementContentData getData() {
        return data;
    }

    public static class AgreementContentData {
        private String content;
        private String time;
        private String bg;
        private String bgColor;
        private List<AgreementData> agreementList;

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public String getBg() {
            return bg;
        }

        public String getBgColor() {
            return bgColor;
        }

        public List<AgreementData> getAgreementList() {
            return agreementList;
        }

        public static class AgreementData {
            private String title;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
