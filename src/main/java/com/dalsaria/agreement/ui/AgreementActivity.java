/*
 * Shows a full-screen consent screen for the agreement that AgreementManager fetched. onCreate
 * reads the content and listener from the manager, and initView then builds the views. initView
 * sets the background, wires every control to this activity for clicks and focus, puts focus on
 * agree and fills the text through initText. Agree proceeds only once the check box is on. It then
 * saves the agreement time under "update_time", notifies the listener and finishes. Focus changes
 * restyle the links and buttons, and back or escape cannot dismiss the screen.
 */
package com.dalsaria.agreement.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.agreement.R;
import com.dalsaria.agreement.ui.bean.AgreementResponse;
import com.dalsaria.agreement.ui.util.ImageUtil;
import com.dalsaria.agreement.ui.util.SPUtils;
import com.dalsaria.agreement.ui.util.Tool;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.gonzalez.view.GonView;

import com.bumptech.glide.Glide;

import java.util.List;

public class AgreementActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener {
    private GonTextView oneUrlTv, twoUrlTv;
    private TextView btnAgree, btnDisagree;
    private GonImageView checkIv;
    /**
     * Check box state. It starts false, so agree is refused until the user has toggled the box on.
     */
    private boolean isCheck;
    private GonView urlRoot;
    /**
     * Set in onCreate from AgreementManager before initView runs; initText and the agree branch
     * read it without a null check, so the manager must hold content before this screen starts.
     */
    private AgreementResponse.AgreementContentData data;
    private Drawable focusDrawable, unfocusDrawable;
    private AgreementClickListener mAgreementClickListener;
    /**
     * These stay null when the list is empty, and the second stays null when there is only one
     * entry; onClick checks them before opening a link.
     */
    private AgreementResponse.AgreementContentData.AgreementData firstAgreementData, secondAgreementData;

    /**
     * 填充文本内容.
     */
    private void initText() {
        GonTextView dialogAgreementMsg = findViewById(R.id.dialog_agreement_msg);
        // The intro text comes from the content data, so the agreement text on screen always
        // matches the time saved on agree.
        dialogAgreementMsg.setText(data.getContent());

        List<AgreementResponse.AgreementContentData.AgreementData> agreementList = data.getAgreementList();

        // With no entries, both link views keep their layout text and the data fields stay null,
        // so clicking them does nothing.
        if (agreementList == null || agreementList.size() == 0) {
            return;
        }
        firstAgreementData = agreementList.get(0);

        oneUrlTv.setText(firstAgreementData.getTitle());
        // With one entry, the link panel is shrunk to 96 and the second link is hidden, which
        // leaves only the first link focusable.
        if (agreementList.size() > 1) {
            secondAgreementData = agreementList.get(1);
            twoUrlTv.setText(secondAgreementData.getTitle());
        } else {
            urlRoot.setGonHeight(96);
            twoUrlTv.setVisibility(View.GONE);
        }
    }


    /**
     * 进行基础的控件初始化.
     * <p>
     * 从{@link #onCreate(Bundle)}  被调用进入该函数
     */
    private void initView() {

        // 图片背景
        GonImageView backgroundView = findViewById(R.id.dialog_bg);
        AgreementManager agreementManager = AgreementManager.getInstance();

        String backgroundUrl = agreementManager.getBackgroundUrl();
        // An empty URL falls back to a drawable built from the manager's background colour; a URL
        // is loaded asynchronously by Glide into the same view.
        if (TextUtils.isEmpty(backgroundUrl)) {
            Drawable defBgDrawable = agreementManager.getDefBgDrawable();
            backgroundView.setImageDrawable(defBgDrawable);
        } else {
            Glide.with(this).load(backgroundUrl).into(backgroundView);
        }

        // 同意按钮
        btnAgree = findViewById(R.id.dialog_agreement_agree);
        // 不同意按钮
        btnDisagree = findViewById(R.id.dialog_agreement_disagree);
        // 协议链接 根布局
        urlRoot = findViewById(R.id.dialog_user_agreement_url_root);
        //  第一个协议链接
        oneUrlTv = findViewById(R.id.dialog_user_agreement_one_url_tv);
        //  第二个协议链接
        twoUrlTv = findViewById(R.id.dialog_user_agreement_two_url_tv);
        // 勾选按钮
        checkIv = findViewById(R.id.dialog_agreement_check_iv);

        // 监听焦点
        oneUrlTv.setOnFocusChangeListener(this);
        twoUrlTv.setOnFocusChangeListener(this);
        btnDisagree.setOnFocusChangeListener(this);
        btnAgree.setOnFocusChangeListener(this);
        checkIv.setOnFocusChangeListener(this);

        // 监听点击事件
        oneUrlTv.setOnClickListener(this);
        twoUrlTv.setOnClickListener(this);
        checkIv.setOnClickListener(this);
        btnAgree.setOnClickListener(this);
        btnDisagree.setOnClickListener(this);

        //按钮默认未获得焦点 背景样式
        unfocusDrawable = ImageUtil.getRoundDrawable(44, Color.parseColor("#1AFFFFFF"));
        //按钮获得焦点 背景样式
        focusDrawable = ImageUtil.getRoundDrawable(44, Color.parseColor("#FFFFFFFF"));

        // Both buttons start with the unfocused background; onFocusChange swaps between the two
        // drawables created above, so they must exist before any focus event.
        Tool.setDrawable(btnAgree, unfocusDrawable);
        Tool.setDrawable(btnDisagree, unfocusDrawable);

        //设置渐变背景
        Tool.setDrawable(urlRoot, ImageUtil.getGradientDrawable(20, GradientDrawable.Orientation.TOP_BOTTOM, 0x33ffffff, 0x33ffffff));
        // Initial focus goes to agree, the same view the back key returns focus to.
        btnAgree.requestFocus();

        // Runs last because it uses urlRoot, oneUrlTv and twoUrlTv, which are looked up above.
        initText();
    }

    public static void launch(Context context) {
        // NEW_TASK lets this start from a non-activity context, such as the one AgreementManager
        // holds.
        context.startActivity(new Intent(context, AgreementActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * 选中样式 焦点状态
     */
    private void setCheckFlag(boolean hasFocus, boolean isCheck) {
        // Picks one of four backgrounds from the focus and checked states, so the icon shows both
        // at once.
        if (hasFocus) {
            checkIv.setBackgroundResource(isCheck ? R.drawable.check_foc : R.drawable.uncheck_foc);
        } else {
            checkIv.setBackgroundResource(isCheck ? R.drawable.check_nor : R.drawable.uncheck_nor);
        }

    }

    private void showCheckTip(boolean isShow) {
        GonImageView checkTipIv = findViewById(R.id.dialog_agreement_check_tip_iv);
        GonTextView checkTipTv = findViewById(R.id.dialog_agreement_check_tip_tv);

        // The tip image and text are always shown or hidden together. They appear when agree is
        // pressed unchecked and disappear once the box is checked.
        checkTipIv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        checkTipTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // Only key-down is handled; other actions pass through, so one press acts once.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        }

        int keyCode = event.getKeyCode();
        // Back and escape never close the screen. They move focus to agree and consume the event,
        // so a choice has to be made with the buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            btnAgree.requestFocus();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_user_agreement_one_url_tv) {
            // Opens the first agreement's page only when the entry exists and has a non-empty URL.
            if (firstAgreementData != null && !TextUtils.isEmpty(firstAgreementData.getUrl())) {
                CommonWebActivity.launch(this, firstAgreementData.getUrl());
            }
        } else if (id == R.id.dialog_user_agreement_two_url_tv) {
            if (secondAgreementData != null && !TextUtils.isEmpty(secondAgreementData.getUrl())) {
                CommonWebActivity.launch(this, secondAgreementData.getUrl());
            }
        } else if (id == R.id.dialog_agreement_check_iv) {
            // A click implies the box is focused, so the focused variant is drawn. Checking hides
            // the tip, and unchecking leaves it as it was.
            isCheck = !isCheck;
            setCheckFlag(true, isCheck);
            if (isCheck) showCheckTip(false);
        } else if (id == R.id.dialog_agreement_agree) {
            if (!isCheck) {
                showCheckTip(true);
                return;
            }
            // The saved time is what AgreementManager compares on its next response; while the
            // server time is unchanged, this screen is skipped.
            SPUtils.put(AgreementActivity.this, "update_time", data.getTime());
            if (mAgreementClickListener != null) {
                mAgreementClickListener.onAgree();
            }
            finish();
        } else if (id == R.id.dialog_agreement_disagree) {
            // The screen finishes first, then control passes to the listener; with no listener
            // set, the process is ended.
            finish();
            if (mAgreementClickListener != null) {
                mAgreementClickListener.onDisAgree();
            } else {
                System.exit(0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_agreement);

        AgreementManager agreementManager = AgreementManager.getInstance();
        // Data and listener are read before initView because initText dereferences data.
        data = agreementManager.getContentData();
        mAgreementClickListener = agreementManager.getListener();

        initView();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.dialog_agreement_check_iv) {
            // Redraws the icon with the current checked state, so losing focus keeps the tick.
            setCheckFlag(hasFocus, isCheck);
        }

        // Links are black on the focus drawable while focused and white with no background
        // otherwise.
        if (v.getId() == R.id.dialog_user_agreement_one_url_tv || v.getId() == R.id.dialog_user_agreement_two_url_tv) {
            if (hasFocus) {
                ((GonTextView) v).setTextColor(Color.parseColor("#FF000000"));
                Tool.setDrawable(v, focusDrawable);
            } else {
                ((GonTextView) v).setTextColor(Color.parseColor("#FFFFFFFF"));
                Tool.setDrawable(v, null);
            }
        }

        // Buttons go back to unfocusDrawable rather than null, so they keep a background while
        // unfocused.
        if (v.getId() == R.id.dialog_agreement_disagree || v.getId() == R.id.dialog_agreement_agree) {
            if (hasFocus) {
                ((GonTextView) v).setTextColor(Color.parseColor("#FF000000"));
                Tool.setDrawable(v, focusDrawable);
            } else {
                ((GonTextView) v).setTextColor(Color.parseColor("#FFFFFFFF"));
                Tool.setDrawable(v, unfocusDrawable);
            }
        }
    }

    /**
     * onAgree follows a saved or already-matching consent; onDisAgree follows a decline, or a
     * failure when nothing was agreed before.
     */
    public interface AgreementClickListener {
        void onAgree();

        void onDisAgree();
    }


}
