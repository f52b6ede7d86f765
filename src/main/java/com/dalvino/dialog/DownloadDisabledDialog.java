/*
 * Tells the user that a feature is unavailable on this Android version, in a dialog whose single
 * button dismisses it. showIfNotSupported shows it only when given an Activity and when minSdk is
 * above the device SDK, and returns whether it was shown.
 */
package com.dalvino.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dalsaria.calendar.R;
import com.dalsaria.palaemon.layout.DBLinearLayout;
import com.dalsaria.palaemon.view.DBTextView;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalsaria.calendar.ui.base.BaseDialog;

public class DownloadDisabledDialog extends BaseDialog implements View.OnClickListener {

    private DBTextView button;

    /**
     * For example, minSdk 21 on an SDK 19 device shows the dialog and returns true; a non-Activity
     * context returns false without checking the version.
     */
    public static boolean showIfNotSupported(Context context, int minSdk){
        if(context instanceof Activity){
            int sdk = Build.VERSION.SDK_INT;
            if(minSdk > sdk){
                new DownloadDisabledDialog(context).show();
                return true;
            }
        }
        return false;
    }
    public DownloadDisabledDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download_not_enable);
        initViews();
    }

    private void initViews() {
        LinearLayout contentLayout = (DBLinearLayout) findViewById(R.id.dialog_content);
        DBTextView titleView = (DBTextView) findViewById(android.support.v4.R.id.title);
        DBTextView contentView = (DBTextView) findViewById(R.id.content);
        button = (DBTextView) findViewById(R.id.btn);
        button.setOnClickListener(this);

        // Semi-transparent black fill with a grey 2-unit stroke and corners scaled from 18.
        float cornerRadius = ScaleUtil.scaleX(18);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(0xB3000000);
        background.setStroke(ScaleUtil.scaleX(2), 0xFF565656);
        background.setCornerRadius(cornerRadius);
        contentLayout.setBackgroundDrawable(background);

        // Focus starts on the only button, so one key press closes the dialog.
        button.requestFocus();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
