package com.dalvino.provider.dal.net.http.response;

import java.util.List;

/**
 * The discover page (indextja_9.php): its rows.
 */
public class CommonResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<DataBean> list;

        public List<DataBean> getList() {
            return list;
        }
    }
}
