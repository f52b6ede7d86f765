/*
 * Opens one writable SQLite database for the push module and shares it process-wide. The holder
 * class defers opening until the first getInstance call, and class initialization makes that
 * happen only once, even with concurrent callers.
 */
package com.dalsaria.msg.push.dal.db.connection;

import android.database.sqlite.SQLiteDatabase;

import com.dalsaria.msg.push.dal.db.helper.ContextDbHelper;
import com.dalsaria.msg.push.dal.db.helper.EutheniaSQLOpenHelper;
import com.dalsaria.msg.push.manager.DBPushManager;

public final class DbConnection {

    private SQLiteDatabase db;

    public static DbConnection getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static DbConnection instance = new DbConnection();
    }

    private DbConnection() {
        // Needs DBPushManager's application context at first use; an exception here fails Holder
        // initialization, so later getInstance calls fail too.
        db = new EutheniaSQLOpenHelper(new ContextDbHelper(DBPushManager.get().getApplicationContext())).getWritableDatabase();
    }

    public SQLiteDatabase getDb() {
        return db;
    }
}
