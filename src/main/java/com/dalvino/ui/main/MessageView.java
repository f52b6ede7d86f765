package com.dalvino.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvino.activity.AppActivity;
import com.dalvino.bean.ALLMessagePageData;
import com.dalvino.bean.MessageData;
import com.dalvino.helper.ui.scale.ScaleUtil;

import java.util.ArrayList;
import java.util.List;

import base.utils.MessageStatus;
import base.utils.track.EventTracker;

/**
 * The message pill right of the home screen's search: "消息" with the count of messages, a dot
 * while some are unread; it is dimmed while messages are off. OK opens the message list.
 */
public class MessageView extends RelativeLayout {
    private final TextView textView;
    private final ImageView badge;
    private final List<MessageData> messages = new ArrayList<>();
    private ALLMessagePageData pageData;
    private boolean enabled = true;
    private MessageStatus status;

    public MessageView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setText("消息");
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scale(30));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x33ffffff);
        bg.setCornerRadius(ScaleUtil.scale(35));
        textView.setBackground(bg);
        LayoutParams lp = new LayoutParams(ScaleUtil.scaleX(180), ScaleUtil.scaleY(70));
        lp.addRule(CENTER_VERTICAL);
        lp.leftMargin = ScaleUtil.scaleX(40);
        addView(textView, lp);
        badge = new ImageView(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xffff3b30);
        badge.setImageDrawable(dot);
        badge.setVisibility(GONE);
        lp = new LayoutParams(ScaleUtil.scaleX(16), ScaleUtil.scaleY(16));
        lp.leftMargin = ScaleUtil.scaleX(40 + 180 - 20);
        lp.topMargin = ScaleUtil.scaleY(30);
        addView(badge, lp);
    }

    /**
     * Opens the message list of the message centre (com.dalsaria.flames); that part is not in the
     * build yet, so only the click is counted.
     */
    public void open() {
        if (!enabled) {
            return;
        }
        AppActivity.onEvent("message_1");
        EventTracker.track("dbsc_home_top", "click", System.currentTimeMillis(), EventTracker.buildParams("message"));
    }

    /** The pill has just become visible. */
    public void onShow() {
        EventTracker.track("dbsc_home_top", "show", System.currentTimeMillis(), EventTracker.buildParams("message"));
    }

    public void showBadge(boolean show) {
        badge.setVisibility(show ? VISIBLE : GONE);
    }

    public boolean isBadgeShown() {
        return badge.getVisibility() == VISIBLE;
    }

    public void updateStatus(MessageStatus status) {
        this.status = status;
    }

    public void setMessages(List<MessageData> list, ALLMessagePageData data) {
        if (list != messages) {
            messages.clear();
            messages.addAll(list);
        }
        pageData = data;
        textView.setText(messages.isEmpty() ? "消息" : "消息 " + messages.size());
    }

    public List<MessageData> getMessages() {
        return messages;
    }

    public void setMessageEnabled(boolean enabled) {
        this.enabled = enabled;
        setAlpha(enabled ? 1f : 0.5f);
    }
}
