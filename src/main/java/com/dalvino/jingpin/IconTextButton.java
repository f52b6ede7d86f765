package com.dalvino.jingpin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.dalvino.helper.ui.scale.ScaleUtil;

/**
 * A focusable pill with an icon left of its text (the JingPin bottom bar's "back to top" and
 * "search"); it brightens while focused.
 */
public class IconTextButton extends TextView {

    public IconTextButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scale(32));
        setCompoundDrawablePadding(ScaleUtil.scaleX(12));
        setFocusableInTouchMode(true);
        setBackground(background(0x33ffffff));
        setOnFocusChangeListener((v, hasFocus) -> setBackground(background(hasFocus ? 0xff2f7de1 : 0x33ffffff)));
    }

    private Drawable background(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(ScaleUtil.scale(60));
        return d;
    }

    public void setContent(String text, int iconRes) {
        setText(text);
        Drawable icon = getResources().getDrawable(iconRes);
        icon.setBounds(0, 0, ScaleUtil.scale(icon.getMinimumWidth()), ScaleUtil.scale(icon.getMinimumHeight()));
        setCompoundDrawables(icon, null, null, null);
    }
}
