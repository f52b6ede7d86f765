/*
 * Holds one process-wide writable SQLiteDatabase. It is opened once through EutheniaSQLOpenHelper,
 * which is given a ContextDbHelper so the database file path can be redirected.
 */
package com.dalsaria.msg.push.provider.dal.db.connection;

import android.database.sqlite.SQLiteDatabase;

import com.dalsaria.msg.push.manager.DBPushManager;
import com.dalsaria.msg.push.provider.dal.db.helper.ContextDbHelper;
import com.dalsaria.msg.push.provider.dal.db.helper.EutheniaSQLOpenHelper;

public final class DbConnection {

    private static DbConnection mDbConnection;

    private SQLiteDatabase db;

    /**
     * Synchronized, so concurrent first callers all share one instance and the database is opened
     * only once.
     */
    public static synchronized DbConnection getInstance() {
        if (mDbConnection == null) {
            mDbConnection = new DbConnection();
        }
        return mDbConnection;
    }

    private DbConnection() {

        EutheniaSQLOpenHelper openHelper = new EutheniaSQLOpenHelper(new ContextDbHelper(DBPushManager.get().getApplicationContext()));
        db = openHelper.getWritableDatabase();
    }


    public SQLiteDatabase getDb() {
        return db;
    }
}
