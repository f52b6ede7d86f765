package com.dalvino.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A tile that stands for an installed package and turns on or off with it (FocusLayout.selfSwitch
 * toggles the one whose package changed).
 */
public class SwitchView extends BaseButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String packageName;
    private boolean on;

    public SwitchView(Context context) {
        super(context);
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isOn() {
        return on;
    }

    public void toggle() {
        on = !on;
    }

    @Override
    public void drawContent(Canvas canvas) {
        paint.setColor(on ? 0xff2fb24c : 0xff666666);
        canvas.drawCircle(getWidth() - getHeight() / 4f, getHeight() / 4f, getHeight() / 8f, paint);
    }
}
