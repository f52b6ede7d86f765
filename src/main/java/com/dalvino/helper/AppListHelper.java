package com.dalvino.helper;

import java.util.List;

/**
 * The installed apps' list the welfare tab's missions are checked against (null until filled).
 */
public class AppListHelper {
    private static final AppListHelper INSTANCE = new AppListHelper();
    private List<String> list;

    public static AppListHelper getInstance() {
        return INSTANCE;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
