package com.dalvino.helper;

import com.dalsaria.flames.provider.support.rxbus.RxBus2;
import com.dalvino.provider.dal.db.model.User;
import com.dalvino.ui.login.event.UserChangeEvent;

/**
 * Tells the rest of the store that a user signed in: the user becomes UserManager's, and a
 * UserChangeEvent goes out on the event bus.
 */
public class LoginNotifyHelper {
    private static final LoginNotifyHelper INSTANCE = new LoginNotifyHelper();

    public static LoginNotifyHelper getInstance() {
        return INSTANCE;
    }

    public void notifyLogin(User user) {
        UserManager.getInstance().setUser(user);
        RxBus2.get().post(new UserChangeEvent(user));
    }
}
