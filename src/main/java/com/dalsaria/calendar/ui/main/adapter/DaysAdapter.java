/*
 * Binds the day cells of a month grid in a RecyclerView. It holds a list of CalendarDate that
 * setNewData() refills in place before refreshing the whole grid. Each bind shows the Gregorian
 * day in a custom font and picks a second line from the solar term, the solar festival, the lunar
 * festival or the lunar day. It also dims days outside the month, marks today and, on phones, the
 * selected day, and reports clicks by position to OnDaysAdapterListener. The first bind of today
 * casts the attached RecyclerView to XVerticalRecyclerView to preselect that cell.
 */
package com.dalsaria.calendar.ui.main.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dalsaria.calendar.R;
import com.dalsaria.calendar.bean.CalendarDate;
import com.dalsaria.calendar.bean.date.Lunar;
import com.dalsaria.calendar.bean.date.Solar;
import com.dalsaria.calendar.control.view.XTextView;
import com.dalsaria.calendar.control.view.XVerticalRecyclerView;
import com.dalsaria.calendar.util.DateUtils;
import com.dalsaria.calendar.util.DeviceUtils;

import java.util.List;

/**
 * 首页：日历详情的日期
 */
public class DaysAdapter extends RecyclerView.Adapter<BaseViewHolder> implements View.OnFocusChangeListener {
    /**
     * This is the caller's own list; setNewData() clears and refills it, so the caller's reference
     * sees the same contents.
     */
    private List<CalendarDate> mDates;
    private RecyclerView mRecyclerView;
    /**
     * True until today's cell is first bound, so later binds of today do not move the selection
     * again.
     */
    private boolean isFirst = true;
    private OnDaysAdapterListener mOnDaysAdapterListener;
    /**
     * Loaded in onCreateViewHolder() and applied to the day number on every bind.
     */
    private Typeface mTypeface;

    public DaysAdapter(List<CalendarDate> datas) {
        mDates = datas;
    }

    public List<CalendarDate> getDates(){
        return mDates;
    }

    /**
     * Left empty; each cell gets its own focus listener in onBindViewHolder().
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public int getItemCount() {
        return mDates.size();
    }

    /**
     * Clears and copies the data so that mDates stays the same list object.
     */
    public void setNewData(List<CalendarDate> data) {
        mDates.clear();
        mDates.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder  onCreateViewHolder(ViewGroup parent, int viewType) {
        // The font file is read from assets each time a holder is created, overwriting the shared
        // field.
        mTypeface = Typeface.createFromAsset(parent.getContext().getAssets(),
                "fonts/circula_num.otf");

        BaseViewHolder  baseViewHolder = new BaseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_days_detail, parent, false));
        return baseViewHolder;
    }


    public void setOnDaysAdapterListener(OnDaysAdapterListener onDaysAdapterListener) {
        mOnDaysAdapterListener = onDaysAdapterListener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        //记录所绑定的RecyclerView
        mRecyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder _baseViewHolder, final int _position) {
        //获得焦点时的跑马灯效果
        final XTextView yinliTv = (XTextView) _baseViewHolder.getView(R.id.item_days_detail_yinli_xtv);
        XTextView yangLiTv = (XTextView) _baseViewHolder.getView(R.id.item_days_detail_yangli_xtv);
        yangLiTv.setTypeface(mTypeface);
        // The second line scrolls only while its cell has focus, so at most the focused cell runs
        // a marquee.
        _baseViewHolder.getView(R.id.item_days_detail_xrl).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    yinliTv.startMarquee();


                } else {
                    yinliTv.stopMarquee();

                }
            }
        });

        CalendarDate calendarDate = mDates.get(_position);
        Solar solar = calendarDate.getSolar();
        Lunar lunar = calendarDate.getLunar();

        // A recycled cell drops the background of the day it showed before.
        _baseViewHolder.setBackgroundRes(R.id.item_days_detail_xrl, 0);
        //今天的日期
        if (solar.solarYear == DateUtils.getYear()
                && solar.solarMonth == DateUtils.getMonth()
                && solar.solarDay == DateUtils.getDay()) {
            //设置背景图
            _baseViewHolder.setBackgroundRes(R.id.item_days_detail_xrl, R.drawable.cal_today_bg);
            //首次绘制，预选今天
            if (isFirst) {
                ((XVerticalRecyclerView) mRecyclerView).setSelectedPosition(_baseViewHolder.getAdapterPosition());
                // Cleared so that scrolling back to today later does not pull the selection there.
                isFirst = false;
            }
        }

        //设置日期
        _baseViewHolder.setText(R.id.item_days_detail_yangli_xtv, solar.solarDay + "");

        //设置节气或节假日
        String festName = "";
        // Priority is solar term, then solar festival, then lunar festival, then the lunar day
        // name; a day that is both a term and a festival shows the term.
        if (!TextUtils.isEmpty(solar.solar24Term)) {
            //节气
            festName = solar.solar24Term;
        } else {
            if (!TextUtils.isEmpty(solar.solarFestivalName)) {
                //节假日
                festName = solar.solarFestivalName;
            } else {
                if (!TextUtils.isEmpty(lunar.lunarFestivalName)) {
                    //阴历节假日
                    festName = lunar.lunarFestivalName;
                } else {
                    //农历日期
                    festName = Lunar.getChinaDayString(lunar.lunarDay);
                }
            }
        }
        _baseViewHolder.setText(R.id.item_days_detail_yinli_xtv, festName);


        //设置文字颜色
        if (calendarDate.isInThisMonth()) {
            //本月日期
            _baseViewHolder.setTextColor(R.id.item_days_detail_yangli_xtv,  Color.parseColor("#ffffff"));
            // Colours are ARGB; this is white at alpha 0xbb, slightly dimmer than the day number.
            _baseViewHolder.setTextColor(R.id.item_days_detail_yinli_xtv,  Color.parseColor("#bbffffff"));
        } else {
            //非本月日期
            _baseViewHolder.setTextColor(R.id.item_days_detail_yangli_xtv,  Color.parseColor("#77ffffff"));
            // Days from neighbouring months use white at alpha 0x77 for both lines.
            _baseViewHolder.setTextColor(R.id.item_days_detail_yinli_xtv,  Color.parseColor("#77ffffff"));
        }

        //手机版选择框
        if (!DeviceUtils.isRunningOnTv(_baseViewHolder.itemView.getContext())
                && calendarDate.isSelect()) {
            // Set after the today background, so on a phone the selection frame replaces it; on TV
            // focus marks the choice instead.
            _baseViewHolder.setBackgroundRes(R.id.item_days_detail_xrl, R.drawable.mobile_select);
        }

        // 设置点击监听
        _baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDaysAdapterListener != null) {
                    // Reports the position captured at bind time and does nothing when no listener
                    // is set.
                    mOnDaysAdapterListener.onItemCLick(_position);
                }
            }
        });
    }


    /**
     * Receives the adapter position of a clicked day cell.
     */
    public interface OnDaysAdapterListener {
        void onItemCLick(int position);
    }

}
