/*
 * Shows a pushed message as a centered panel. The MessageBean arrives as the serializable "bean"
 * intent extra, and initData decides whether it is a plain notice, meaning it has no download URL.
 * initView then builds the whole layout in code on a fixed 1920x1080 root, scaling through Axis
 * and Adaption. A single focused button reads "确定" for a plain notice or "安装" otherwise. Pressing
 * it starts the download through MessageHelper when there is one, and the activity closes in both
 * cases.
 */
package com.dalsaria.msg.push.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.msg.push.R;
import com.dalsaria.msg.push.helper.Adaption;
import com.dalsaria.msg.push.helper.Axis;
import com.dalsaria.msg.push.helper.MessageHelper;
import com.dalsaria.msg.push.helper.UIFactory;
import com.dalsaria.msg.push.provider.dal.db.model.MessageBean;

/**
 * 消息界面
 */
public class DBMessageActivity extends Activity {


    private RelativeLayout layout;

    private RelativeLayout backLayout;

    private MessageBean bean;

    /**
     * True when the bean has no download URL; the button then only closes the screen.
     */
    private boolean isPureMessage = false;

    private String text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Axis is initialized before initView runs, because initView uses Axis.scaleX to compute
        // the text padding.
        Axis.init(this);
        initData();
        initView();
    }

    private void initData() {
        bean = (MessageBean) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            // A null or empty download URL marks the message as plain; any non-empty URL switches
            // the screen to install mode.
            isPureMessage = TextUtils.isEmpty(bean.getDownloadUrl());
            text = bean.getText();
        }
    }

    private void initView() {
        layout = new RelativeLayout(this);
        // Children below are placed with fixed numbers in this 1920x1080 space; for example, the
        // panel at 539,292 sized 842x496 is centered, since 539+842+539=1920 and 292+496+292=1080.
        setContentView(layout, new FrameLayout.LayoutParams(1920, 1080));

        backLayout = new RelativeLayout(this);
        backLayout.setBackgroundResource(R.drawable.bg_db_message);
        layout.setBackgroundColor(getResources().getColor(R.color.message_shade_bg));
        layout.addView(backLayout, new UIFactory().createRelativeLayoutParams(539, 292, 842, 496, true));

        TextView tv_app = new TextView(this);
        backLayout.addView(tv_app, new UIFactory().createRelativeLayoutParams(0, 110, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT, true));
        tv_app.setText(bean.getAppname());
        tv_app.setSingleLine();
        tv_app.setTextColor(getResources().getColor(R.color.font_black));
        Adaption.adaptionTextSize(tv_app, 40);
        // The same scaled horizontal padding is reused for the content text, so the title and the
        // body share one text column inside the panel.
        int padding = Axis.scaleX(157);
        tv_app.setPadding(padding, 0, padding, 20);
        tv_app.setGravity(Gravity.CENTER_HORIZONTAL);
        tv_app.setTypeface(Typeface.DEFAULT_BOLD);

        TextView tv_content = new TextView(this);
        backLayout.addView(tv_content, new UIFactory().createRelativeLayoutParams(0, 190, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT, true));
        tv_content.setText(text);
        tv_content.setTextColor(getResources().getColor(R.color.font_gray));
        Adaption.adaptionTextSize(tv_content, 30);
        tv_content.setPadding(padding, 0, padding, 20);
        // Long message text is cut off after two lines.
        tv_content.setMaxLines(2);
        tv_content.setGravity(Gravity.CENTER_HORIZONTAL);

        Button btn_confirm = new Button(this);
        RelativeLayout.LayoutParams layoutParams =
                new UIFactory().createRelativeLayoutParams(0, 314, 298, 88, true);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        backLayout.addView(btn_confirm, layoutParams);
        btn_confirm.setBackgroundResource(R.drawable.bg_message_confirm);

        if (isPureMessage) {
            btn_confirm.setText("确定");
        } else {
            btn_confirm.setText("安装");
        }
        btn_confirm.setTextColor(getResources().getColor(R.color.font_white));
        btn_confirm.setTypeface(Typeface.DEFAULT_BOLD);
        Adaption.adaptionTextSize(btn_confirm, 36);
        btn_confirm.setGravity(Gravity.CENTER);
        // Focus is placed on the button so that the first confirm key press acts on it.
        btn_confirm.requestFocus();
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPureMessage) {
                    // In install mode, the download is started with the bean's id and download
                    // entry before the activity finishes.
                    MessageHelper.getInstance().downloadFile(DBMessageActivity.this, bean.getId(), bean.getDownLoadEntry(), false);
                }
                finish();
            }
        });

    }

}
