/*
 * Retrofit service interface in which each method describes one HTTP GET or POST whose arguments
 * become URL query parameters. Each method returns an RxJava Observable that sends the request
 * when it is subscribed. The paths are relative, so they resolve against the base URL of the
 * Retrofit instance built by RetrofitHelper.getInstance, whose Gson converter turns each JSON body
 * into the named type. The ResponseBody methods return the raw body without parsing it, and a null
 * argument leaves that query parameter out of the URL.
 */
package com.dalsaria.calendar.net;

import com.dalsaria.calendar.bean.HistoryBean;
import com.dalsaria.calendar.bean.HistoryDetialBean;
import com.dalsaria.calendar.bean.HuangliBean;
import com.dalsaria.calendar.bean.IpBean;
import com.dalsaria.calendar.bean.JokeBean;
import com.dalsaria.calendar.bean.JokeBeanV2;
import com.dalsaria.calendar.bean.Laohuangli;
import com.dalsaria.calendar.bean.LocationBean;
import com.dalsaria.calendar.bean.QQBean;
import com.dalsaria.calendar.bean.ThemeBean;
import com.dalsaria.calendar.bean.WeatherWrapper;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @desc 网络请求接口；
 */

public interface ICalendarService {

    /**
     * 获取皇历信息；
     * @param date
     * @return
     */
    @GET("calendar/almanac")
    Observable<HuangliBean> getHuangli(@Query("date") String date);

    /**
     * 获取本机ip;       ——ip138；
     * @return
     */
    @GET("ip2city.asp")
    Observable<ResponseBody> getNetIp();

    /**
     * 获得本机所在地理位置和ip
     * @return
     */
    @GET("cityjson/?ie=utf-8")
    Observable<ResponseBody> getNetIpV2();

    /**
     * 根据IP地址获取地理位置
     * @return
     */
    @GET("json")
    Observable<IpBean> getIpCity(@Query("ip") String ip);

    /**
     * 获取老黄历数据；
     * @param whichday
     * @param keys
     * @return
     */
    @POST("laohuangli/d")
    Observable<Laohuangli> getData(@Query("date") String whichday,@Query("key") String keys);

    /**
     * 获取位置信息；
     * @return
     */
    @POST("calendar/getiplookup")
    Observable<LocationBean> getLocation();

    /**
     * 完成各种笑话故事的加载
     * @param page
     * @param pageSize
     * @param key
     * @return
     */
    @GET("joke/content/text.from")
    Observable<JokeBean> getJokeData(@Query("page") String page, @Query("pagesize") String pageSize, @Query("key") String key);

    /**
     * 获取天气信息
     * @param cityCode
     * @param search
     * @return
     */
    @GET("calendar/weather")
    Observable<WeatherWrapper> getWeather(@Query("citycode") String cityCode, @Query("search") String search);

    /**
     * 获取笑话内容
     * @param jokeid
     * @return
     */
    @GET("calendar/newjoke")
    Observable<JokeBeanV2> getJoke(@Query("jokeid") String jokeid);

    /**
     * 获取历史上的今天
     * @return
     */
    @GET("calendar/history")
    Observable<HistoryBean> getHistoryList(@Query("month") String month, @Query("day") String day);

    /**
     * 获取历史上的今天详情
     * @param id
     * @return
     */
    @GET("calendar/historydetail")
    Observable<HistoryDetialBean> getHistoryDetial(@Query("id") String id);

    /**
     * Although this is a POST, key and qq travel in the URL query string, and no body parameter is
     * declared.
     */
    @POST("qqevaluate/qq")
    Observable<QQBean> getQQData(@Query("key") String key, @Query("qq") String qq);

    /**
     * The single argument is sent as the stime query parameter.
     */
    @GET("Calendar/topic")
    Observable<ThemeBean> getTheme(@Query("stime") String data);

    /**
     * Uses the same calendar/weather path as getWeather, but sends only citycode and never a
     * search parameter.
     */
    @GET("calendar/weather")
    Observable<WeatherWrapper> getWeatherBig(@Query("citycode") String cityCode);

    /**
     * Builds exactly the same request as getWeatherBig; the two differ only in name.
     */
    @GET("calendar/weather")
    Observable<WeatherWrapper> getWeatherSmall(@Query("citycode") String cityCode);
}
