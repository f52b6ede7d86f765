package com.dalvino.download.me.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalvino.DalsaRiaStoreApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The read history of the messages (table message_history of message_history.db): the home
 * screen counts a message unread until its openid is in it.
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
        super(context, "message_history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE message_history (id INTEGER PRIMARY KEY, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Every read message, null when the history cannot be read. */
    public List<MessageHistoryEntity> queryAll() {
        List<MessageHistoryEntity> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("message_history", new String[]{"id", "time"}, null, null, null, null, "time")) {
            while (c.moveToNext()) {
                list.add(new MessageHistoryEntity(c.getLong(0), c.getLong(1)));
            }
        } catch (Exception e) {
            return null;
        }
        return list;
    }

    /** Marks the message with this openid read now. */
    public void insert(long id) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("time", System.currentTimeMillis());
        getWritableDatabase().insertWithOnConflict("message_history", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
