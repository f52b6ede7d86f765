/*
 * Vertical list that magnifies the selected row and shrinks and fades the three rows on each side,
 * but only for ProvinceAdapter holders. Each selection callback from the base list is deferred 50
 * ms. It then records the position, runs the scale-and-colour pass through performTheAnimation and
 * toSize, and finally notifies the optional OnChildViewSelectedListener.
 */
package com.dalsaria.calendar.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.dalsaria.calendar.control.view.XVerticalRecyclerView;
import com.dalsaria.calendar.ui.main.dialog.ProvinceAdapter;
import com.dalsaria.palaemon.leanback.OnChildViewHolderSelectedListener;

public class CityRecyclerView extends XVerticalRecyclerView {

    /**
     * Latest selected adapter position, written only by the delayed runnable; toSize compares
     * against it to mark the centre row.
     */
    private int selectPosition = 0;
    /**
     * Scale factors for the tiers, from 1 three rows away up to 2.5 on the selected row. toSize
     * chooses the text colour by == against these same constants, so only these values get a
     * colour.
     */
    private final float smallSize = 1;
    private final float normalSize = 1.5f;
    private final float mediumSize = 2f;
    private final float largeSize = 2.5f;
    private OnChildViewSelectedListener onChildViewSelectedListener;

    public CityRecyclerView(Context context) {
        super(context);
        initView();
    }

    public CityRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CityRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Every constructor ends here, so the listener is installed however the view is created.
        setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, final int position, int subpos) {
                // Runs 50 ms later on the view's thread. The position is captured per callback, so
                // quick moves queue one run each, and the last run decides selectPosition and the
                // final sizes.
                parent.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        selectPosition = position;
                        performTheAnimation();
                        if (onChildViewSelectedListener != null)
                            onChildViewSelectedListener.OnChildViewSelectedListener(position);
                    }
                }, 50);
            }
        });
    }

    /**
     * 以选中项为中心，向两侧逐级缩小并变淡
     */
    private void performTheAnimation() {
        // Example: selecting row 5 scales rows 2 and 8 to 1, rows 3 and 7 to 1.5, rows 4 and 6 to
        // 2 and row 5 to 2.5. Rows further out keep whatever scale they last had.
        int pos = selectPosition;
        toSize(pos - 3, smallSize);
        toSize(pos - 2, normalSize);
        toSize(pos - 1, mediumSize);
        toSize(pos, largeSize);
        toSize(pos + 1, mediumSize);
        toSize(pos + 2, normalSize);
        toSize(pos + 3, smallSize);
    }

    private void toSize(int pos, float size) {
        ViewHolder holder = findViewHolderForAdapterPosition(pos);
        // Rows off either end of the list, or not currently laid out, have no holder and are
        // skipped, so near the top fewer than seven rows change.
        if (holder == null) {
            return;
        }
        // Only province holders are styled. The alpha byte of each ARGB colour rises with the
        // tier, from 0x44 on the outer rows to fully opaque on the selected row.
        if (holder instanceof ProvinceAdapter.ProvinceViewHolder) {
            if (pos == selectPosition) {
                ((ProvinceAdapter.ProvinceViewHolder) holder).mName.setTextColor(Color.parseColor("#ffffffff"));
            }
            if (size == smallSize) {
                ((ProvinceAdapter.ProvinceViewHolder) holder).mName.setTextColor(Color.parseColor("#44ffffff"));
            } else if (size == normalSize) {
                ((ProvinceAdapter.ProvinceViewHolder) holder).mName.setTextColor(Color.parseColor("#77ffffff"));
            } else if (size == mediumSize) {
                ((ProvinceAdapter.ProvinceViewHolder) holder).mName.setTextColor(Color.parseColor("#aaffffff"));
            } else if (size == largeSize) {
                ((ProvinceAdapter.ProvinceViewHolder) holder).mName.setTextColor(Color.parseColor("#ffffffff"));
            }
        }
        if (holder instanceof ProvinceAdapter.ProvinceViewHolder) {
            ProvinceAdapter.ProvinceViewHolder viewHolder = (ProvinceAdapter.ProvinceViewHolder) holder;
            // Centring the pivot makes the text grow and shrink about its middle rather than its
            // top-left corner; each animation lasts 200 ms.
            viewHolder.mName.setPivotX(viewHolder.mName.getWidth() * (float) 0.5);
            viewHolder.mName.setPivotY(viewHolder.mName.getHeight() * (float) 0.5);
            viewHolder.mName.animate().scaleX(size).scaleY(size).setDuration(200).start();
        }
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one. Null turns notification
     * off, since the runnable checks for it.
     */
    public void setOnChildViewSelectedListener(OnChildViewSelectedListener onChildViewSelectedListener) {
        this.onChildViewSelectedListener = onChildViewSelectedListener;
    }

    public interface OnChildViewSelectedListener {
        void OnChildViewSelectedListener(int position);
    }

}
