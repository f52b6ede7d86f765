package com.dalvino.bean;

import java.util.List;

/**
 * A page of the newest apps (new_v2.php).
 */
public class LateAddAppBean {
    private List<AppData> items;

    public List<AppData> getItems() {
        return items;
    }
}
