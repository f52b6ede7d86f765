/*
 * Contract that the discover ViewHolder casts its itemView to: set a click listener, bind a row's
 * DataBean with a height, and recycle.
 */
package com.dalvino.ui.main.discover.rows;

import com.dalvino.provider.dal.net.http.response.DataBean;
import com.dalvino.ui.main.discover.DiscoverItemListener;

public interface ChildItemView {
    void setOnChildItemClickListener(DiscoverItemListener l);

    /**
     *
     * @param position 所在的行
     * @param rowHeight0 设置实际的行的高度 0标识没做特殊处理
     */
    void bindData(DataBean data, int position, int rowHeight0);
    void recycle();
}
