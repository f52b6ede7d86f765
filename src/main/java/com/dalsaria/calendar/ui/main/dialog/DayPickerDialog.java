/*
 * Shows a year, month and day picker that can switch between the Gregorian and the lunar calendar,
 * and reports the chosen date to a listener as Gregorian numbers. onCreate finds the views, loads
 * the Gregorian label lists and the lunar year tree, then fills the Gregorian columns positioned
 * at today. Tapping a calendar tab rebuilds all three column adapters from that calendar's data.
 * When the year or month column stops scrolling, the day column is rebuilt to fit; in lunar mode a
 * settled year column also rebuilds the month column. Confirming, or clicking a row, reads the
 * three selected positions, converts a lunar choice to Gregorian, notifies the listener and
 * dismisses.
 */
package com.dalsaria.calendar.ui.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalsaria.calendar.R;
import com.dalsaria.calendar.bean.DayPickerDialogBean;
import com.dalsaria.calendar.bean.LunarDay;
import com.dalsaria.calendar.bean.LunarMonth;
import com.dalsaria.calendar.bean.LunarYear;
import com.dalsaria.calendar.bean.date.Lunar;
import com.dalsaria.calendar.bean.date.Solar;
import com.dalsaria.calendar.control.view.XTextView;
import com.dalsaria.calendar.control.view.XVerticalRecyclerView;
import com.dalsaria.calendar.control.view.XView;
import com.dalsaria.calendar.ui.base.BaseDialog;
import com.dalsaria.calendar.util.CalendarPickerUtils;
import com.dalsaria.calendar.util.DateUtils;
import com.dalsaria.calendar.util.LunarSolarConverter;
import com.dalsaria.calendar.util.PickerLunarUtils;

import java.util.List;

/**
 * Serves as the click handler for the tabs and the confirm view, and as the item-click listener of
 * the Gregorian column adapters, so both routes end in getData followed by dismiss.
 */
public class DayPickerDialog extends BaseDialog implements View.OnClickListener, SolarYearAdapter.OnSolarYearAdapterListener {
    private static final String TAG = "DayPickerDialog";

    private XVerticalRecyclerView mYearRv;
    private XVerticalRecyclerView mMonthRv;
    private XVerticalRecyclerView mDayRv;
    private XTextView mSureTv;
    private XTextView mSolarTv;//公历日期
    private XTextView mLunarTv;//农历日期
    private XView mGongliSelectV;//公历
    private XView mNongliSelectV;//农历
    /**
     * Today's date, refreshed by every renderSolarData call. renderLunarData converts it to find
     * its starting rows, so it is null until the Gregorian view has been rendered once.
     */
    private Solar mSolar;
    /**
     * Lunar years with their months and days, loaded once in initData and reused by every switch
     * to lunar mode; the lunar adapters are built directly on these lists.
     */
    private List<LunarYear> mLunarYears;
    private LunarYearAdapter mLunarYearAdapter;
    private LunarMonthAdapter mLunarMonthAdapter;
    private LunarDayAdapter mLunarDayAdapter;

    /**
     * Decides which adapters the scroll listeners and getData read. Each render method sets it
     * before replacing the adapters.
     */
    private boolean isSolar = true;//是否是公历

    /**
     * Gregorian column adapters. renderSolarData replaces all three, and in Gregorian mode the
     * scroll listeners replace the day adapter, so these fields are the ones the Gregorian branch
     * of getData reads.
     */
    private SolarYearAdapter mYearAdapter;
    private SolarYearAdapter mMonthAdapter;
    private SolarYearAdapter mDayAdapter;


    /**
     * Full Gregorian label lists from DayPickerDialogBean. Each label is parsed with
     * Integer.parseInt, and the day list is cut with subList to the chosen month's length.
     */
    private List<String> mDisplayYearsGregorian;
    private List<String> mDisplayMonthsGregorian;
    private List<String> mDisplayDaysGregorian;

    private OnDayPickerDialogListener mOnDayPickerDialogListener;

    public DayPickerDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the views must be found before adapters and listeners are attached,
        // and the label lists and lunar data must be loaded before renderSolarData reads them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_day_picker);
        initView();
        initSolarAdapter();
        initListener();
        initData();
        renderSolarData();
    }

    private void initSolarAdapter() {
        // Adapters with no data, so initListener has adapters to register on; renderSolarData
        // swaps in filled ones.
        mYearAdapter = new SolarYearAdapter(null, "年");
        mYearRv.setAdapter(mYearAdapter);
        mMonthAdapter = new SolarYearAdapter(null, "月");
        mMonthRv.setAdapter(mMonthAdapter);
        mDayAdapter = new SolarYearAdapter(null, "日");
        mDayRv.setAdapter(mDayAdapter);
    }

    private void initListener() {
        mSolarTv.setOnClickListener(this);
        mLunarTv.setOnClickListener(this);
        mSureTv.setOnClickListener(this);
        mYearAdapter.setOnSolarYearAdapter(this);
        mMonthAdapter.setOnSolarYearAdapter(this);
        mDayAdapter.setOnSolarYearAdapter(this);
        // Only the year and month columns get scroll listeners, because only they change how many
        // days the day column needs.
        mYearRv.addOnScrollListener(mOnYearScrollListener);
        mMonthRv.addOnScrollListener(mOnMonthScrollListener);
    }

    private RecyclerView.OnScrollListener mOnYearScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Acts only once scrolling has stopped, so the selected positions are final.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (isSolar) {
                    //公历
                    String mYear = mYearAdapter.getData().get(mYearRv.getSelectedPosition());
                    String mMonth = mMonthAdapter.getData().get(mMonthRv.getSelectedPosition());
                    int sumOfDayInMonth = CalendarPickerUtils.getSumOfDayInMonth(Integer.parseInt(mYear), Integer.parseInt(mMonth), true);
                    // Cuts the day labels to the month's length. If getSumOfDayInMonth returns 28,
                    // subList(0, 28) keeps the first 28 labels. By the List contract the sublist
                    // is a view over mDisplayDaysGregorian, not a copy.
                    List<String> subList = mDisplayDaysGregorian.subList(0, sumOfDayInMonth);
                    // This is a new adapter rather than new data on the old one, so its click
                    // listener has to be set again before it is attached.
                    mDayAdapter = new SolarYearAdapter(subList, "日");
                    mDayAdapter.setOnSolarYearAdapter(DayPickerDialog.this);
                    mDayRv.setAdapter(mDayAdapter);
                    // The rebuilt day column starts again from its first row.
                    mDayRv.smoothScrollToPosition(0);
                } else {
                    //农历
                    LunarYear selectedYear = mLunarYearAdapter.getData().get(mYearRv.getSelectedPosition());
                    int selectedMonthPosition = mMonthRv.getSelectedPosition();
                    List<LunarMonth> months = selectedYear.mMonths;
                    // Keeps the month index inside the new year's list when that year has one
                    // month fewer. For example, with row 12 of a 13-month year selected, a
                    // 12-month year gets row 11.
                    int newSelectedMonthPosition = selectedMonthPosition == months.size() ? selectedMonthPosition - 1 : selectedMonthPosition;
                    mLunarMonthAdapter = new LunarMonthAdapter(months);
                    mLunarMonthAdapter.setOnLunarMonthAdapterListener(new LunarMonthAdapter.OnLunarMonthAdapterListener() {
                        @Override
                        public void OnLunarMonthAdapterItemClick(int position) {
                            // Month clicks in this rebuilt adapter go through onItemClick, which
                            // confirms the date and dismisses.
                            onItemClick(position);
                        }
                    });
                    mMonthRv.setAdapter(mLunarMonthAdapter);
                    // The position is set after setAdapter, so it refers to the new month list.
                    mMonthRv.setSelectedPosition(newSelectedMonthPosition);
                    // The day column is filled from the month at the clamped index, so the month
                    // and day lists stay paired.
                    mLunarDayAdapter = new LunarDayAdapter(months.get(newSelectedMonthPosition).mDays);
                    mLunarDayAdapter.setOnLunarDayAdapterListener(new LunarDayAdapter.OnLunarDayAdapterListener() {
                        @Override
                        public void onLunarDayAdapterItemClick(int position) {
                            onItemClick(position);
                        }
                    });
                    mDayRv.setAdapter(mLunarDayAdapter);
                }
            }
        }
    };

    private RecyclerView.OnScrollListener mOnMonthScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (isSolar) {
                    //公历
                    String mYear = mYearAdapter.getData().get(mYearRv.getSelectedPosition());
                    String mMonth = mMonthAdapter.getData().get(mMonthRv.getSelectedPosition());
                    int sumOfDayInMonth = CalendarPickerUtils.getSumOfDayInMonth(Integer.parseInt(mYear), Integer.parseInt(mMonth), true);
                    List<String> subList = mDisplayDaysGregorian.subList(0, sumOfDayInMonth);
                    mDayAdapter = new SolarYearAdapter(subList, "日");
                    mDayAdapter.setOnSolarYearAdapter(DayPickerDialog.this);
                    mDayRv.setAdapter(mDayAdapter);
                    mDayRv.smoothScrollToPosition(0);
                } else {
                    //农历
                    LunarMonth selectedMonth = mLunarMonthAdapter.getData().get(mMonthRv.getSelectedPosition());
                    mLunarDayAdapter = new LunarDayAdapter(selectedMonth.mDays);
                    mLunarDayAdapter.setOnLunarDayAdapterListener(new LunarDayAdapter.OnLunarDayAdapterListener() {
                        @Override
                        public void onLunarDayAdapterItemClick(int position) {
                            onItemClick(position);
                        }
                    });
                    mDayRv.setAdapter(mLunarDayAdapter);
                }
            }
        }
    };


    private void initData() {
        // Builds the Gregorian label lists from a new DayPickerDialogBean, then the lunar tree,
        // once per dialog creation.
        DayPickerDialogBean dayPickerDialogBean = new DayPickerDialogBean();
        mDisplayYearsGregorian = dayPickerDialogBean.getDisplayYearsGregorian();
        mDisplayMonthsGregorian = dayPickerDialogBean.getDisplayMonthsGregorian();
        mDisplayDaysGregorian = dayPickerDialogBean.getDisplayDaysGregorian();
        initLunarData();
    }

    /**
     * 获取农历日期
     */
    private void initLunarData() {
        mLunarYears = PickerLunarUtils.getYear();
    }

    private void initView() {
        mYearRv = findViewById(R.id.dialog_day_picker_year_xrv);
        mMonthRv = findViewById(R.id.dialog_day_picker_month_xrv);
        mDayRv = findViewById(R.id.dialog_day_picker_day_xrv);
        mSureTv = findViewById(R.id.dialog_day_picker_sure_xtv);
        mSolarTv = findViewById(R.id.dialog_day_picke_solar_xtv);
        mLunarTv = findViewById(R.id.dialog_day_picke_lunar_xtv);
        mGongliSelectV = findViewById(R.id.dialog_day_picker_gongli_select_xv);
        mNongliSelectV = findViewById(R.id.dialog_day_picker_nongli_select_xv);

        // Links each column to its neighbours through the custom focus hooks. Year, month, day and
        // confirm form a left-right chain, and both calendar tabs lead right into the year column.
        mYearRv.setFocusRightView(mMonthRv);
        mMonthRv.setFocusRightView(mDayRv);
        mDayRv.setFocusRightView(mSureTv);
        mMonthRv.setFocusLeftView(mYearRv);
        mDayRv.setFocusLeftView(mMonthRv);
        mSureTv.setFocusLeftView(mDayRv);
        mSolarTv.setFocusRightView(mYearRv);
        mLunarTv.setFocusRightView(mYearRv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_day_picker_sure_xtv:
                // Reads the selection before dismissing, while the columns still hold it.
                getData(isSolar);
                dismiss();
                break;
            case R.id.dialog_day_picke_solar_xtv:
                // Each tab renders again from scratch. Switching back to Gregorian resets the
                // columns to today rather than keeping an earlier choice.
                renderSolarData();
                break;
            case R.id.dialog_day_picke_lunar_xtv:
                renderLunarData();
                break;
        }
    }

    /**
     * 渲染农历日历
     */
    private void renderLunarData() {
        mGongliSelectV.setVisibility(View.INVISIBLE);
        mNongliSelectV.setVisibility(View.VISIBLE);
        isSolar = false;
        // Starts from mSolar, the date the Gregorian view last set. This needs renderSolarData to
        // have run first.
        Lunar currentLunar = LunarSolarConverter.SolarToLunar(mSolar);
        mLunarYearAdapter = new LunarYearAdapter(mLunarYears);
        mYearRv.setAdapter(mLunarYearAdapter);
        // Selects the row whose lunar year equals the converted year; if no row matches,
        // setSelectedPosition is not called here.
        for (int i = 0; i < mLunarYears.size(); i++) {
            if (currentLunar.lunarYear == mLunarYears.get(i).lunarYear) {
                mYearRv.setSelectedPosition(i);
            }
        }
        // Reads the year position back from the column, so the month list belongs to the row just
        // selected.
        List<LunarMonth> monthsByYears = mLunarYears.get(mYearRv.getSelectedPosition()).mMonths;
        mLunarMonthAdapter = new LunarMonthAdapter(monthsByYears);
        mMonthRv.setAdapter(mLunarMonthAdapter);
        for (int i = 0; i < monthsByYears.size(); i++) {
            // Matches on month number and leap flag, so a leap month with the same number is
            // told apart from the ordinary month.
            if (currentLunar.lunarMonth == monthsByYears.get(i).month && currentLunar.isleap == monthsByYears.get(i).isleap) {
                mMonthRv.setSelectedPosition(i);
            }
        }
        List<LunarDay> daysByMonth = monthsByYears.get(mMonthRv.getSelectedPosition()).mDays;
        mLunarDayAdapter = new LunarDayAdapter(daysByMonth);
        mDayRv.setAdapter(mLunarDayAdapter);
        for (int i = 0; i < daysByMonth.size(); i++) {
            // Day rows are matched on the day number alone, because the month is already fixed.
            if (currentLunar.lunarDay == daysByMonth.get(i).day) {
                mDayRv.setSelectedPosition(i);
            }
        }
        // In lunar mode a click on any row confirms: it runs getData and dismisses, just like the
        // confirm view.
        mLunarYearAdapter.setOnLunarYearAdapterListener(new LunarYearAdapter.OnLunarYearAdapterListener() {
            @Override
            public void OnLunarYearAdapterItemClick(int position) {
                getData(isSolar);
                dismiss();
            }
        });
        mLunarMonthAdapter.setOnLunarMonthAdapterListener(new LunarMonthAdapter.OnLunarMonthAdapterListener() {
            @Override
            public void OnLunarMonthAdapterItemClick(int position) {
                getData(isSolar);
                dismiss();
            }
        });
        mLunarDayAdapter.setOnLunarDayAdapterListener(new LunarDayAdapter.OnLunarDayAdapterListener() {
            @Override
            public void onLunarDayAdapterItemClick(int position) {
                getData(isSolar);
                dismiss();
            }
        });
    }

    /**
     * 渲染公历
     */
    private void renderSolarData() {
        mGongliSelectV.setVisibility(View.VISIBLE);
        mNongliSelectV.setVisibility(View.INVISIBLE);
        isSolar = true;

        //1.获取当前日期
        mSolar = new Solar();
        mSolar.solarYear = DateUtils.getYear();
        mSolar.solarMonth = DateUtils.getMonth();
        mSolar.solarDay = DateUtils.getDay();
        //2.装载数据.
        int currentYearIndex = mDisplayYearsGregorian.indexOf(String.valueOf(mSolar.solarYear));
        int currentMonthIndex = mDisplayMonthsGregorian.indexOf(String.valueOf(mSolar.solarMonth));
        int currentDayIndex = mDisplayDaysGregorian.indexOf(String.valueOf(mSolar.solarDay));

        // The day column holds the current month's days; it is cut again to the month's length
        // once the year or month column settles. Each new adapter reports its item clicks here.
        mYearAdapter = new SolarYearAdapter(mDisplayYearsGregorian, "年");
        mMonthAdapter = new SolarYearAdapter(mDisplayMonthsGregorian, "月");
        mDayAdapter = new SolarYearAdapter(mDisplayDaysGregorian.subList(0, CalendarPickerUtils.getSumOfDayInMonth(mSolar.solarYear, mSolar.solarMonth, true)), "日");
        mYearAdapter.setOnSolarYearAdapter(this);
        mMonthAdapter.setOnSolarYearAdapter(this);
        mDayAdapter.setOnSolarYearAdapter(this);

        mYearRv.setAdapter(mYearAdapter);
        mMonthRv.setAdapter(mMonthAdapter);
        mDayRv.setAdapter(mDayAdapter);

        // Moves each column to today's row. getData later reads whatever position each column
        // reports as selected.
        mYearRv.smoothScrollToPosition(currentYearIndex);
        mMonthRv.smoothScrollToPosition(currentMonthIndex);
        mDayRv.smoothScrollToPosition(currentDayIndex);
    }

    @Override
    public void onItemClick(int position) {
        getData(isSolar);
        dismiss();
    }

    /**
     * 获取数据.
     */
    private void getData(boolean isSolarCalendar) {
        int year;
        int month;
        int day;
        if (isSolarCalendar) {
            // Gregorian labels are parsed straight into numbers.
            year = Integer.parseInt(mYearAdapter.getData().get(mYearRv.getSelectedPosition()));
            month = Integer.parseInt(mMonthAdapter.getData().get(mMonthRv.getSelectedPosition()));
            day = Integer.parseInt(mDayAdapter.getData().get(mDayRv.getSelectedPosition()));
        } else {
            // The selected lunar rows become a Lunar value, leap flag included, and
            // LunarSolarConverter turns it into Gregorian numbers, so the listener gets the same
            // form in both modes.
            LunarYear chooseYear = mLunarYearAdapter.getData().get(mYearRv.getSelectedPosition());
            LunarMonth chooseMonth = mLunarMonthAdapter.getData().get(mMonthRv.getSelectedPosition());
            LunarDay chooseDay = mLunarDayAdapter.getData().get(mDayRv.getSelectedPosition());

            Lunar lunar = new Lunar();
            lunar.lunarYear = chooseYear.lunarYear;
            lunar.lunarMonth = chooseMonth.month;
            lunar.lunarDay = chooseDay.day;
            lunar.isleap = chooseMonth.isleap;
            Solar solar = LunarSolarConverter.LunarToSolar(lunar);
            year = solar.solarYear;
            month = solar.solarMonth;
            day = solar.solarDay;
        }
        // With no listener the choice is dropped, but the callers still dismiss the dialog.
        if (mOnDayPickerDialogListener != null) {
            mOnDayPickerDialogListener.onDayPickerDialogSureClick(year, month, day);
        }
    }


    /**
     * Needs to be set before the user confirms; until then getData notifies no one.
     */
    public void setOnDayPickerDialogListener(OnDayPickerDialogListener onDayPickerDialogListener) {
        mOnDayPickerDialogListener = onDayPickerDialogListener;
    }

    /**
     * Receives the chosen date as Gregorian year, month and day, whichever calendar was shown.
     */
    public interface OnDayPickerDialogListener {
        void onDayPickerDialogSureClick(int year, int month, int day);
    }
}
