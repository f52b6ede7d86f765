package com.dalsaria.flames.provider.bll.interactor.impl;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalsaria.flames.provider.bll.application.ProviderApplication;
import com.dalsaria.flames.provider.bll.interactor.contract.MessageInteractor;
import com.dalsaria.flames.provider.dal.db.model.MessageHistory;
import com.dalsaria.flames.provider.dal.net.http.entity.message.ALLMessagePageData;
import com.dalsaria.flames.provider.dal.net.http.entity.message.MessageData;
import com.dalsaria.flames.ui.util.Tool;
import com.dalsaria.www.okhttp.config.Urls;
import com.dalsaria.www.okhttp.manager.OkHttpClientManager;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The messages: fetched from the store's message endpoint and kept as the last answer, which the
 * detail screen reads back (local list); the read history in the module's database.
 */
public class MessageInteractorImpl implements MessageInteractor {
    /** The store's message-list endpoint (the store's URLs.MESSAGE_DATA_ADD). */
    static final String MESSAGE_LIST = "http://api.storeapi.example/dbapinew/db_message_adv.php";
    private static SQLiteDatabase historyDb;

    @Override
    public Observable<ALLMessagePageData> requestNetMessageList() {
        return Observable.fromCallable(() -> {
            ProviderApplication provider = ProviderApplication.getInstance();
            Context context = provider.getApplication();
            HttpUrl url = HttpUrl.get(Urls.toServer(MESSAGE_LIST)).newBuilder()
                    .addQueryParameter("chanel", provider.getChannel())
                    .addQueryParameter("deviceEid", provider.getDeviceEid())
                    .addQueryParameter("packagename", context.getPackageName())
                    .addQueryParameter("vcode", String.valueOf(Tool.getClientVersionCode(context)))
                    .addQueryParameter("model", Tool.getDeviceName())
                    .addQueryParameter("brand", Tool.getBrandName())
                    .build();
            try (Response response = OkHttpClientManager.getInstance().client().newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("message list: HTTP " + response.code());
                }
                String body = response.body().string();
                ALLMessagePageData data = parse(body);
                prefs().edit().putString("message_list", body).apply();
                return data;
            }
        });
    }

    @Override
    public Observable<ALLMessagePageData> requestLocalMessageList() {
        return Observable.fromCallable(() -> parse(prefs().getString("message_list", "{}")));
    }

    @Override
    public Observable<MessageHistory> saveMessageHistory(MessageHistory messageHistory) {
        return Observable.fromCallable(() -> {
            ContentValues values = new ContentValues();
            values.put("openid", messageHistory.getOpenid());
            values.put("title", messageHistory.getTitle());
            values.put("type", messageHistory.getType());
            values.put("time", messageHistory.getTime());
            historyDb().replace("message_history", null, values);
            return messageHistory;
        });
    }

    /** The answer's messages (none when it has no list), each marked saved when its openid is in the history. */
    private static ALLMessagePageData parse(String body) {
        ALLMessagePageData data = new Gson().fromJson(body, ALLMessagePageData.class);
        if (data.getMessageList() == null) {
            data.setItems(new ArrayList<>());
        }
        for (MessageData message : data.getMessageList()) {
            try (Cursor cursor = historyDb().query("message_history", new String[]{"openid"}, "openid = ?",
                    new String[]{String.valueOf(message.getOpenid())}, null, null, null)) {
                message.setIsSave(cursor.moveToFirst());
            }
        }
        return data;
    }

    private static SharedPreferences prefs() {
        return ProviderApplication.getInstance().getApplication().getSharedPreferences("flames_message", Context.MODE_PRIVATE);
    }

    private static synchronized SQLiteDatabase historyDb() {
        if (historyDb == null) {
            historyDb = new SQLiteOpenHelper(ProviderApplication.getInstance().getApplication(), "flames_message.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE message_history (openid TEXT PRIMARY KEY, title TEXT, type TEXT, time INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
        }
        return historyDb;
    }
}
