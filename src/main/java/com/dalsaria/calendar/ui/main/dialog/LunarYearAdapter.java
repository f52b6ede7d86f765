/*
 * Binds lunar year entries to item_year rows and shows each entry's lunarYearStr. A focused row,
 * or the row at the host list's selected position, is white; other rows are translucent white.
 * Clicking a row sends its adapter position to the registered listener. Because the selection is
 * read from the attached XVerticalRecyclerView, this adapter must be attached to that list type.
 */
package com.dalsaria.calendar.ui.main.dialog;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalsaria.calendar.R;
import com.dalsaria.calendar.bean.LunarYear;
import com.dalsaria.calendar.control.view.XVerticalRecyclerView;

import java.util.List;

public class LunarYearAdapter extends BaseQuickAdapter<LunarYear, BaseViewHolder> {
    private XVerticalRecyclerView mRecyclerView;

    public LunarYearAdapter(@Nullable List<LunarYear> data) {
        super(R.layout.item_year, data);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The cast throws ClassCastException for other RecyclerView types. convert uses this
        // field, which is null until the adapter is attached.
        mRecyclerView = (XVerticalRecyclerView) recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
    }

    private OnLunarYearAdapterListener mOnLunarYearAdapterListener;

    /**
     * Stores a single listener; a later call overwrites it, and passing null stops click reports.
     */
    public void setOnLunarYearAdapterListener(OnLunarYearAdapterListener onLunarYearAdapterListener) {
        mOnLunarYearAdapterListener = onLunarYearAdapterListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, LunarYear lunarYear) {
        helper.setText(R.id.item_year_year, lunarYear.lunarYearStr);
        // Losing focus dims the row, and it is lit again if it is the selected position, so the
        // chosen year stays white after focus moves away.
        helper.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    helper.setTextColor(R.id.item_year_year, Color.WHITE);
                } else {
                    helper.setTextColor(R.id.item_year_year, Color.parseColor("#55ffffff"));
                    if (mRecyclerView.getSelectedPosition() == helper.getAdapterPosition()) {
                        helper.setTextColor(R.id.item_year_year, Color.WHITE);
                    }
                }
            }
        });
        // Highlights the selected row at bind time, before any focus change; a recycled row is
        // dimmed again.
        if (mRecyclerView.getSelectedPosition() == helper.getAdapterPosition()) {
            helper.setTextColor(R.id.item_year_year, Color.WHITE);
        } else {
            helper.setTextColor(R.id.item_year_year, Color.parseColor("#55ffffff"));
        }
        // The adapter position is taken when the click happens, not when the row was bound, so it
        // reflects the row's current index.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnLunarYearAdapterListener != null) {
                    mOnLunarYearAdapterListener.OnLunarYearAdapterItemClick(helper.getAdapterPosition());
                }
            }
        });
    }

    public interface OnLunarYearAdapterListener {
        void OnLunarYearAdapterItemClick(int position);
    }
}
