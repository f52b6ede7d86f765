package com.dalvino.statistic;

import com.dalvino.api.HttpManager;
import com.dalvino.provider.dal.net.http.response.ItemBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home pages' index statistics: each show, focus or click of a tile (page, action, position,
 * app) goes to the statistics server (HttpManager.reportIndexStatistic). needReport marks that the
 * home screen came back to the front, clicked that a tile was opened from it.
 */
public class HomeStatistic {
    private static final HomeStatistic INSTANCE = new HomeStatistic();
    private boolean needReport;
    private boolean clicked;

    public static HomeStatistic getInstance() {
        return INSTANCE;
    }

    public void report(String page, Object item, String action, int position) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("page", page == null ? "" : page);
            obj.put("action", action);
            obj.put("position", position);
            if (item instanceof ItemBean) {
                obj.put("appid", ((ItemBean) item).getAppid());
            }
        } catch (JSONException e) {
            return;
        }
        HttpManager.reportIndexStatistic(obj.toString(), null);
    }

    public void reportEvent(String pageId, ItemBean item, String action, int position) {
        report(pageId, item, action, position);
    }

    /** A tile became shown (or hidden); a shown tile is counted when report is set. */
    public void updateShowState(String pageId, ItemBean item, String extra, boolean show, boolean report) {
        if (show && report) {
            report(pageId, item, "show", -1);
        }
    }

    public void setNeedReport(boolean needReport) {
        this.needReport = needReport;
    }

    public boolean isNeedReport() {
        return needReport;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public boolean isClicked() {
        return clicked;
    }
}
