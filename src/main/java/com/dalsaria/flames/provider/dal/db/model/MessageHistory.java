package com.dalsaria.flames.provider.dal.db.model;

/** A message the user has seen, by its openid, with the time it was seen (ms). */
public class MessageHistory {
    private String openid;
    private String title;
    private String type;
    private long time;

    public MessageHistory(String openid, String title, String type, long time) {
        this.openid = openid;
        this.title = title;
        this.type = type;
        this.time = time;
    }

    public String getOpenid() { return openid; }
    public String getTitle() { return title; }
    public String getType() { return type; }
    public long getTime() { return time; }
}
