/*
 * A horizontal row of exactly two EntryItemView tiles, built once in the constructor. Listener
 * setup, binding and recycle are all forwarded to the children, each of which is cast to
 * EntryItemView. bindEntries shows one tile per list element and passes the tile's index as its
 * column.
 */
package com.dalvino.ui.main.mine.item;

import android.content.Context;
import android.widget.LinearLayout;

import com.dalsaria.calendar.R;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.jingpin.Recyclable;
import com.dalvino.ui.main.mine.MineItemListener;
import com.dalvino.ui.main.my.bean.MyAppTjyyBean;

import java.util.List;

public class EntryRowView extends LinearLayout implements Recyclable {


    /**
     * Tile size before ScaleUtil; EntryItemView sizes its 920 by 310 focus frame to this plus 40
     * on each side.
     */
    int itemWidth = 840;
    int itemHeight = 230;


    public EntryRowView(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        // The row takes focus itself only if neither tile takes it.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        addItems(context);
        // Turning off clipping lets a tile's focus frame, which reaches 40 past the tile, draw
        // outside its slot.
        setClipChildren(false);
        setClipToPadding(false);
    }

    private void addItems(Context context) {
        for (int i = 0; i < 2; i++) {
            EntryItemView entryItemView = new EntryItemView(context);

            entryItemView.setFocusable(true);
            entryItemView.setErrorRes(R.drawable.discover_type_21_default);
            LayoutParams params = new LayoutParams(ScaleUtil.scaleX(itemWidth), ScaleUtil.scaleY(itemHeight));
            // A 30-unit gap after each tile, the last one included.
            params.rightMargin = ScaleUtil.scaleX(30);
            addView(entryItemView, params);
        }
    }

    public void setOnMineItemOptListener(MineItemListener l) {
        for (int j = 0; j < getChildCount(); j++) {
            EntryItemView item = (EntryItemView) getChildAt(j);
            item.setOnMineItemOptListener(l);
        }
    }

    public void bindEntries(List<MyAppTjyyBean.EntryData> dataList, int row) {
        // A null list leaves the tiles as they were, keeping their old data and visibility.
        if (dataList != null) {
            for (int i = 0; i < getChildCount(); i++) {
                EntryItemView item = (EntryItemView) getChildAt(i);
                // With one element, tile 0 is bound at column 0 and tile 1 is hidden. With three
                // elements, the third is ignored. An empty list hides both tiles.
                if (i < dataList.size()) {
                    item.setVisibility(VISIBLE);
                    item.bindData(dataList.get(i),row, i);
                } else {
                    item.setVisibility(GONE);
                }
            }
        }
    }

    @Override
    public void recycle() {
        for (int j = 0; j < getChildCount(); j++) {
            EntryItemView item = (EntryItemView) getChildAt(j);
            item.recycle();
        }
    }
}
