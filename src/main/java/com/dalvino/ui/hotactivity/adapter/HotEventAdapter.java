/*
 * Shows a list of MessageData entries as images that Glide loads from each entry's getSmall()
 * value, and reports clicks through an optional ItemClickListener. The listener can be set or
 * replaced at any time, because each holder reads the adapter's field when a click happens rather
 * than when the holder is created.
 */
package com.dalvino.ui.hotactivity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dalsaria.calendar.R;
import com.dalsaria.flames.provider.dal.net.http.entity.message.MessageData;
import com.dalsaria.calendar.control.view.XImageView;
import com.dalsaria.calendar.control.view.XRelativeLayout;

import java.util.List;

public class HotEventAdapter extends RecyclerView.Adapter<HotEventAdapter.HotEventViewHolder> {

    private List<MessageData> items;
    private ItemClickListener listener;

    public HotEventAdapter(List<MessageData> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, because it is read directly here
        // and during binding.
        return items.size();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public HotEventViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hot_event, viewGroup, false);
        return new HotEventViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(HotEventViewHolder holder, int position) {
        // Loading again on every bind means a recycled holder's previous Glide request on the same
        // image view is replaced by the new entry's image.
        Glide.with(holder.itemView.getContext())
                .load(items.get(position).getSmall())
                .into(holder.imageView);
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public class HotEventViewHolder extends RecyclerView.ViewHolder {

        private final XImageView imageView;

        public HotEventViewHolder(View itemView) {
            super(itemView);
            XRelativeLayout relativeLayout = itemView.findViewById(R.id.item_hot_event_rl);
            imageView = itemView.findViewById(R.id.item_hot_event_xiv);
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // getAdapterPosition gives the holder's current position. It can be
                    // NO_POSITION (-1) if the item was removed before the click is handled.
                    listener.onItemClick(getAdapterPosition());
                }
            });
        }
    }
}
