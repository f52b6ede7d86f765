/*
 * Lays out two equally sized cells side by side and fills them from one type's item list, hiding
 * any cell that has no item. Before handing an item to its cell, bindData stamps it with the row,
 * its position and the type's model and nav names. recycle passes on to each cell.
 */
package com.dalvino.jingpin;

import android.content.Context;
import android.widget.LinearLayout;

import com.dalsaria.calendar.control.view.XLinearLayout;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.provider.dal.net.http.response.CustomResponse;

public class JinPinTwoLayout extends XLinearLayout implements Recyclable {

    public JinPinTwoLayout(Context context) {
        super(context);

        setOrientation(HORIZONTAL);

        initViews();
    }

    private void initViews() {
        // Design sizes are scaled by ScaleUtil; the first cell carries the row's left indent and a
        // bottom margin, while the second has only a 30-unit gap.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScaleUtil.scaleX(820), ScaleUtil.scaleY(348));
        params.bottomMargin = ScaleUtil.scaleY(25);
        params.leftMargin = ScaleUtil.scaleX(124);
        JinPinCellView jinPinCellView = new JinPinCellView(getContext());
        jinPinCellView.setTag("jinpin_Two");
        addView(jinPinCellView, params);


        params = new LinearLayout.LayoutParams(ScaleUtil.scaleX(820), ScaleUtil.scaleY(348));
        params.leftMargin = ScaleUtil.scaleX(30);
        jinPinCellView = new JinPinCellView(getContext());
        jinPinCellView.setTag("jinpin_Two");
        addView(jinPinCellView, params);
    }

    /**
     * A null type or item list leaves the cells as they were.
     */
    public void bindData(CustomResponse.TypeBean typeBean, int row) {
        if (typeBean == null || typeBean.getItems() == null)
            return;

        // Every child is a JinPinCellView because initViews adds only those, and the cast relies
        // on this.
        for (int i = 0; i < getChildCount(); i++) {
            JinPinCellView jinPinCellView = (JinPinCellView) getChildAt(i);

            // With one item, the first cell is shown and the second is set to GONE.
            if (i < typeBean.getItems().size()) {
                jinPinCellView.setVisibility(VISIBLE);
                CustomResponse.ItemBean itemBean = (CustomResponse.ItemBean) typeBean.getItems().get(i);
                // The fields are stamped on the item object before setData, so the cell sees them
                // when it binds.
                itemBean.setRow(row);
                itemBean.setPosition(i);
                itemBean.setModelName(typeBean.getModelName());
                itemBean.setModelId(typeBean.getModelId());
                itemBean.setNavName(typeBean.getNavName());
                jinPinCellView.setData(itemBean);
            } else {
                jinPinCellView.setVisibility(GONE);
            }
        }

    }


    @Override
    public void recycle() {
        for (int i = 0; i < getChildCount(); i++) {
            JinPinCellView jinPinCellView = (JinPinCellView) getChildAt(i);
            jinPinCellView.recycle();
        }
    }
}
