/*
 * A ContextWrapper that places database files in the shared external directory from Constants, and
 * falls back to the normal app database path when it cannot. Both openOrCreateDatabase overloads
 * go through getDatabasePath, so any database opened through this context gets the same location.
 */
package com.dalsaria.msg.push.provider.dal.db.helper;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.support.annotation.aa;
import android.support.v4.c.d_2;

import com.dalsaria.msg.push.util.DBPushLogUtil;

import java.io.File;
import java.io.IOException;

public class ContextDbHelper extends ContextWrapper {

    private static final String TAG = ContextDbHelper.class.getSimpleName();

    private Context base;

    public ContextDbHelper(Context base) {
        super(base);
        this.base = base;
    }

    @Override
    public File getDatabasePath(String name) {
        File f = null;

        // The external path is tried only when d_2.b returns PERMISSION_GRANTED for
        // READ_EXTERNAL_STORAGE and storage is "mounted". Otherwise f stays null.
        if (d_2.b(base, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            if ("mounted".equals(Environment.getExternalStorageState())) {
                try {
                    // Errors from creating the directory or file are logged and swallowed, so f
                    // remains null and the fallback below applies.
                    f = createFile(Constants.obtainShareDir().getAbsolutePath(), name);
                } catch (Throwable e) {
                    DBPushLogUtil.e(TAG, e);
                }
            } else {
                DBPushLogUtil.e(TAG, "Have no SDCard!");
            }
            DBPushLogUtil.i(TAG, "Database file location: " + f);
        }
        // fall back to the default location
        if (f == null) {
            f = super.getDatabasePath(name);
        }

        return f;
    }

    /**
     * 如果没有就创建
     *
     * @param filePath 文件路径
     * @return 文件
     * @throws Throwable 异常
     */
    private
    @aa
    File createFile(String filePath, String name) throws Throwable {
        // Makes the directory if needed and an empty file named name inside it. It returns null
        // when either step fails, and an existing file counts as success.
        File result = null;
        File f = new File(filePath);
        if (f.exists() || f.mkdirs()) {
            boolean isFileExists = false;
            f = new File(f, name);
            if (!f.exists()) {
                try {
                    isFileExists = f.createNewFile();
                } catch (IOException e) {
                    DBPushLogUtil.e(TAG, e);
                }
            } else {
                isFileExists = true;
            }
            if (isFileExists) {
                result = f;
            }
        }
        return result;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name,
                                               int mode,
                                               SQLiteDatabase.CursorFactory factory) {

        // The mode argument is ignored, and the database always opens at the resolved path.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);

    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name,
                                               int mode,
                                               SQLiteDatabase.CursorFactory factory,
                                               DatabaseErrorHandler errorHandler) {

        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getAbsolutePath(), factory, errorHandler);
    }

}
