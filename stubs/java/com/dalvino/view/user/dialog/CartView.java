// Stand-in for the store's sign-in service's scan-to-sign-in dialog (not in the first commit).
// It signs nobody in: it says the service is not here, and closing it is a cancelled login.
package com.dalvino.view.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dalvino.provider.dal.db.model.User;

public class CartView extends Dialog {
    public interface CartListener {
        void onLoginSuccess(User user);

        void onLoginCancel();
    }

    public CartView(Context context) {
        super(context);
        TextView text = new TextView(context);
        text.setText("登录服务不可用");
        setContentView(text);
    }

    public void setCartListener(CartListener listener) {
        setOnCancelListener(d -> listener.onLoginCancel());
    }
}
