package com.dalsaria.msg.push.dal.db.helper;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.support.annotation.Nullable;

import com.dalsaria.msg.push.util.DBPushLogUtil;

import java.io.File;
import java.io.IOException;

public class ContextDbHelper extends ContextWrapper {

    private static final String TAG = ContextDbHelper.class.getSimpleName();

    /**
     * Base constructor.
     *
     * @param base The base context for this ContextWrapper.
     */
    public ContextDbHelper(Context base) {
        super(base);
    }

    @Override
    public File getDatabasePath(String name) {
        File dbFile = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            try {
                dbFile = createFile(Constants.obtainShareDir().getAbsolutePath(), name);
            } catch (Throwable e) {
                DBPushLogUtil.e(TAG, e);
            }
        } else {
            DBPushLogUtil.e(TAG, "Have no SDCard!");
        }
        DBPushLogUtil.i(TAG, "Database file location: " + dbFile);
        return dbFile == null ? super.getDatabasePath(name) : dbFile;
    }

    @Nullable
    private File createFile(String parentPath, String name) throws Throwable {
        File result = null;
        File dir = new File(parentPath);
        if (dir.exists() || dir.mkdirs()) {
            File file = new File(dir, name);
            boolean exists = file.exists();
            if (!exists) {
                try {
                    exists = file.createNewFile();
                } catch (IOException e) {
                    DBPushLogUtil.e(TAG, e);
                }
            }
            if (exists) {
                result = file;
            }
        }
        return result;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getAbsolutePath(), factory, errorHandler);
    }

}
