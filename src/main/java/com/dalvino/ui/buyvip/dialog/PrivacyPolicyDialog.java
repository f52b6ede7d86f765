package com.dalvino.ui.buyvip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvino.helper.ui.image.ImageLoader;
import com.dalvino.helper.ui.scale.ScaleUtil;

/**
 * A full-screen page of text over a background image (the welfare tab's rules), the text in the
 * given colour; BACK closes it.
 */
public class PrivacyPolicyDialog extends Dialog {
    public PrivacyPolicyDialog(Context context, String text, String bgUrl, int textColor) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        ImageView bg = new ImageView(context);
        bg.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.load(bgUrl, bg, android.R.color.white);
        root.addView(bg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView content = new TextView(context);
        content.setText(text);
        content.setTextColor(textColor);
        content.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scale(32));
        int pad = ScaleUtil.scaleX(160);
        content.setPadding(pad, pad, pad, pad);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }
}
