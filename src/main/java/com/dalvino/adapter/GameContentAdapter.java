/*
 * Supplies one GameItemView per game content entry to an AdapterView, showing the entry's picture
 * and subtitle. getView creates a view and a holder that caches its picture and subtitle children,
 * stores the holder in the view's tag, and on reuse reads it back from the tag, so the child
 * lookups happen only once for each view.
 */
package com.dalvino.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalsaria.calendar.R;
import com.dalvino.bean.PhoneGameContentBean;
import com.dalvino.helper.ui.image.ImageLoader;
import com.dalvino.leanbackmodule.mixDetail.RoundRectImageView;
import com.dalvino.view.GameItemView;

import java.util.List;

public class GameContentAdapter extends BaseAdapter {
    /**
     * Caches the child views of one GameItemView so rebinding skips finding them again.
     */
    static class ContentViewHolder {
        RoundRectImageView picView;
        TextView subtitleView;
        GameItemView itemView;
    }
    private Context context;
    public List<PhoneGameContentBean.ItemsBean> items;
    public int position;

    public GameContentAdapter(Context context, List<PhoneGameContentBean.ItemsBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // With no list, the position itself is returned as the item.
        return items == null ? position : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContentViewHolder contentViewHolder;
        if (convertView == null) {
            contentViewHolder = new ContentViewHolder();
            GameItemView itemView = new GameItemView(context);
            contentViewHolder.itemView = itemView;
            contentViewHolder.picView = itemView.picView;
            contentViewHolder.subtitleView = itemView.subtitleView;
            // The holder is kept in the view's tag, which is how the else branch finds it when the
            // view is reused.
            itemView.setTag(contentViewHolder);
            convertView = itemView;
        } else {
            contentViewHolder = (ContentViewHolder) convertView.getTag();
        }
        PhoneGameContentBean.ItemsBean itemsBean = items.get(position);
        // The default background image is shown while the picture loads or if it fails.
        ImageLoader.load(itemsBean.getPic(), contentViewHolder.picView, R.drawable.gamelist_item_default_bg);
        contentViewHolder.subtitleView.setText(itemsBean.getSubtitle());
        return convertView;
    }
}
