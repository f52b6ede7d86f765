package com.dalvino.provider.dal.net.http.response;

import java.util.List;

/**
 * One row of a boutique or channel page: its ad type (1: one column, else two) and its
 * columns of tiles.
 */
public class DataJinPinBean {
    private int adtype;
    private String navName;
    private int navId;
    private int navType;
    private List<List<ItemBean>> items;

    public int getAdtype() {
        return adtype;
    }

    public void setAdtype(int adtype) {
        this.adtype = adtype;
    }

    public void setNavName(String navName) {
        this.navName = navName;
    }

    public void setNavId(int navId) {
        this.navId = navId;
    }

    public void setNavType(int navType) {
        this.navType = navType;
    }

    public List<List<ItemBean>> getItems() {
        return items;
    }

    public void setItems(List<List<ItemBean>> items) {
        this.items = items;
    }
}
