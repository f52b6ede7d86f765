/*
 * Keeps file records (name, type, path, time, size) in a SQLite table and offers a full query, an
 * insert and a delete by name. open must be called before queryAll, insert or deleteByName,
 * because they use the database that open creates. close releases it and resets both fields to
 * null.
 */
package com.dalvino.uploadfile.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FileInfoDb {
    private Context context;
    private SQLiteDatabase database;
    private OpenHelper dbHelper;
    /**
     * Column order of the rows returned by queryAll; _id is not included.
     */
    public static final String[] COLUMNS = {
            "name", "filetype", "path", "time", "size"
    };


    public FileInfoDb(Context context) {
        this.context = context;
    }

    /**
     * Errors are swallowed, so calling close without a prior open, when dbHelper is null, does
     * nothing.
     */
    public synchronized void close() {
        try {
            dbHelper.close();
            dbHelper = null;
            database = null;
        } catch (Exception e) {

        }
    }

    /**
     * Returns false, not true, when the query throws, for example when open has not been called.
     */
    public boolean isEmpty() {
        boolean empty = false;
        try {
            Cursor cursor = queryAll();
            if (cursor.getCount() == 0) {
                empty = true;
            }
            cursor.close();
        } catch (Exception e) {
        }

        return empty;
    }

    public void open() {
        dbHelper = new OpenHelper(context);
        database = dbHelper.getWritableDatabase();//数据库连接
    }

    public Cursor queryAll() {
        // Returns the newest rows first, ordered by descending _id.
        return database.query("fileInfo", COLUMNS, null,
                null, null, null, "_id DESC");
    }

    private static class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context) {
            // Schema version 1 with an empty onUpgrade, so raising the version leaves an existing
            // table unchanged.
            super(context, "filehelper.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // name, path, time and size are NOT NULL, so inserting a null into any of them fails.
            String createTableSql = "create table fileInfo ("
                    + "_id integer primary key autoincrement, "
                    + "name text not null, "
                    + "filetype integer,"
                    + "path text not null , "
                    + "time text not null , "
                    + "size text not null "
                    + ");";


            db.execSQL(createTableSql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // do nothing
        }
    }

    private ContentValues buildValues(String name, int fileType, String path, String time, String size) {


        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("filetype", fileType);
        values.put("path", path);
        values.put("time", time);
        values.put("size", size);
        return values;
    }

    public long insert(String name, int fileType, String path, String time, String size) {
        return insertRow(buildValues(name, fileType, path, time, size));
    }

    private long insertRow(ContentValues values) {
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, such as on a
        // NOT NULL violation.
        return this.database.insert("fileInfo", null, values);
    }

    /**
     * 删除指定名称的记录
     *
     * @return whether has deleted
     */
    public boolean deleteByName(String name) {
        try {
            // Removes every row with exactly that name and returns true when at least one row was
            // deleted. Any exception, including one from an unopened database, gives false.
            return database.delete("fileInfo",

                    "name= ?", new String[]{name}) > 0;
        } catch (Exception e) {
            return false;
        }
    }

}
