package com.dalvino.provider.dal.db.model;

/**
 * The signed-in user of the welfare tab: id, nickname, points and lock flag, and the rewards of
 * this sign-in (first login and its points, signed in today with its gift and tomorrow's).
 */
public class User {
    private long userId;
    private String nickname;
    private String rpoints;
    private String islock;
    private String isfirst;
    private String lgnrpoints;
    private String issignin;
    private String gift;
    private String nextgift;
    private String avatar;

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRpoints() {
        return rpoints;
    }

    public String getIslock() {
        return islock;
    }

    public String getIsfirst() {
        return isfirst;
    }

    public String getLgnrpoints() {
        return lgnrpoints;
    }

    public String getIssignin() {
        return issignin;
    }

    public String getGift() {
        return gift;
    }

    public String getNextgift() {
        return nextgift;
    }

    public String getAvatar() {
        return avatar;
    }
}
