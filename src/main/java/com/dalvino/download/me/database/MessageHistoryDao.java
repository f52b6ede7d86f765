package com.dalvino.download.me.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalvino.DalsaRiaStoreApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The read history of the messages, which the message centre's detail screen writes (table
 * message_history of flames_message.db): the home screen counts a message unread until its openid is in it.
 */
public class MessageHistoryDao extends SQLiteOpenHelper {
    private static MessageHistoryDao instance;

    public static synchronized MessageHistoryDao getInstance() {
        if (instance == null) {
            instance = new MessageHistoryDao(DalsaRiaStoreApplication.getAppContext());
        }
        return instance;
    }

    private MessageHistoryDao(Context context) {
        super(context, "flames_message.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE message_history (openid TEXT PRIMARY KEY, title TEXT, type TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Every read message, null when the history cannot be read. */
    public List<MessageHistoryEntity> queryAll() {
        List<MessageHistoryEntity> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("message_history", new String[]{"openid", "time"}, null, null, null, null, "time")) {
            while (c.moveToNext()) {
                list.add(new MessageHistoryEntity(c.getLong(0), c.getLong(1)));
            }
        } catch (Exception e) {
            return null;
        }
        return list;
    }
}
