package com.dalvino.provider.dal.net.http.response;

import java.util.List;

/**
 * A boutique or channel page (index_7_1, indextja_6, ...): its background and rows.
 */
public class CommonJinPinResponse {
    private String background;
    private List<DataJinPinBean> data;

    public void setBackground(String background) {
        this.background = background;
    }

    public List<DataJinPinBean> getData() {
        return data;
    }

    public void setData(List<DataJinPinBean> data) {
        this.data = data;
    }
}
