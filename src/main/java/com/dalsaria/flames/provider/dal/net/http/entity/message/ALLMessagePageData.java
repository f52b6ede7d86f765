package com.dalsaria.flames.provider.dal.net.http.entity.message;

import com.dalsaria.flames.provider.dal.net.http.entity.market.DalviNo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** The message-list endpoint's answer: the messages ("items"), the switch, and the market app ("dalvino"). */
public class ALLMessagePageData implements Serializable {
    private List<MessageData> items;
    private String switch_time;
    private String switch_on;
    private String actimg;
    private List<MessageData> actitems;
    @SerializedName("dalvino")
    private DalviNo dalviNo;

    public List<MessageData> getMessageList() { return items; }
    public List<MessageData> getItems() { return items; }
    public void setItems(List<MessageData> items) { this.items = items; }
    public String getSwitch_time() { return switch_time; }
    public void setSwitch_time(String switch_time) { this.switch_time = switch_time; }
    public String getSwitch_on() { return switch_on; }
    public void setSwitch_on(String switch_on) { this.switch_on = switch_on; }
    public String getActimg() { return actimg; }
    public void setActimg(String actimg) { this.actimg = actimg; }
    public List<MessageData> getActitems() { return actitems; }
    public void setActitems(List<MessageData> actitems) { this.actitems = actitems; }
    public DalviNo getDalviNo() { return dalviNo; }
    public void setDalviNo(DalviNo dalviNo) { this.dalviNo = dalviNo; }
}
