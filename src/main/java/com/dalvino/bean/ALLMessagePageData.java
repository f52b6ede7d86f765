package com.dalvino.bean;

import java.util.List;

/**
 * The message list (db_message_adv.php): the messages, the activity items and image, and the
 * switch settings.
 */
public class ALLMessagePageData {
    private List<MessageData> items;
    private List<MessageData> actitems;
    private String switch_time;
    private String switch_on;
    private String actimg;

    public List<MessageData> getItems() {
        return items;
    }

    public void setItems(List<MessageData> items) {
        this.items = items;
    }

    public void setActitems(List<MessageData> actitems) {
        this.actitems = actitems;
    }

    public void setSwitch_time(String switch_time) {
        this.switch_time = switch_time;
    }

    public void setSwitch_on(String switch_on) {
        this.switch_on = switch_on;
    }

    public void setActimg(String actimg) {
        this.actimg = actimg;
    }
}
