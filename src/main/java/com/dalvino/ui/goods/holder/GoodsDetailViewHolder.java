/*
 * Wraps a GoodsView as the detail row of a RecyclerView and forwards detail binding, along with
 * the adapter's key listener, to that view.
 */
package com.dalvino.ui.goods.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalvino.provider.dal.net.http.response.GoodsResponse;
import com.dalvino.ui.goods.GoodsView;

public class GoodsDetailViewHolder extends RecyclerView.ViewHolder {

    private GoodsView goodsView;

    public GoodsDetailViewHolder(GoodsView itemView) {
        super(itemView);
        this.goodsView = itemView;
    }

    public void bindDetail(GoodsResponse.DataBean.DetailBean detail, View.OnKeyListener keyListener) {
        if (goodsView != null) {
            goodsView.bindDetail(detail, keyListener);
        }
    }
}
