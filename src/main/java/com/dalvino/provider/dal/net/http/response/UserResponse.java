package com.dalvino.provider.dal.net.http.response;

import com.dalvino.provider.dal.db.model.User;

/** The sign-in service's answer for a token: code 0 with the user, else its message. */
public class UserResponse {
    private int code;
    private String msg;
    private User data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public User getData() {
        return data;
    }
}
