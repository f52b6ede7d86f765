package com.dalvino.ui.main.discover;

import com.dalvino.provider.dal.net.http.response.ItemBean;

/**
 * Told when a tile of a discover row is opened or has been seen, with its row and place.
 */
public interface DiscoverItemListener {
    void onChildItemClickListener(ItemBean item, int row, int position);

    void onChildItemShow(ItemBean item, int row, int position);
}
