package com.dalvino.ui.main.fuli.popup;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalsaria.calendar.R;
import com.dalvino.helper.ui.scale.ScaleUtil;

/**
 * The points popup of the welfare tab ("首次登录加 20 积分", "签到加 5 积分..."): the text on its
 * background, in the middle of the window, gone after three seconds or on a key.
 */
public class SignInDialog extends PopupWindow {
    private static final long SHOW_MS = 3000;
    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SignInDialog(LayoutInflater inflater) {
        this(inflater, R.drawable.pup_signin_bg, 510);
    }

    /** bgRes and width (design px) of the popup's background. */
    public SignInDialog(LayoutInflater inflater, int bgRes, int width) {
        super(ScaleUtil.scaleX(width), ScaleUtil.scaleY(200));
        textView = new TextView(inflater.getContext());
        textView.setBackgroundResource(bgRes);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scale(32));
        textView.setFocusable(true);
        textView.setOnKeyListener((v, keyCode, event) -> {
            dismiss();
            return true;
        });
        setContentView(textView);
        setFocusable(true);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void showAt(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
        handler.postDelayed(this::dismiss, SHOW_MS);
    }

    @Override
    public void dismiss() {
        handler.removeCallbacksAndMessages(null);
        if (isShowing()) {
            super.dismiss();
        }
    }
}
