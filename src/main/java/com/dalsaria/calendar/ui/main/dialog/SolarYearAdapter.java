package com.dalsaria.calendar.ui.main.dialog;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalsaria.calendar.R;
import com.dalsaria.calendar.control.view.XVerticalRecyclerView;

import java.util.List;

/**
 * Solar year, month or day column: each row shows its number followed by the suffix (年, 月, 日);
 * like the lunar columns, the selected row stays white and a click is reported by position.
 */
public class SolarYearAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final String mSuffix;
    private XVerticalRecyclerView mRecyclerView;
    private OnSolarYearAdapterListener mOnSolarYearAdapterListener;

    public SolarYearAdapter(@Nullable List<String> data, String suffix) {
        super(R.layout.item_year, data);
        mSuffix = suffix;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = (XVerticalRecyclerView) recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void setOnSolarYearAdapter(OnSolarYearAdapterListener onSolarYearAdapterListener) {
        mOnSolarYearAdapterListener = onSolarYearAdapterListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        helper.setText(R.id.item_year_year, item + mSuffix);
        helper.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                boolean selected = hasFocus || mRecyclerView.getSelectedPosition() == helper.getAdapterPosition();
                helper.setTextColor(R.id.item_year_year, selected ? Color.WHITE : Color.parseColor("#55ffffff"));
            }
        });
        helper.setTextColor(R.id.item_year_year, mRecyclerView.getSelectedPosition() == helper.getAdapterPosition()
                ? Color.WHITE : Color.parseColor("#55ffffff"));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSolarYearAdapterListener != null) {
                    mOnSolarYearAdapterListener.onItemClick(helper.getAdapterPosition());
                }
            }
        });
    }

    public interface OnSolarYearAdapterListener {
        void onItemClick(int position);
    }
}
