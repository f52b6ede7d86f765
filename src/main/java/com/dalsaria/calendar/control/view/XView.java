/*
 * DBView subclass whose constructors only forward to the superclass. It adds one helper that sets
 * the background through whichever API the running Android release provides.
 */
package com.dalsaria.calendar.control.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import com.dalsaria.palaemon.view.DBView;

/**
 * @desc 自定义DBView;
 * @see DBView
 */
public class XView extends DBView {

    public XView(Context context) {
        super(context);
    }

    public XView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public XView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * 适配版本修改函数；
     *
     * @param drawable  颜色或者资源图片
     */
    @SuppressWarnings("deprecation")
    public void setBackDrawable(Drawable drawable) {
        int sdk = Build.VERSION.SDK_INT;
        // setBackground exists only from API 16 (JELLY_BEAN), so older releases fall back to
        // setBackgroundDrawable; this is why the method suppresses deprecation warnings.
        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(drawable);
        } else {
            setBackground(drawable);
        }
    }

}
