package com.dalvino.helper;

import com.dalvino.provider.dal.db.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user of the store (null while nobody is signed in) and who wants to hear when it
 * changes.
 */
public class UserManager {
    public interface UserListener {
        void onUserChanged(User user);
    }

    private static final UserManager INSTANCE = new UserManager();
    private final List<UserListener> listeners = new ArrayList<>();
    private User user;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
        for (UserListener l : new ArrayList<>(listeners)) {
            l.onUserChanged(user);
        }
    }

    public void addListener(UserListener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeListener(UserListener l) {
        listeners.remove(l);
    }
}
