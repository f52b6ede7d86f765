// Stand-in for the store's sign-in service dialog (its account login; not in the first commit).
// It signs nobody in: it says the service is not here, and closing it is a cancelled login.
package com.dalvino.view.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dalvino.provider.dal.db.model.User;

public class LoginDialog extends Dialog {
    public interface LoginListener {
        void onLoginSuccess(User user);

        void onLoginCancel();

        void onLogout(User user);

        void onCancelAccount(User user, String msg);
    }

    public LoginDialog(Context context) {
        super(context);
        TextView text = new TextView(context);
        text.setText("登录服务不可用");
        setContentView(text);
    }

    public void setLoginListener(LoginListener listener) {
        setOnCancelListener(d -> listener.onLoginCancel());
    }
}
