/*
 * A non-cancelable agreement prompt with agree, disagree and privacy buttons, reporting the choice
 * through PrivacyAgreementListener. It has no WebView: the privacy button opens
 * PrivacyPolicyDialog with the stored URL on top of this dialog. Agree notifies and dismisses,
 * while disagree only notifies and leaves the dialog open, so the listener decides what follows.
 */
package com.dalvino.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dalsaria.calendar.R;
import com.dalvino.control.view.XRelativeLayout;
import com.dalvino.control.view.XTextView;
import com.dalvino.common.base.BaseDialog;
import com.dalvino.common.util.image.DrawableUtil;
import com.dalvino.common.util.screen.ScaleUtil;
import com.dalvino.ui.buyvip.dialog.PrivacyPolicyDialog;

public class PrivacyAgreementDialog extends BaseDialog implements View.OnClickListener {

    private String url;
    private XTextView agreeButton, disagreeButton, privacyButton;
    private XRelativeLayout contentLayout;
    private PrivacyAgreementListener listener;

    public PrivacyAgreementDialog(Context context, String url) {
        super(context);
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener must be set before the first show; a dialog that cannot be built reports
        // disagree.
        try {
            setCancelable(false);
            setContentView(R.layout.dialog_start_agreement_again);
            initViews();
        }catch (Exception e){
            e.printStackTrace();
            new Handler(Looper.getMainLooper()).post(() -> {
                if(listener != null) listener.onDisagree();
                dismiss();
            });
        }
    }

    private void initViews() {
        agreeButton = (XTextView) findViewById(R.id.dialog_agreement_agree);
        disagreeButton = (XTextView) findViewById(R.id.dialog_agreement_disagree);
        privacyButton = (XTextView) findViewById(R.id.privacy);
        contentLayout = (XRelativeLayout) findViewById(R.id.dialog_agreement_content_layout);

        agreeButton.setOnClickListener(this);
        disagreeButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);

        // Rounded background with a corner radius scaled from 18.
        contentLayout.setBackgroundDrawable(DrawableUtil.createRoundedDrawable(0xFF323999, ScaleUtil.scaleSize(18)));

        // Key navigation starts on the agree button.
        agreeButton.requestFocus();
    }

    public PrivacyAgreementDialog setListener(PrivacyAgreementListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_agreement_agree:
                if (listener != null) listener.onAgree();
                dismiss();
                break;
            // Unlike agree, disagree does not dismiss; with a null listener this button does
            // nothing.
            case R.id.dialog_agreement_disagree:
                if (listener != null) listener.onDisagree();
                break;
            case R.id.privacy:
                // Opens the policy for this dialog's URL; this dialog stays open underneath.
                PrivacyPolicyDialog privacyPolicyDialog = new PrivacyPolicyDialog(getContext(),url,"",true);
                privacyPolicyDialog.show();
                break;
        }
    }


    public interface PrivacyAgreementListener {
        void onAgree();

        void onDisagree();
    }
}
