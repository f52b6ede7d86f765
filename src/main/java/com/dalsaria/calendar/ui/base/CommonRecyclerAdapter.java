/*
 * Recycler adapter with stable ids where each item's id is its position; single wraps one
 * SeizeAdapter in a new instance.
 */
package com.dalsaria.calendar.ui.base;

import com.wangjie.seizerecyclerview.BaseRecyclerAdapter;
import com.wangjie.seizerecyclerview.SeizeAdapter;

/**
 * 包装adapter
 */
public class CommonRecyclerAdapter extends BaseRecyclerAdapter {

    /**
     * 启用稳定的itemId
     */
    public CommonRecyclerAdapter() {
        setHasStableIds(true);
    }

    public static CommonRecyclerAdapter single(SeizeAdapter adapter) {
        CommonRecyclerAdapter commonRecyclerAdapter = new CommonRecyclerAdapter();
        commonRecyclerAdapter.setSeizeAdapters(adapter);
        return commonRecyclerAdapter;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item keeps its id only while its position is unchanged.
        return position;
    }
}
