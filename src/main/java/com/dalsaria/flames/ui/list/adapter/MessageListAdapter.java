/*
 * Binds a list of MessageData to RecyclerView rows, each held by a MessageListItemViewHolder that
 * wraps a MessageListItemView. The list is set from outside through setMessageList. The adapter
 * only keeps the reference and never notifies the view itself, so the caller must call
 * notifyDataSetChanged after replacing the list.
 */
package com.dalsaria.flames.ui.list.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.flames.R;
import com.dalsaria.flames.provider.dal.net.http.entity.message.MessageData;
import com.dalsaria.msg.push.util.CollectionUtil;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListItemViewHolder> {

    private List<MessageData> messageDataList;

    private Context context;

    @Override
    public int getItemCount() {
        // An empty list gives 0 rows, so onBindViewHolder is reached only while the list holds
        // entries.
        return CollectionUtil.isEmpty(messageDataList) ? 0 : messageDataList.size();
    }

    public List<MessageData> getMessageList() {
        return messageDataList;
    }

    public void setMessageList(List<MessageData> messageList) {
        this.messageDataList = messageList;
    }

    @Override
    public void onBindViewHolder(MessageListItemViewHolder holder, int position) {
        MessageData messageData = messageDataList.get(position);
        // A null entry hides the row, so a recycled holder does not show or open whatever item it
        // showed before.
        if (messageData == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        // Stores the item so a click can open its detail, then loads its small image as the row
        // background.
        holder.messageListItemView.setMessageData(messageData);
        holder.messageListItemView.setBgUrl(messageData.getSmall());
    }

    @Override
    public MessageListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fla_message_list_item, parent, false);
        return new MessageListItemViewHolder(v);
    }
}
