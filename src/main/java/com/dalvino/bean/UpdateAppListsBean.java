package com.dalvino.bean;

import java.util.List;

/**
 * The update check's answer (acheck.php): the installed apps that have a newer version.
 */
public class UpdateAppListsBean {
    private int code;
    private List<UpdateAppBean> data;

    public int getCode() {
        return code;
    }

    public List<UpdateAppBean> getData() {
        return data;
    }
}
