package com.dalsaria.flames.phrike.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalsaria.flames.phrike.config.DownloadConfig;
import com.dalsaria.flames.phrike.entity.DownloadEntry;
import com.dalsaria.flames.phrike.entity.DownloadStatus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The downloads kept across starts: one row an entry, by id, with its first url and status. */
public class DBController {
    private static DBController instance;
    private final SQLiteDatabase db;

    private DBController(Context context) {
        db = new SQLiteOpenHelper(context, "phrike_download.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE download_entry (id TEXT PRIMARY KEY, url TEXT, status TEXT, entry BLOB)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    /** Opens the database of the context DownloadConfig holds (set at registration). */
    public static synchronized DBController getInstance() {
        if (instance == null) {
            instance = new DBController(DownloadConfig.context);
        }
        return instance;
    }

    public synchronized void newOrUpdate(DownloadEntry entry) {
        ContentValues values = new ContentValues();
        values.put("id", entry.id);
        values.put("url", entry.url1);
        values.put("status", entry.status.name());
        values.put("entry", toBytes(entry));
        db.replace("download_entry", null, values);
    }

    public synchronized void delete(DownloadEntry entry) {
        db.delete("download_entry", "id = ?", new String[]{entry.id});
    }

    public DownloadEntry queryById(String id) {
        List<DownloadEntry> list = query("id = ?", new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    public DownloadEntry queryByUrl(String url) {
        List<DownloadEntry> list = query("url = ?", new String[]{String.valueOf(url)});
        return list.isEmpty() ? null : list.get(0);
    }

    public List<DownloadEntry> queryAll() {
        return query(null, null);
    }

    /** The stored status of an entry, null when there is none. */
    public DownloadStatus findState(String id) {
        DownloadEntry entry = queryById(id);
        return entry == null ? null : entry.status;
    }

    private synchronized List<DownloadEntry> query(String where, String[] args) {
        List<DownloadEntry> list = new ArrayList<>();
        try (Cursor cursor = db.query("download_entry", new String[]{"entry"}, where, args, null, null, null)) {
            while (cursor.moveToNext()) {
                list.add(fromBytes(cursor.getBlob(0)));
            }
        }
        return list;
    }

    private static byte[] toBytes(DownloadEntry entry) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(entry);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static DownloadEntry fromBytes(byte[] bytes) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return (DownloadEntry) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
