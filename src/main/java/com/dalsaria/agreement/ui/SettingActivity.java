/*
 * Shows a settings screen with two focusable rows, an agreement row and a version row, and
 * restyles each row as it gains or loses focus. onCreate stores the views in fields and registers
 * this activity as focus listener on both rows and as click listener on the agreement row only. It
 * then requests focus on the agreement row so that row starts highlighted. onFocusChange tells the
 * two rows apart by view id, and onClick passes control to AgreementManager.
 */
package com.dalsaria.agreement.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.dalsaria.agreement.R;
import com.dalsaria.agreement.ui.util.AppInfoUtil;
import com.dalsaria.agreement.ui.util.ImageUtil;
import com.dalsaria.agreement.ui.util.Tool;
import com.dalsaria.gonzalez.layout.GonRelativeLayout;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.gonzalez.view.GonView;

public class SettingActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the application
     * context, where Android otherwise refuses the launch.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_setting);
        GonRelativeLayout agreementLayout = (GonRelativeLayout) findViewById(R.id.setting_dialog_agreement_rl);
        GonRelativeLayout versionLayout = (GonRelativeLayout) findViewById(R.id.setting_dialog_version_rl);
        GonTextView title = (GonTextView) findViewById(R.id.setting_dialog_title);
        agreementName = (GonTextView) findViewById(R.id.setting_dialog_agreement_name);
        agreementIcon = (GonView) findViewById(R.id.setting_dialog_agreement_icon);
        versionName = (GonTextView) findViewById(R.id.setting_dialog_version_name);
        versionText = (GonTextView) findViewById(R.id.setting_dialog_version_tv);

        Tool.setDrawable(title, ImageUtil.getRoundDrawable(10, Color.parseColor("#FF4D4D4D")));

        agreementLayout.setOnFocusChangeListener(this);
        versionLayout.setOnFocusChangeListener(this);
        agreementLayout.setOnClickListener(this);

        versionText.setText("v" + AppInfoUtil.getVersionName());
        // Must come after the field lookups and listener setup above, because gaining focus here
        // runs onFocusChange at once, and that reads agreementName and agreementIcon.
        agreementLayout.requestFocus();
    }

    private GonTextView agreementName;

    private GonTextView versionName;

    private GonTextView versionText;

    private GonView agreementIcon;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            Tool.setDrawable(v, ImageUtil.getRoundDrawable(10, Color.parseColor("#FFFFFFFF")));
            // A focused row grows to 110% over 300 ms, and the other branch animates back to 1.0,
            // so a row returns to normal size even if focus leaves mid-animation.
            v.animate().scaleX(1.1f).scaleY(1.1f).setDuration(300).start();
            // Only the two rows get this listener, so any id other than the agreement row means
            // the version row.
            if (v.getId() == R.id.setting_dialog_agreement_rl) {
                agreementName.setTextColor(Color.parseColor("#FF333333"));
                Tool.setDrawable(agreementIcon, getResources().getDrawable(R.drawable.icon_setting_right));
            } else {
                versionName.setTextColor(Color.parseColor("#FF333333"));
                versionText.setTextColor(Color.parseColor("#80333333"));
            }
        } else {
            Tool.setDrawable(v, null);
            v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).start();
            if (v.getId() == R.id.setting_dialog_agreement_rl) {
                agreementName.setTextColor(Color.parseColor("#FFFFFFFF"));
                Tool.setDrawable(agreementIcon, getResources().getDrawable(R.drawable.icon_setting_right_unfocus));
            } else {
                versionName.setTextColor(Color.parseColor("#FFFFFFFF"));
                versionText.setTextColor(Color.parseColor("#80FFFFFF"));
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the agreement row has a click listener, so the view is not checked.
        AgreementManager.getInstance().showAgreementPage();
    }

}
