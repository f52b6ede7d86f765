/*
 * Sends statistics reports to a server through StatisticsInteractor and keeps one shared instance.
 * Both report methods subscribe on the computation scheduler and handle the response on the main
 * thread, where success and failure are only logged. pingHost runs the system ping and keeps the
 * first non-empty output line in a static field. reportProgressLog sends that line as the cdn
 * value, so a report made before any ping has produced output sends null there.
 */
package com.dalsaria.flames.ui.base.statistics;

import android.text.TextUtils;

import com.dalsaria.flames.phrike.entity.DownloadEntry;
import com.dalsaria.flames.provider.bll.application.ProviderApplication;
import com.dalsaria.flames.provider.bll.interactor.contract.StatisticsInteractor;
import com.dalsaria.flames.provider.bll.interactor.impl.StatisticsInteractorImpl;
import com.dalsaria.flames.provider.dal.net.http.entity.BaseResponse;
import com.dalsaria.flames.provider.dal.util.LogUtils;
import com.dalsaria.flames.provider.support.bridge.compat.RxCompatObserver;
import com.dalsaria.flames.provider.support.bridge.compat.subscriber.RxCompatException;
import com.dalsaria.flames.ui.util.Tool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class StatisticsTools {

    private StatisticsInteractor interactor = new StatisticsInteractorImpl();

    private StatisticsTools() {
        super();
    }

    static StatisticsTools statisticsTools;

    /**
     * Created on the first call and reused by every later call.
     */
    public static StatisticsTools getInstance() {
        if (statisticsTools == null) {
            statisticsTools = new StatisticsTools();
        }
        return statisticsTools;
    }

    /**
     * First non-empty line of ping output; null until pingHost reads one.
     */
    private static String pingHost = null;

    public static void pingHost(String host) throws IOException {

        // Once a line is cached, later calls return at once; if a ping printed nothing the field
        // stays null and the next call pings again.
        if (pingHost != null) return;
        // The command below sends one echo request (-c1) in quiet mode (-q); a null host reaches
        // ping as the text null through String.valueOf.
        Runtime runtime = Runtime.getRuntime();
        StringBuilder ping = new StringBuilder();
        // host is passed as a single argument so it cannot add further options to ping
        final Process process = runtime.exec(new String[]{"/system/bin/ping", "-q", "-c1", String.valueOf(host)});

        BufferedReader successReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        BufferedReader errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
        String successResult;
        String errorResult;
        try {
            // Standard output is read to its end before the error stream is read, and each line of
            // both is logged.
            while ((successResult = successReader.readLine()) != null) {
                LogUtils.i("http", "ping successResult s " + successResult);
                if (TextUtils.isEmpty(pingHost) && !TextUtils.isEmpty(successResult)) {
                    pingHost = successResult;
                }
                ping.append(successResult);
            }
            while ((errorResult = errorReader.readLine()) != null) {
                LogUtils.i("http", "ping errorResult s " + errorResult);
                ping.append(errorResult);
            }
        } finally {
            // The process is destroyed and both readers closed even when reading throws; the
            // nested finally still closes errorReader if closing successReader fails.
            process.destroy();
            try {
                successReader.close();
            } finally {
                errorReader.close();
            }
        }
    }

    public void messageStatistic(String mid, String mName, String shareUrl, StatisticsType logType) {
        interactor.statisticsMessageInfo(mName, mid, shareUrl, logType.code)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxCompatObserver<BaseResponse>() {
                    // The Disposable is not kept, so the request can't be cancelled from here and
                    // runs until it completes or fails.
                    @Override
                    public void onSubscribeCompat(Disposable d) {

                    }

                    @Override
                    public void onNextCompat(BaseResponse response) {
                        LogUtils.d("whc_test", "统计完成 " + response.toString());
                    }

                    @Override
                    public void onErrorCompat(RxCompatException c) {
                        // The base handler runs before the cause and message are logged.
                        super.onErrorCompat(c);
                        LogUtils.d("whc_test", "统计出错  cause = " + c.getCause() + "   message = " + c.getMessage());
                    }
                });
    }

    public void reportProgressLog(DownloadEntry downloadEntry, final String msg, String error, StatisticsType logType) {

        // Both MAC values are taken with the application context, so no Activity is needed to
        // report.
        String travelMac = Tool.getMacAddress(ProviderApplication.getInstance().getApplication());
        String netMacAddress = Tool.getWifiMacAddress(ProviderApplication.getInstance().getApplication());

        Map params = new HashMap<>();
        params.put("appid", downloadEntry.id);
        params.put("dbid", ProviderApplication.getInstance().getDeviceEid());

        // Null until pingHost has cached a line of ping output.
        params.put("cdn", pingHost);
        params.put("content", msg);
        // Codes and counts are sent as text by appending an empty string, e.g. tryTimes 1 becomes
        // "1".
        params.put("status", logType.code + "");
        params.put("trytimes", downloadEntry.tryTimes + "");
        // The attempt count picks the download URL: 0 gives url1, 1 gives url2, 2 gives url3; any
        // other count, such as 3, leaves downurl out of the map.
        switch (downloadEntry.tryTimes) {
            case 0:
                params.put("downurl", downloadEntry.url1);
                break;
            case 1:
                params.put("downurl", downloadEntry.url2);
                break;
            case 2:
                params.put("downurl", downloadEntry.url3);
                break;
        }
        params.put("mmac", travelMac);
        params.put("nmac", netMacAddress);

        interactor.statisticsDownInfo(params)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxCompatObserver<BaseResponse>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {

                    }

                    @Override
                    public void onNextCompat(BaseResponse response) {
                        // msg is final so the anonymous observer can log it next to the result.
                        LogUtils.d("whc_test", "统计完成 " + response.toString() + "  msg = " + msg);
                    }

                    @Override
                    public void onErrorCompat(RxCompatException c) {
                        super.onErrorCompat(c);
                        LogUtils.d("whc_test", "统计出错  cause = " + c.getCause() + "   message = " + c.getMessage() + "  msg = " + msg);
                    }
                });

    }

}
