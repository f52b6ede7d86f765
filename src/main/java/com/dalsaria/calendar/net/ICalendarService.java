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

import g.a.y;

import k.f0;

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
    y<HuangliBean> getHuangli(@Query("date") String date);

    /**
     * 获取本机ip;       ——ip138；
     * @return
     */
    @GET("ip2city.asp")
    y<f0> getNetIp();

    /**
     * 获得本机所在地理位置和ip
     * @return
     */
    @GET("cityjson/?ie=utf-8")
    y<f0> getNetIpV2();

    /**
     * 根据IP地址获取地理位置
     * @return
     */
    @GET("json")
    y<IpBean> getIpCity(@Query("ip") String ip);

    /**
     * 获取老黄历数据；
     * @param whichday
     * @param keys
     * @return
     */
    @POST("laohuangli/d")
    y<Laohuangli> getData(@Query("date") String whichday,@Query("key") String keys);

    /**
     * 获取位置信息；
     * @return
     */
    @POST("calendar/getiplookup")
    y<LocationBean> getLocation();

    /**
     * 完成各种笑话故事的加载
     * @param page
     * @param pageSize
     * @param key
     * @return
     */
    @GET("joke/content/text.from")
    y<JokeBean> getJokeData(@Query("page") String page, @Query("pagesize") String pageSize, @Query("key") String key);

    /**
     * 获取天气信息
     * @param cityCode
     * @param search
     * @return
     */
    @GET("calendar/weather")
    y<WeatherWrapper> getWeather(@Query("citycode") String cityCode, @Query("search") String search);

    /**
     * 获取笑话内容
     * @param jokeid
     * @return
     */
    @GET("calendar/newjoke")
    y<JokeBeanV2> getJoke(@Query("jokeid") String jokeid);

    /**
     * 获取历史上的今天
     * @return
     */
    @GET("calendar/history")
    y<HistoryBean> getHistoryList(@Query("month") String month, @Query("day") String day);

    /**
     * 获取历史上的今天详情
     * @param id
     * @return
     */
    @GET("calendar/historydetail")
    y<HistoryDetialBean> getHistoryDetial(@Query("id") String id);

    /**
     * Sent as POST, yet both values travel as query parameters rather than in a body.
     */
    @POST("qqevaluate/qq")
    y<QQBean> getQQData(@Query("key") String key, @Query("qq") String qq);

    /**
     * The path starts with a capital C, unlike the other calendar paths. The argument is named
     * data but is sent as stime.
     */
    @GET("Calendar/topic")
    y<ThemeBean> getTheme(@Query("stime") String data);

    /**
     * Same path as getWeather, but sends only citycode and no search parameter.
     */
    @GET("calendar/weather")
    y<WeatherWrapper> getWeatherBig(@Query("citycode") String cityCode);

    /**
     * Builds the same request as getWeatherBig; the two differ only in name.
     */
    @GET("calendar/weather")
    y<WeatherWrapper> getWeatherSmall(@Query("citycode") String cityCode);
}
