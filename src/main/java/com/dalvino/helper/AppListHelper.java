package com.dalvino.helper;

import com.dalvino.ui.main.fuli.vm.CanteenVM;

import java.util.List;

/**
 * The installed apps' list the welfare tab's missions are checked against (null until filled).
 */
public class AppListHelper {
    private static final AppListHelper INSTANCE = new AppListHelper();
    private List<String> list;
    private List<CanteenVM> missionList;
    private int missionFinished;

    public static AppListHelper getInstance() {
        return INSTANCE;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    /** The welfare tab's missions as last shown (at most five). */
    public List<CanteenVM> getMissionList() {
        return missionList;
    }

    public void setMissionList(List<CanteenVM> missionList) {
        this.missionList = missionList;
    }

    /** The server's isfinished of the last mission list: 1 when today's missions are all done. */
    public int getMissionFinished() {
        return missionFinished;
    }

    public void setMissionFinished(int missionFinished) {
        this.missionFinished = missionFinished;
    }
}
