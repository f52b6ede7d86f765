package com.dalvino.view;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalsaria.calendar.R;
import com.dalvino.activity.AppActivity;
import com.dalvino.helper.SharePreferenceSaveHelper;
import com.dalvino.helper.ui.scale.ScaleUtil;

/**
 * The menu-key tip over the home screen ("按菜单键替换快捷方式"): shown once, near the bottom, for
 * five seconds; once shown, "menu_change_tip" is "false" and it is not armed again.
 */
public class TipPopup {
    private static final long SHOW_MS = 5000;
    private static PopupWindow popup;

    public static void showMenuTip() {
        AppActivity act = AppActivity.getInstance();
        if (act == null || act.isFinishing() || (popup != null && popup.isShowing())) {
            return;
        }
        TextView tv = new TextView(act);
        String text = "按 菜单键 _ 替换快捷方式";
        SpannableString ss = new SpannableString(text);
        android.graphics.drawable.Drawable icon = act.getResources().getDrawable(R.drawable.cd_icon_menu_tip);
        icon.setBounds(0, 0, ScaleUtil.scale(icon.getMinimumWidth()), ScaleUtil.scale(icon.getMinimumHeight()));
        int pos = text.indexOf('_');
        ss.setSpan(new MenuTipSpan(icon), pos, pos + 1, 0);
        tv.setText(ss);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scale(30));
        tv.setBackgroundColor(0xcc000000);
        popup = new PopupWindow(tv, ScaleUtil.scaleX(600), ScaleUtil.scaleY(90));
        popup.showAtLocation(act.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, ScaleUtil.scaleY(120));
        SharePreferenceSaveHelper.saveString(act, "menu_change_tip", "false");
        final PopupWindow shown = popup;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (shown.isShowing()) {
                shown.dismiss();
            }
        }, SHOW_MS);
    }

    /** The tip on screen now, or null. */
    public static PopupWindow getShowing() {
        return popup != null && popup.isShowing() ? popup : null;
    }
}
