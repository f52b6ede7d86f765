/*
 * Holds one message row and looks up the MessageListItemView inside it once, so each bind can
 * reach it without searching again.
 */
package com.dalsaria.flames.ui.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalsaria.flames.R;
import com.dalsaria.flames.ui.list.view.MessageListItemView;

public class MessageListItemViewHolder extends RecyclerView.ViewHolder {
    MessageListItemView messageListItemView;

    public MessageListItemViewHolder(View itemView) {
        super(itemView);
        messageListItemView = (MessageListItemView) itemView.findViewById(R.id.fla_message_list_item_root);
        // This is the same size that MessageListItemView sets on itself in initView.
        messageListItemView.setGonSize(1580, 270);
    }
}
