package com.dalvino.ui.login.event;

import com.dalvino.provider.dal.db.model.User;

/** Posted on the event bus when the signed-in user changes. */
public class UserChangeEvent {
    private final User user;

    public UserChangeEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
