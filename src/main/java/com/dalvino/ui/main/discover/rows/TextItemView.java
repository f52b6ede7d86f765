/*
 * Shows the title of a row's first item as text and ignores position and height. Its listener and
 * recycle calls go to the empty ChildItemHelper methods, so it reports no clicks.
 */
package com.dalvino.ui.main.discover.rows;

import android.content.Context;

import com.dalsaria.calendar.control.view.XTextView;
import com.dalvino.provider.dal.net.http.response.DataBean;
import com.dalvino.provider.dal.net.http.response.ItemBean;
import com.dalvino.ui.main.discover.DiscoverItemListener;

public class TextItemView extends XTextView implements ChildItemView {


    public TextItemView(Context context) {
        super(context);
    }

    @Override
    public void setOnChildItemClickListener(DiscoverItemListener l) {
        ChildItemHelper.attachListener(this, l);
    }

    @Override
    public void bindData(DataBean data, int position, int height) {
        if (data != null) {
            // A null or empty item list leaves the previous text shown.
            if (data.getItems() != null && data.getItems().size() > 0) {
                ItemBean item = data.getItems().get(0);
                setText(item.getTitle());
            }
        }
    }

    @Override
    public void recycle() {
        ChildItemHelper.release(this);
    }
}
