/*
 * Shows the current weather and a four-day forecast in a custom layout and keeps it in step with a
 * remote weather service. initWeatherData is the entry point: it draws cached JSON from SpUtil at
 * once, or, when nothing is cached, asks the location service for a city and maps it to a weather
 * code. requestWeather fetches on an io thread and switches to the main thread. There it writes
 * the result and its code back to SpUtil, then hands the result to updateWeahterView, which fills
 * the views and reports today's weather type to the listener. Clicks and focus are wired in
 * onFinishInflate: on a TV a click opens a city picker that feeds requestWeather, and elsewhere
 * the click goes to the listener.
 */
package main.module

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.dalsaria.calendar.R
import com.dalsaria.calendar.bean.LocationBean
import com.dalsaria.calendar.bean.Weather
import com.dalsaria.calendar.bean.WeatherWrapper
import com.dalsaria.calendar.control.view.XImageView
import com.dalsaria.calendar.control.view.XTextView
import com.dalsaria.calendar.net.ICalendarService
import com.dalsaria.calendar.net.RetrofitHelper
import com.dalsaria.calendar.ui.base.BaseRelativeLayout
import com.dalsaria.calendar.ui.main.dialog.CityPickerDialog
import com.dalsaria.calendar.ui.weather.copy.SpUtil
import com.dalsaria.calendar.ui.weather.copy.Utils
import com.dalsaria.calendar.util.BitmapUtil
import com.dalsaria.calendar.util.DateUtils
import com.dalsaria.calendar.util.DeviceUtils
import com.dalsaria.calendar.util.FontUtils
import com.dalsaria.calendar.util.GsonUtils
import com.dalsaria.calendar.util.LocalUtil
import com.dalsaria.calendar.util.StatisticsUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class WeatherView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    BaseRelativeLayout(context, attributeSet, defStyleAttr) {
    /**
     * Set in init from FontUtils and applied to the temperature text views in onFinishInflate.
     */
    private val typeface: Typeface
    /**
     * Receives phone clicks, the first TV focus and background changes; with no listener set,
     * these events are dropped.
     */
    var listener: OnWeatherViewListener? = null
    // The layout's views, looked up by id (in place of the Kotlin Android Extensions synthetics)
    private val tempImd: TextView get() = findViewById<TextView>(R.id.tempImd)!!
    private val todayTempAlldayView: TextView get() = findViewById<TextView>(R.id.todayTempAlldayView)!!
    private val todayWeatherView: TextView get() = findViewById<TextView>(R.id.todayWeatherView)!!
    private val view_weatherview_low_temp1: TextView get() = findViewById<TextView>(R.id.view_weatherview_low_temp1)!!
    private val view_weatherview_low_temp2: TextView get() = findViewById<TextView>(R.id.view_weatherview_low_temp2)!!
    private val view_weatherview_low_temp3: TextView get() = findViewById<TextView>(R.id.view_weatherview_low_temp3)!!
    private val view_weatherview_low_temp4: TextView get() = findViewById<TextView>(R.id.view_weatherview_low_temp4)!!
    private val view_weatherview_high_temp1: TextView get() = findViewById<TextView>(R.id.view_weatherview_high_temp1)!!
    private val view_weatherview_high_temp2: TextView get() = findViewById<TextView>(R.id.view_weatherview_high_temp2)!!
    private val view_weatherview_high_temp3: TextView get() = findViewById<TextView>(R.id.view_weatherview_high_temp3)!!
    private val view_weatherview_high_temp4: TextView get() = findViewById<TextView>(R.id.view_weatherview_high_temp4)!!
    private val view_weahterview_week1: TextView get() = findViewById<TextView>(R.id.view_weahterview_week1)!!
    private val view_weahterview_week2: TextView get() = findViewById<TextView>(R.id.view_weahterview_week2)!!
    private val view_weahterview_week3: TextView get() = findViewById<TextView>(R.id.view_weahterview_week3)!!
    private val view_weahterview_week4: TextView get() = findViewById<TextView>(R.id.view_weahterview_week4)!!
    private val todayWeatherImgView: ImageView get() = findViewById<ImageView>(R.id.todayWeatherImgView)!!
    private val secondWeatherImgView: ImageView get() = findViewById<ImageView>(R.id.secondWeatherImgView)!!
    private val thirdWeatherImgView: ImageView get() = findViewById<ImageView>(R.id.thirdWeatherImgView)!!
    private val fourthWeatherImgView: ImageView get() = findViewById<ImageView>(R.id.fourthWeatherImgView)!!
    private val fifthWeatherImgView: ImageView get() = findViewById<ImageView>(R.id.fifthWeatherImgView)!!

    init {
        // Attaching to this view means the ids above resolve as soon as the constructor finishes.
        LayoutInflater.from(context).inflate(R.layout.view_weatherview, this, true)
        typeface = FontUtils.getTypeFace(context)
    }

    /**
     * Android calls this only when this view is itself inflated from XML, so a WeatherView built
     * in code gets no typeface and no click or focus listeners.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only the temperature views get the font; the weekday and weather-text views keep the
        // layout's font.
        tempImd.typeface = typeface
        todayTempAlldayView.typeface = typeface

        view_weatherview_low_temp1.typeface = typeface
        view_weatherview_high_temp1.typeface = typeface
        view_weatherview_low_temp2.typeface = typeface
        view_weatherview_high_temp2.typeface = typeface
        view_weatherview_low_temp3.typeface = typeface
        view_weatherview_high_temp3.typeface = typeface
        view_weatherview_low_temp4.typeface = typeface
        view_weatherview_high_temp4.typeface = typeface

        // The TV check is made at click time, and the city code chosen in the dialog goes straight
        // to requestWeather, which stores it once the fetch succeeds.
        setOnClickListener {
            StatisticsUtils.clickLocation(context)
            if (DeviceUtils.isRunningOnTv(context)) {
                val dialog = CityPickerDialog(context)
                dialog.show()
                dialog.setOnCityPickerDialogListener { cityCode -> requestWeather(cityCode) }
            } else {
                listener?.onPhoneItemClicked()
            }
        }


        // Because isFirstIn is stored as false after the first TV focus, onWeatherViewFocusedEvent
        // fires only once until that stored value is cleared; later focus changes only read the
        // flag.
        this@WeatherView.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            if (hasFocus && DeviceUtils.isRunningOnTv(context)) {
                val isFirstIn = SpUtil.getBoolean(SpUtil.SpName.DATA, "isFirstIn", true)
                if (isFirstIn) {
                    listener?.onWeatherViewFocusedEvent()
                    SpUtil.putBoolean(SpUtil.SpName.DATA, "isFirstIn", false)
                }
            }
        }
    }

    fun initWeatherData() {
        // Cached weather is shown at once and then refreshed for its city; the location lookup
        // runs only when nothing has been cached yet.
        val weatherGson: String? = SpUtil.getString(SpUtil.SpName.DATA, "weatherData", null)
        if (weatherGson != null) {
            // If the cached JSON cannot be parsed, this skips the cached display and only fetches
            // new data for the stored city.
            val weather: Weather = runCatching { GsonUtils.toBean(
                weatherGson,
                Weather::class.java
            ) }.getOrNull() ?: return requestWeather(SpUtil.getString(SpUtil.SpName.DATA, "weatherCode", null) ?: "101010100")
            // The cached result is drawn first, so the refresh below replaces it only if the
            // network call succeeds.
            updateWeahterView(weather)
            requestWeather(SpUtil.getString(SpUtil.SpName.DATA, "weatherCode", null) ?: "101010100")
        } else {
            // With no cache, the location call runs on an io thread, and each outcome (a true
            // status, a false status, or an error) ends in a requestWeather call on the main
            // thread.
            RetrofitHelper.getInstance(6).create(ICalendarService::class.java).location
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<LocationBean> {
                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(locationBean: LocationBean) {
                            Log.e("DBCalendarActivity", "onNext: ")
                            // When status is false, the default city is requested, as on error.
                            if (locationBean.status) {
                                val cityp = locationBean.code.cityp
                                // A city name with no mapped code falls back to the same default
                                // code used on error.
                                var cityCode = LocalUtil.getCityCode(cityp)
                                if (cityCode == null) {
                                    cityCode = "101010100"
                                }
                                Log.e("DBCalendarActivity", "onNext: $cityp=== $cityCode")

                                requestWeather(cityCode)
                            } else {
                                requestWeather("101010100")
                            }

                        }

                        override fun onError(e: Throwable) {
                            Log.e("DBCalendarActivity", "onError: ")
                            requestWeather("101010100")
                        }

                        override fun onComplete() {

                        }
                    })
        }

    }

    fun requestWeather(weatherCode: String = "101010100") {
        val timeSec = System.currentTimeMillis()
        // Seconds since the epoch, zero-padded to ten digits: 999,999 ms gives 999, which is sent
        // as 0000000999.
        val timestamp = String.format("%010d", timeSec / 1000)
        RetrofitHelper.getInstance(6).create(ICalendarService::class.java).getWeather(weatherCode, timestamp)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<WeatherWrapper> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(weatherWrapper: WeatherWrapper) {
                    // A response with a null code leaves both the cache and the view unchanged.
                    weatherWrapper.code?.let {
                        val json = GsonUtils.toGson(it)
                        // The cache is written before the view is updated, so the next
                        // initWeatherData call shows this result at once; the city code is kept
                        // for that call's refresh and for the five-day screen.
                        SpUtil.putString(SpUtil.SpName.DATA, "weatherData", json)
                        SpUtil.putString(SpUtil.SpName.DATA, "weatherCode", weatherCode)
                        updateWeahterView(it)
                    }

                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    // On failure the listener gets type -1 with the background view, while the
                    // cache and the text views stay as they were.
                    listener?.onChangeWeatherViewBgEvent(-1, findViewById<ImageView>(R.id.weatherView_bg)!!)
                }

                override fun onComplete() {
                }
            })
    }


    // Expects a non-empty area list, at least five weather entries, and day/night arrays of at
    // least three items each. Each day[0] must be a numeric string, mapped to Utils.tqImgs as
    // in iconIndex. Otherwise this throws on the main thread.
    private fun updateWeahterView(result: Weather) {
        //地区信息
        val area = result.area.last()
        // The last area entry is used, and its first item is taken as the city name.
        val cityName = area[0]
        findViewById<XTextView>(R.id.cityNameView)!!.text = cityName
        //气温
        val tempachieved = result.realtime.weather.temperature
        tempImd.text = tempachieved
        //天气
        result.weather.let {
            // it[0] is today, and it[1] to it[4] fill the four forecast slots below. In each info
            // array, index 0 is the type code, 1 the weather text and 2 the temperature; night[2]
            // is shown as the low and day[2] as the high.
            val td = it[0]
            val dayWeather = td.info.day[0]
            // The parsed day type is the background event type; iconIndex maps it to the icon.
            listener?.onChangeWeatherViewBgEvent(Integer.parseInt(dayWeather), findViewById<ImageView>(R.id.weatherView_bg)!!)
            todayWeatherImgView.setImageBitmap(BitmapUtil.getBitmapFromId(context, Utils.tqImgs[iconIndex(dayWeather)]))
            todayWeatherView.text = resources.getString(R.string.today_weather, td.info.day[1])
            todayTempAlldayView.text = resources.getString(R.string.today_temp_allday, td.info.night[2], td.info.day[2])

            //PM2.5
            result.pm25?.let { pm25 ->
                pm25.quality?.let {
                    // Quality text containing the first character gets the good icon, text
                    // containing the second gets the bad icon, and any other text gets the third
                    // icon.
                    if (it.contains("优")) {
                        findViewById<XImageView>(R.id.todayAirQuality)!!.setImageResource(R.drawable.icon_air_quality_good)
                    } else if (it.contains("差")) {
                        findViewById<XImageView>(R.id.todayAirQuality)!!.setImageResource(R.drawable.icon_air_quality_bad)
                    } else {
                        findViewById<XImageView>(R.id.todayAirQuality)!!.setImageResource(R.drawable.icon_air_quality_mama)
                    }
                } ?: findViewById<XImageView>(R.id.todayAirQuality)!!.setImageResource(R.drawable.icon_air_quality_good)
            }

            val td1 = it[1]
            val dayWeather1 = td1.info.day[0]
            secondWeatherImgView.setImageBitmap(BitmapUtil.getBitmapFromId(context, Utils.tqImgs[iconIndex(dayWeather1)]))
            view_weatherview_low_temp1.text = resources.getString(R.string.today_temp_Imd, td1.info.night[2])
            view_weatherview_high_temp1.text = resources.getString(R.string.today_temp_Imd, td1.info.day[2])
            // The weekday from the entry's date, two spaces, then that day's weather text.
            view_weahterview_week1.text ="${DateUtils.getWeekday(td1.date)}  ${td1.info.day[1]}"

            val td2 = it[2]
            val dayWeather2 = td2.info.day[0]
            thirdWeatherImgView.setImageBitmap(BitmapUtil.getBitmapFromId(context, Utils.tqImgs[iconIndex(dayWeather2)]))
            view_weatherview_low_temp2.text = resources.getString(R.string.today_temp_Imd, td2.info.night[2])
            view_weatherview_high_temp2.text = resources.getString(R.string.today_temp_Imd, td2.info.day[2])
            view_weahterview_week2.text ="${DateUtils.getWeekday(td2.date)}  ${td2.info.day[1]}"

            val td3 = it[3]
            val dayWeather3 = td3.info.day[0]
            fourthWeatherImgView.setImageBitmap(BitmapUtil.getBitmapFromId(context, Utils.tqImgs[iconIndex(dayWeather3)]))
            view_weatherview_low_temp3.text = resources.getString(R.string.today_temp_Imd, td3.info.night[2])
            view_weatherview_high_temp3.text = resources.getString(R.string.today_temp_Imd, td3.info.day[2])
            view_weahterview_week3.text ="${DateUtils.getWeekday(td3.date)}  ${td3.info.day[1]}"

            val td4 = it[4]
            val dayWeather4 = td4.info.day[0]
            fifthWeatherImgView.setImageBitmap(BitmapUtil.getBitmapFromId(context, Utils.tqImgs[iconIndex(dayWeather4)]))
            view_weatherview_low_temp4.text = resources.getString(R.string.today_temp_Imd, td4.info.night[2])
            view_weatherview_high_temp4.text = resources.getString(R.string.today_temp_Imd, td4.info.day[2])
            view_weahterview_week4.text ="${DateUtils.getWeekday(td4.date)}  ${td4.info.day[1]}"

        }

    }

    // Codes 0 to 31, and 33, index tqImgs directly; any other code above 31 uses the last image.
    private fun iconIndex(iconStr: String): Int {
        // A non-numeric code throws NumberFormatException here. For example, code 12 gives index
        // 12, 33 gives 33, and 40 gives tqImgs.size - 1.
        val code = Integer.parseInt(iconStr)
        return if (code > 31 && code != 33) Utils.tqImgs.size - 1 else code
    }

    /**
     * Implemented by the host, which decides what a click on a phone or the first TV focus leads
     * to and how the background image is changed.
     */
    interface OnWeatherViewListener {
        fun onWeatherViewFocusedEvent()

        /**
         * type is today's parsed day type code after a successful fetch or cache read, or -1 after
         * a failed fetch.
         */
        fun onChangeWeatherViewBgEvent(type: Int, bgView: ImageView)

        fun onPhoneItemClicked()
    }
}
