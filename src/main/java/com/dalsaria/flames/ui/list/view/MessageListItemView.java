/*
 * A focusable message row that shows a background image and, while focused, a highlight drawable
 * with a slight enlargement. The adapter stores the MessageData and the background URL on it. A
 * click first reports to the optional listener and then opens the detail screen for the stored
 * message. Focus changes update the visuals first and are then passed on to the listener.
 */
package com.dalsaria.flames.ui.list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.dalsaria.flames.FlamesManager;
import com.dalsaria.flames.R;
import com.dalsaria.flames.provider.dal.net.http.entity.message.MessageData;
import com.dalsaria.flames.ui.base.view.FlaImageView;
import com.dalsaria.flames.ui.base.view.FlaRelativeLayout;
import com.dalsaria.flames.ui.util.AnimUtils;
import com.dalsaria.flames.ui.util.GlideUtil;

public class MessageListItemView extends FlaRelativeLayout implements View.OnClickListener, View.OnFocusChangeListener {

    private FlaImageView bgIv;
    private FlaImageView focusBgIv;

    private MessageData messageData;

    public MessageListItemView(Context context) {
        super(context);
        initView();
    }

    public MessageListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MessageListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setGonSize(1580, 270);
        setClipChildren(false);
        setClipToPadding(false);
        setFocusable(true);
        setOnClickListener(this);
        setOnFocusChangeListener(this);
        // Inflating with this view as the root attaches the layout's children to it, so the image
        // lookups below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.fla_item_message_list, this);
        bgIv = (FlaImageView) findViewById(R.id.fla_item_message_list_bg_iv);
        focusBgIv = (FlaImageView) findViewById(R.id.fla_item_message_list_focus_bg);
    }

    @Override
    public void onClick(View v) {
        if (itemViewListener != null) {
            itemViewListener.onMessageListItemClick(v);
        }
        // Runs whether or not a listener is set, and uses whatever MessageData setMessageData last
        // stored.
        FlamesManager.startMessageDetailActivity(getContext(), messageData);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            focusBgIv.setBackgroundResource(R.drawable.fla_message_item_foc);
            // Enlarges by 1.04 on focus, and the shrink on focus loss uses the same factor, so the
            // two calls stay paired.
            AnimUtils.enlarge(this, 1.04F);
        } else {
            focusBgIv.setBackgroundDrawable(null);
            AnimUtils.shrink(this, 1.04F);
        }

        if (itemViewListener != null) {
            itemViewListener.onMessageListItemFocusChanged(v, hasFocus);
        }
    }

    public void setBgUrl(String bgUrl) {
        // Passes fla_item_default as the default drawable for this load.
        GlideUtil.getInstance().glideLoad(getContext(), bgUrl, bgIv, R.drawable.fla_item_default);
    }

    public void setMessageData(MessageData messageData) {
        this.messageData = messageData;
    }

    private OnMessageListItemViewListener itemViewListener;

    /**
     * Only one listener is kept: a later call replaces it, and null turns notifications off.
     */
    public void setOnMessageListItemViewListener(OnMessageListItemViewListener itemViewListener) {
        this.itemViewListener = itemViewListener;
    }

    public interface OnMessageListItemViewListener {
        void onMessageListItemClick(View v);

        void onMessageListItemFocusChanged(View v, boolean hasFocus);

    }
}
