package com.dalvino.helper;

import android.widget.ImageView;

import com.dalsaria.calendar.R;
import com.dalvino.helper.ui.image.ImageLoader;
import com.dalvino.provider.dal.db.model.User;

import io.reactivex.Observable;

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

    /** The signed-in user, or a user with id 0 and no nickname while nobody is signed in. */
    public User getCurrentUser() {
        return user != null ? user : new User();
    }

    public Observable<User> getUserObservable() {
        return Observable.fromCallable(this::getCurrentUser);
    }

    /**
     * The sign-in service's login version, above 0 for its sign-in dialog. The program holds no
     * sign-in service, so it is 0.
     */
    public long getLoginVersion() {
        return 0;
    }

    public void loadAvatar(ImageView view, User user) {
        ImageLoader.load(user.getAvatar(), view, R.drawable.avatar_defualt_icon);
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
