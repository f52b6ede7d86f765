/*
 * Callbacks that item views raise for menu, click and exposure events, carrying the bound data and
 * grid coordinates.
 */
package com.dalvino.ui.main.mine;

public interface MineItemListener {

    void onChildItemMenu(Object data, int position);

    void onChildItemClickListener(Object data, int row, int column, int position);

    void onChildItemShow(Object data, int row, int column, int position);
}
