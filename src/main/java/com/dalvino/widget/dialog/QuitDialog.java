package com.dalvino.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvino.activity.AppActivity;
import com.dalvino.helper.ui.scale.ScaleUtil;

/**
 * Asks before leaving the store: "退出" quits the activity, "取消" (or BACK) stays.
 */
public class QuitDialog extends Dialog {
    private final TextView quitButton;
    private final TextView cancelButton;

    public QuitDialog(Activity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(0xff1a2b4c);
        root.setPadding(ScaleUtil.scaleX(60), ScaleUtil.scaleY(50), ScaleUtil.scaleX(60), ScaleUtil.scaleY(50));
        TextView title = text(activity, "确定退出吗？", 0);
        root.addView(title);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setPadding(0, ScaleUtil.scaleY(40), 0, 0);
        quitButton = text(activity, "退出", 0xff2f7de1);
        cancelButton = text(activity, "取消", 0x33ffffff);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScaleUtil.scaleX(240), ScaleUtil.scaleY(80));
        lp.rightMargin = ScaleUtil.scaleX(40);
        buttons.addView(quitButton, lp);
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(ScaleUtil.scaleX(240), ScaleUtil.scaleY(80)));
        root.addView(buttons);
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        quitButton.setOnClickListener(v -> {
            dismiss();
            if (AppActivity.getInstance() != null) {
                AppActivity.getInstance().quit();
            }
        });
        cancelButton.setOnClickListener(v -> dismiss());
    }

    private TextView text(Activity activity, String s, int color) {
        TextView tv = new TextView(activity);
        tv.setText(s);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scale(34));
        if (color != 0) {
            tv.setFocusable(true);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(color);
            tv.setBackground(bg);
            tv.setOnFocusChangeListener((v, f) -> bg.setStroke(f ? ScaleUtil.scale(4) : 0, 0xffffc833));
        }
        return tv;
    }

    @Override
    public void show() {
        super.show();
        cancelButton.requestFocus();
    }

    /** Lets the screen drop its reference once the dialog has gone. */
    @Override
    public void dismiss() {
        super.dismiss();
        if (AppActivity.getInstance() != null && AppActivity.getInstance().getCurScr() != null) {
            AppActivity.getInstance().getCurScr().releaseDialog();
        }
    }
}
