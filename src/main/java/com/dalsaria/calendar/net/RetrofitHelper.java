/*
 * Builds Retrofit clients: it picks a server URL by an int code, passes it through Urls.toServer,
 * and fits RxJava2 call adapters and Gson conversion so that service methods return Observables of
 * parsed objects.
 */
package com.dalsaria.calendar.net;

import com.dalsaria.www.okhttp.config.Urls;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class RetrofitHelper {

    /**
     * A new Retrofit is built on every call, and nothing is cached.
     */
    public static Retrofit getInstance(int code) {
        return new Retrofit.Builder()
                .baseUrl(Urls.toServer(baseurl(code)))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private static String baseurl(int code) {
        String url = "";
        // Each URL ends with a slash so that relative endpoint paths append beneath it. Codes
        // other than 1 to 6 match no case and return the empty default.
        switch (code) {
            case 1:
                url = "http://v.juhe.cn/";
                break;
            case 2:
                url = "http://japi.juhe.cn/";
                break;
            case 3:
                url = "http://www.ip138.com/";
                break;
            case 4:
                url = "http://ip-api.com/";
                break;
            case 5:
                url = "http://pv.sohu.com/";
                break;
            case 6:
                url = "http://api.calendar.example/";
                break;
        }
        return url;
    }
}
