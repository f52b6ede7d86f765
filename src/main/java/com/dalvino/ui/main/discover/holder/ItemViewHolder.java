/*
 * Holds one discover row and keeps its DataBean and adapter position. It hands both to the
 * ChildItemView that itemView must be.
 */
package com.dalvino.ui.main.discover.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dalvino.provider.dal.net.http.response.DataBean;
import com.dalvino.ui.main.discover.DiscoverItemListener;
import com.dalvino.ui.main.discover.rows.ChildItemView;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    public DataBean data;
    public int position;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(DataBean item, int position) {
        this.data = item;
        this.position = position;
        refresh();
    }

    /**
     * A missing or non-numeric height, such as "abc", leaves height at 0, which FiveItemRowView,
     * WideRowView and SingleItemView replace with their default height. A ClassCastException from
     * an itemView that isn't a ChildItemView is caught and printed.
     */
    public void refresh() {
        int height = 0;
        try {
            if (!TextUtils.isEmpty(data.getHeight())) {
                height = Integer.parseInt(data.getHeight());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ((ChildItemView) itemView).bindData(data, position, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike refresh, errors here and in recycle are dropped without logging.
     */
    public void setItemClickListener(DiscoverItemListener l) {
        try {
            ((ChildItemView) itemView).setOnChildItemClickListener(l);
        } catch (Exception e) {
        }
    }

    public void recycle() {
        try {
            ((ChildItemView) itemView).recycle();
        } catch (Exception e) {
        }
    }
}
