/*
 * Lists one goods detail row followed by one row per entry of data.getList(), and picks a title or
 * card row from each entry's type. setData only stores the data and listeners, so notifying the
 * RecyclerView is left to the caller. onCreateViewHolder builds views with the activity from
 * AppActivity.getInstance(). onBindViewHolder works out the row type again so that each holder
 * gets its matching part of the data.
 */
package com.dalvino.ui.goods.list;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.calendar.R;
import com.dalvino.activity.AppActivity;
import com.dalvino.provider.dal.net.http.response.GoodsResponse;
import com.dalvino.ui.goods.GoodsView;
import com.dalvino.ui.goods.holder.GoodsDetailViewHolder;
import com.dalvino.ui.shoppinglist.holder.ShoppingCardViewHolder;
import com.dalvino.ui.shoppinglist.holder.ShoppingTitleViewHolder;

public class GoodsInfoAdapter extends RecyclerView.Adapter {

    private GoodsResponse.DataBean data;
    private View.OnClickListener clickListener;
    private View.OnFocusChangeListener focusChangeListener;
    private View.OnKeyListener keyListener;

    public void setData(GoodsResponse.DataBean data, View.OnClickListener clickListener, View.OnFocusChangeListener focusChangeListener, View
            .OnKeyListener keyListener) {
        this.data = data;
        this.clickListener = clickListener;
        this.focusChangeListener = focusChangeListener;
        this.keyListener = keyListener;
    }

    @Override
    public int getItemCount() {
        // With no data there are no rows at all, not even the detail row.
        if (data == null) {
            return 0;
        }
        // The extra row is the detail header at position 0. For example, a list of 3 entries gives
        // 4 rows, and positions 1 to 3 map to list indexes 0 to 2.
        return data.getList().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the detail row, so the list lookups subtract one from the position.
        if (position == 0) {
            return 0;
        }
        // Entries whose type string equals "100" become title rows (1). Any other type, including
        // null, becomes a card row (2).
        if (TextUtils.equals("100", data.getList().get(position - 1).getType())) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                // A holder of a different class than the type expects is left unbound rather than
                // cast.
                if (viewHolder != null && viewHolder instanceof GoodsDetailViewHolder) {
                    ((GoodsDetailViewHolder) viewHolder).bindDetail(data.getDetail(), keyListener);
                }
                break;
            case 1:
                if (viewHolder != null && viewHolder instanceof ShoppingTitleViewHolder) {
                    ((ShoppingTitleViewHolder) viewHolder).bind(data.getList().get(position - 1).getItems(), position);
                }
                break;
            case 2:
                if (viewHolder != null && viewHolder instanceof ShoppingCardViewHolder) {
                    ((ShoppingCardViewHolder) viewHolder).bind(data.getList().get(position - 1), clickListener, focusChangeListener, keyListener,
                            position);
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // An unknown view type leaves this null; getItemViewType only produces 0, 1 and 2.
        RecyclerView.ViewHolder viewHolder = null;
        switch (i) {
            case 0:
                // The detail row is built in code rather than inflated, with the activity instance
                // as its context.
                GoodsView goodsView = new GoodsView(AppActivity.getInstance());
                viewHolder = new GoodsDetailViewHolder(goodsView);
                break;
            case 1:
                View inflate = AppActivity.getInstance().getLayoutInflater().inflate(R.layout.item_shopping_list_title, viewGroup, false);
                viewHolder = new ShoppingTitleViewHolder(inflate);
                break;
            case 2:
                View inflate2 = AppActivity.getInstance().getLayoutInflater().inflate(R.layout.item_shopping_list_card, viewGroup, false);
                viewHolder = new ShoppingCardViewHolder(inflate2);
                break;
        }
        return viewHolder;
    }
}
