/*
 * Shows today's live weather and a five-day forecast, each day with its Gregorian and lunar date.
 * onCreate binds the views, hides the data areas and calls initData, which reads the stored city
 * code and starts queryWeather. queryWeather asks the weather service on an IO thread and handles
 * the reply on the main thread. The reply's completeness check picks between the no-data area and
 * setData, which fills every view. onStop hides the data again, onRestart queries anew, and
 * onDestroy disposes the pending requests gathered in mDisposables.
 */
package com.dalsaria.calendar.ui.five;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import com.dalsaria.calendar.R;
import com.dalsaria.calendar.bean.Weather;
import com.dalsaria.calendar.bean.WeatherWrapper;
import com.dalsaria.calendar.bean.date.Lunar;
import com.dalsaria.calendar.bean.date.Solar;
import com.dalsaria.calendar.control.view.XImageView;
import com.dalsaria.calendar.control.view.XRelativeLayout;
import com.dalsaria.calendar.control.view.XTextView;
import com.dalsaria.calendar.net.ICalendarService;
import com.dalsaria.calendar.net.RetrofitHelper;
import com.dalsaria.calendar.ui.base.BaseFocusActivity;
import com.dalsaria.calendar.ui.weather.copy.SpUtil;
import com.dalsaria.calendar.ui.weather.copy.Utils;
import com.dalsaria.calendar.util.BitmapUtil;
import com.dalsaria.calendar.util.DateUtils;
import com.dalsaria.calendar.util.LocalUtil;
import com.dalsaria.calendar.util.LunarSolarConverter;
import com.dalsaria.calendar.util.TextUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 五天天气 详情 弹窗
 */

public class FiveDaysWeatherActivity extends BaseFocusActivity {

    private static final String TAG = "FiveDaysWeatherActivity";
    /**
     * Views of the first (today) area, filled from the live block, today's forecast entry, the
     * wind block, the life hints and the date of forecast entry 0.
     */
    private XTextView mTempImdTv,
            mTianQiImdTv,
            mTianqiAllDayTv,
            mTodayDateTv,
            mTodayNongliTv,
            mWindRateTv,
            mClotheRateTv,
            mCarRateTv,
            mWindDesTv;

    /**
     * Lunar date text for forecast days two to five; the digit is the list position plus one, so
     * mNongli2Tv shows weatherEntities.get(1).
     */
    private XTextView mNongli2Tv,
            mNongli3Tv,
            mNongli4Tv,
            mNongli5Tv;

    /**
     * Today's condition icon, mapped through Utils.tqImgs, and the air-quality icon chosen from
     * the pm25 quality text.
     */
    private XImageView mTianqiIconIv,
            mAirQualityIv;

    /**
     * Date, temperature range and condition text for forecast days two to five, numbered like the
     * lunar fields.
     */
    private XTextView mDate2Tv,
            mDate3Tv,
            mDate4Tv,
            mDate5Tv,
            mTemp2Tv,
            mTemp3Tv,
            mTemp4Tv,
            mTemp5Tv,
            mTianqi2Tv,
            mTianqi3Tv,
            mTianqi4Tv,
            mTianqi5Tv;

    private XImageView mTianqi2Iv,
            mTianqi3Iv,
            mTianqi4Iv,
            mTianqi5Iv;


    /**
     * The five forecast areas switch together, always opposite to mNoDataArea, and only through
     * showDataView.
     */
    private XRelativeLayout mFirstArea,
            mSecondArea,
            mThirdArea,
            mFourthArea,
            mFifthArea,
            mNoDataArea;


    /**
     * City code sent with each query; initData reloads it from storage, and queryWeather replaces
     * a null or empty value before use.
     */
    private String mWeatherCode;

    /**
     * Collects the subscription of every query, including repeats from onRestart, so onDestroy can
     * dispose all of them at once.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Reads the code again on each call, so a code stored while the activity was stopped is used
     * when onRestart calls this.
     */
    private void initData() {
        // The default is null, so a missing key reaches the empty check in queryWeather rather
        // than being sent as is.
        mWeatherCode = SpUtil.getString(SpUtil.SpName.DATA, "weatherCode", null);
        queryWeather();
    }

    private void initView() {
        mFirstArea = findViewById(R.id.activity_five_days_weather_first_area_xrl);
        mSecondArea = findViewById(R.id.activity_five_days_weather_second_area_xrl);
        mThirdArea = findViewById(R.id.activity_five_days_weather_third_area_xrl);
        mFourthArea = findViewById(R.id.activity_five_days_weather_fourth_area_xrl);
        mFifthArea = findViewById(R.id.activity_five_days_weather_fifth_area_xrl);
        mNoDataArea = findViewById(R.id.activity_five_days_weather_no_data_xrl);

        mTempImdTv = findViewById(R.id.activity_five_days_weather_tmp_imd_xtv);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/circula_num.otf");
        mTempImdTv.setTypeface(typeface);

        mTianQiImdTv = findViewById(R.id.activity_five_days_weather_tianqi_imd_xtv);
        mTianqiIconIv = findViewById(R.id.activity_five_days_weather_today_tianqi_icon_xiv);
        mAirQualityIv = findViewById(R.id.activity_five_days_weather_air_quality_xiv);
        mTianqiAllDayTv = findViewById(R.id.activity_five_days_weather_tianqi_all_day_xtv);
        mTodayDateTv = findViewById(R.id.activity_five_days_weather_today_date_xtv);
        mTodayNongliTv = findViewById(R.id.activity_five_days_weather_today_nongli_xtv);
        mWindRateTv = findViewById(R.id.activity_five_days_weather_today_wind_xtv);
        mClotheRateTv = findViewById(R.id.activity_five_days_weather_today_clothe_xtv);
        mCarRateTv = findViewById(R.id.activity_five_days_weather_today_car_xtv);
        mWindDesTv = findViewById(R.id.activity_five_days_weather_today_wind_des_xtv);

        mDate2Tv = findViewById(R.id.activity_five_days_weather_second_date_xtv);
        mDate3Tv = findViewById(R.id.activity_five_days_weather_third_date_xtv);
        mDate4Tv = findViewById(R.id.activity_five_days_weather_forth_date_xtv);
        mDate5Tv = findViewById(R.id.activity_five_days_weather_fifth_date_xtv);

        mNongli2Tv = findViewById(R.id.activity_five_days_weather_second_nongli_xtv);
        mNongli3Tv = findViewById(R.id.activity_five_days_weather_third_nongli_xtv);
        mNongli4Tv = findViewById(R.id.activity_five_days_weather_forth_nongli_xtv);
        mNongli5Tv = findViewById(R.id.activity_five_days_weather_fifth_nongli_xtv);

        mTemp2Tv = findViewById(R.id.activity_five_days_weather_second_temp_xtv);
        mTemp3Tv = findViewById(R.id.activity_five_days_weather_third_temp_xtv);
        mTemp4Tv = findViewById(R.id.activity_five_days_weather_forth_temp_xtv);
        mTemp5Tv = findViewById(R.id.activity_five_days_weather_fifth_temp_xtv);

        mTianqi2Tv = findViewById(R.id.activity_five_days_weather_second_tianqi_xtv);
        mTianqi3Tv = findViewById(R.id.activity_five_days_weather_third_tianqi_xtv);
        mTianqi4Tv = findViewById(R.id.activity_five_days_weather_forth_tianqi_xtv);
        mTianqi5Tv = findViewById(R.id.activity_five_days_weather_fifth_tianqi_xtv);

        mTianqi2Iv = findViewById(R.id.activity_five_days_weather_second_tianqi_xiv);
        mTianqi3Iv = findViewById(R.id.activity_five_days_weather_third_tianqi_xiv);
        mTianqi4Iv = findViewById(R.id.activity_five_days_weather_forth_tianqi_xiv);
        mTianqi5Iv = findViewById(R.id.activity_five_days_weather_fifth_tianqi_xiv);
    }

    private void queryWeather() {
        // With no stored code the request falls back to the city code LocalUtil returns for
        // "beijing"; the fallback is kept in mWeatherCode until initData reloads it.
        if (TextUtil.isEmpty(mWeatherCode)) {
            mWeatherCode = LocalUtil.getCityCode("beijing");
        }
        // The request also carries today's date from DateUtils.getNowDateShort; it runs on the IO
        // scheduler, and results come back on the main thread because onNext writes to views.
        RetrofitHelper.getInstance(6)
                .create(ICalendarService.class)
                .getWeather(mWeatherCode, DateUtils.getNowDateShort())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WeatherWrapper>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registering the disposable here is what lets onDestroy cancel a request
                        // that has not answered yet.
                        mDisposables.add(disposable);

                    }

                    @Override
                    public void onNext(WeatherWrapper weatherWrapper) {
                        // A null payload changes nothing, so the areas keep whatever state
                        // onCreate or onStop left them in.
                        Weather weather = weatherWrapper.code;
                        if (weather != null) {
                            // Entry 2 of today's night list is the night temperature setData
                            // shows; when it is empty the reply counts as no data, the no-data
                            // area is shown and setData is not run.
                            if (TextUtil.isEmpty(weather.weather.get(0).info.night.get(2))) {
                                showDataView(false);
                            } else {
                                showDataView(true);
                                setData(weather);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors are only printed, so the screen keeps its current state, usually
                        // the no-data area.
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Expects at least five forecast entries, each with day and night lists of at least three
     * items, dates as year-month-day joined by '-', and numeric icon codes; otherwise the list or
     * parse calls throw.
     */
    private void setData(Weather weather) {
        //实况天气,温度,风力
        Weather.RealtimeEntity.WeatherEntity realtime = weather.realtime.weather;
        // The temperature is the service's raw string with "°c" appended.
        mTempImdTv.setText(realtime.temperature + "°c");
        mTianQiImdTv.setText(realtime.info);

        String iconStr = realtime.img;
        if (!TextUtil.isEmpty(iconStr)) {
            // Same mapping as iconIndex: a code above 31 other than 33 uses the last tqImgs entry,
            // so "32" gives tqImgs.length - 1, "33" stays 33 and "7" stays 7. An empty code leaves
            // the previous icon in place.
            if (Integer.parseInt(iconStr) > 31 && Integer.parseInt(iconStr) != 33) {
                iconStr = String.valueOf(Utils.tqImgs.length - 1);
            }
            Bitmap drawable = BitmapUtil.getBitmapFromId(this, Utils.tqImgs[Integer.parseInt(iconStr)]);
            mTianqiIconIv.setImageBitmap(drawable);
        }

        Weather.RealtimeEntity.WindEntity wind = weather.realtime.wind;
        //风向，风力
        mWindDesTv.setText(wind.direct);
        //风力直接显示
        mWindRateTv.setText(wind.power);

        //穿衣，洗车
        Weather.LifeBean.InfoBeanX life = weather.getLife().getInfo();
        // Only the first entry of the clothing and car-wash lists is shown.
        mClotheRateTv.setText(life.getChuanyi().get(0));
        mCarRateTv.setText(life.getXiche().get(0));

        //5天天气
        List<Weather.WeatherEntity> weatherEntities = weather.weather;
        Weather.WeatherEntity todayWeather = weatherEntities.get(0);
        // Format arguments are today's condition text (day entry 1), then the night temperature
        // (night entry 2), then the day temperature (day entry 2), in the order the string
        // resource expects.
        mTianqiAllDayTv.setText(getResources().getString(R.string.temperature_range_today, todayWeather.info.day.get(1), todayWeather.info.night.get(2), todayWeather.info.day.get(2)));

        //空气质量
        String q = weather.pm25.quality;

        // Matched by substring in this order, so text containing both 优 and 差 gets the good icon,
        // and any text with neither gets the third icon.
        if (q.contains("优")) {
            mAirQualityIv.setImageResource(R.drawable.icon_air_quality_good);
        } else if (q.contains("差")) {
            mAirQualityIv.setImageResource(R.drawable.icon_air_quality_bad);
        } else {
            mAirQualityIv.setImageResource(R.drawable.icon_air_quality_mama);
        }
        //其余
        mTodayDateTv.setText(getResources().getString(R.string.five_days_today_date, DateUtils.getDayOfMonth(DateUtils.formatDateToDate(todayWeather.date)), DateUtils.getWeekday(todayWeather.date)));
        // Year, month and day are parsed with Integer.valueOf, so zero-padded parts such as "05"
        // become 5.
        String[] split = todayWeather.date.split("-");
        // One Solar object serves all five days: each conversion reads it before the next day's
        // fields overwrite it, so convert-then-overwrite must stay in that order.
        Solar solar = new Solar();
        solar.solarYear = Integer.valueOf(split[0]);
        solar.solarMonth = Integer.valueOf(split[1]);
        solar.solarDay = Integer.valueOf(split[2]);
        String s = "setData: =" + solar.solarYear + solar.solarMonth + solar.solarDay;
        Lunar lunar = LunarSolarConverter.SolarToLunar(solar);
        // Lunar text is the month name from getMonthOfNongli followed directly by the day string,
        // with no separator.
        mTodayNongliTv.setText(Lunar.getMonthOfNongli(lunar.lunarMonth) + Lunar.getChinaDayString(lunar.lunarDay));

        // Days two to five repeat the same steps for list positions 1 to 4, using the other-day
        // resources; their temperature range passes night entry 2 then day entry 2.
        Weather.WeatherEntity day2Weather = weatherEntities.get(1);
        mDate2Tv.setText(getResources().getString(R.string.five_days_other_date, DateUtils.getDayOfMonth(DateUtils.formatDateToDate(day2Weather.date)), DateUtils.getWeekday(day2Weather.date)));
        String[] split2 = day2Weather.date.split("-");
        solar.solarYear = Integer.valueOf(split2[0]);
        solar.solarMonth = Integer.valueOf(split2[1]);
        solar.solarDay = Integer.valueOf(split2[2]);
        Lunar day1Lunar = LunarSolarConverter.SolarToLunar(solar);
        mNongli2Tv.setText((Lunar.getMonthOfNongli(day1Lunar.lunarMonth) + Lunar.getChinaDayString(day1Lunar.lunarDay)));
        mTemp2Tv.setText(getResources().getString(R.string.temperature_range_other_today, day2Weather.info.night.get(2), day2Weather.info.day.get(2)));
        mTianqi2Tv.setText(day2Weather.info.day.get(1));
        // Day entry 0 holds the icon code, day entry 1 the condition text.
        String day2IconStr = day2Weather.info.day.get(0);
        // The forecast icon code is mapped to tqImgs like the realtime one, so it must be numeric.
        Bitmap drawable = BitmapUtil.getBitmapFromId(this, Utils.tqImgs[iconIndex(day2IconStr)]);
        mTianqi2Iv.setImageBitmap(drawable);

        // Third day, list position 2, written to the views numbered 3.
        Weather.WeatherEntity day3Weather = weatherEntities.get(2);
        mDate3Tv.setText(getResources().getString(R.string.five_days_other_date, DateUtils.getDayOfMonth(DateUtils.formatDateToDate(day3Weather.date)), DateUtils.getWeekday(day3Weather.date)));
        String[] split3 = day3Weather.date.split("-");
        solar.solarYear = Integer.valueOf(split3[0]);
        solar.solarMonth = Integer.valueOf(split3[1]);
        solar.solarDay = Integer.valueOf(split3[2]);
        Lunar day2Lunar = LunarSolarConverter.SolarToLunar(solar);
        mNongli3Tv.setText((Lunar.getMonthOfNongli(day2Lunar.lunarMonth) + Lunar.getChinaDayString(day2Lunar.lunarDay)));
        mTemp3Tv.setText(getResources().getString(R.string.temperature_range_other_today, day3Weather.info.night.get(2), day3Weather.info.day.get(2)));
        mTianqi3Tv.setText(day3Weather.info.day.get(1));
        String day3IconStr = day3Weather.info.day.get(0);
        drawable = BitmapUtil.getBitmapFromId(this, Utils.tqImgs[iconIndex(day3IconStr)]);
        mTianqi3Iv.setImageBitmap(drawable);

        // Fourth day, list position 3, written to the views numbered 4.
        Weather.WeatherEntity day4Weather = weatherEntities.get(3);
        mDate4Tv.setText(getResources().getString(R.string.five_days_other_date, DateUtils.getDayOfMonth(DateUtils.formatDateToDate(day4Weather.date)), DateUtils.getWeekday(day4Weather.date)));
        String[] split4 = day4Weather.date.split("-");
        solar.solarYear = Integer.valueOf(split4[0]);
        solar.solarMonth = Integer.valueOf(split4[1]);
        solar.solarDay = Integer.valueOf(split4[2]);
        Lunar day3Lunar = LunarSolarConverter.SolarToLunar(solar);
        mNongli4Tv.setText((Lunar.getMonthOfNongli(day3Lunar.lunarMonth) + Lunar.getChinaDayString(day3Lunar.lunarDay)));
        mTemp4Tv.setText(getResources().getString(R.string.temperature_range_other_today, day4Weather.info.night.get(2), day4Weather.info.day.get(2)));
        mTianqi4Tv.setText(day4Weather.info.day.get(1));
        String day4IconStr = day4Weather.info.day.get(0);
        drawable = BitmapUtil.getBitmapFromId(this, Utils.tqImgs[iconIndex(day4IconStr)]);
        mTianqi4Iv.setImageBitmap(drawable);

        // Fifth and last day, list position 4; a forecast list shorter than five entries throws
        // here.
        Weather.WeatherEntity day5Weather = weatherEntities.get(4);
        mDate5Tv.setText(getResources().getString(R.string.five_days_other_date, DateUtils.getDayOfMonth(DateUtils.formatDateToDate(day5Weather.date)), DateUtils.getWeekday(day5Weather.date)));
        String[] split5 = day5Weather.date.split("-");
        solar.solarYear = Integer.valueOf(split5[0]);
        solar.solarMonth = Integer.valueOf(split5[1]);
        solar.solarDay = Integer.valueOf(split5[2]);
        Lunar day4Lunar = LunarSolarConverter.SolarToLunar(solar);
        mNongli5Tv.setText((Lunar.getMonthOfNongli(day4Lunar.lunarMonth) + Lunar.getChinaDayString(day4Lunar.lunarDay)));
        mTemp5Tv.setText(getResources().getString(R.string.temperature_range_other_today, day5Weather.info.night.get(2), day5Weather.info.day.get(2)));
        mTianqi5Tv.setText(day5Weather.info.day.get(1));
        String day5IconStr = day5Weather.info.day.get(0);
        drawable = BitmapUtil.getBitmapFromId(this, Utils.tqImgs[iconIndex(day5IconStr)]);
        mTianqi5Iv.setImageBitmap(drawable);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before showDataView, since showDataView dereferences the area fields;
        // the no-data area then stays visible until a complete reply arrives.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_five_days_weather);
        initView();
        showDataView(false);
        initData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the forecast when the activity stops. Only a query response that passes the
        // night-temperature check shows it again: onRestart asks anew.
        showDataView(false);
    }

    @Override
    protected void onRestart() {
        // Pairs with onStop: each return from the stopped state starts a fresh query with the
        // reloaded city code.
        super.onRestart();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes every pending query, so no reply reaches onNext and writes to the
        // views of a destroyed activity.
        mDisposables.clear();
        super.onDestroy();
    }

    /**
     * Turns a forecast icon code into an index into Utils.tqImgs: "40" gives tqImgs.length - 1,
     * "33" gives 33, "12" gives 12; a non-numeric code throws NumberFormatException.
     */
    private int iconIndex(String iconStr) {
        int code = Integer.parseInt(iconStr);
        return (code > 31 && code != 33) ? Utils.tqImgs.length - 1 : code;
    }

    /**
     * 切换 数据展示View
     *
     * @param canShow 是否可以展示 数据存在的UI
     */
    public void showDataView(boolean canShow) {
        // INVISIBLE rather than GONE keeps each area's space in the layout, so switching states
        // does not move the other views.
        if (canShow) {
            mFirstArea.setVisibility(View.VISIBLE);
            mSecondArea.setVisibility(View.VISIBLE);
            mThirdArea.setVisibility(View.VISIBLE);
            mFourthArea.setVisibility(View.VISIBLE);
            mFifthArea.setVisibility(View.VISIBLE);
            mNoDataArea.setVisibility(View.INVISIBLE);
        } else {
            mFirstArea.setVisibility(View.INVISIBLE);
            mSecondArea.setVisibility(View.INVISIBLE);
            mThirdArea.setVisibility(View.INVISIBLE);
            mFourthArea.setVisibility(View.INVISIBLE);
            mFifthArea.setVisibility(View.INVISIBLE);
            mNoDataArea.setVisibility(View.VISIBLE);
        }
    }
}
