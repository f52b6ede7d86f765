package com.dalvino.provider.dal.net.http.response;

import java.util.List;

/**
 * One row of the discover page and the tab it was loaded for.
 */
public class DataBean {
    private String navName;
    private int navId;
    private int navType;
    private List<ItemBean> items;
    private String style;
    private String height;

    public void setNavName(String navName) {
        this.navName = navName;
    }

    public void setNavId(int navId) {
        this.navId = navId;
    }

    public void setNavType(int navType) {
        this.navType = navType;
    }

    public List<ItemBean> getItems() {
        return items;
    }

    /** The row's kind: "1" apps, "2" pictures, "3" framed pictures, else wide pictures. */
    public String getStyle() {
        return style;
    }

    /** The row's height in design px, empty for the row's own. */
    public String getHeight() {
        return height;
    }
}
