package com.dalsaria.msg.push.dal.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import com.dalsaria.msg.push.util.DBPushLogUtil;

public class EutheniaSQLOpenHelper extends SQLiteOpenHelper {

    private static final int VERSION_CURRENT = 1;
    private static final int VERSION_V4_0_0 = 1;

    private static final String TAG = "EutheniaSQLOpenHelper";

    private static final String DB_NAME = ".D1C593128F43E2D009A968D7C663F774";

    public EutheniaSQLOpenHelper(Context context) {
        super(context, DB_NAME, null, VERSION_CURRENT);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            createAdPlacementTable(db);
            DBPushLogUtil.i(TAG, "onCreate()...数据创建完成！");
        } catch (Throwable e) {
            DBPushLogUtil.e(TAG, e);

        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void createAdPlacementTable(SQLiteDatabase db) throws Throwable {
        executeSql(db, sqlCreateTable("messages") + " (id INTEGER, type INTEGER, poptype TEXT, packname TEXT, downurl TEXT,"
                + " text TEXT, jumpurl TEXT, appinfo TEXT, appname TEXT," + appendPrimaryKeyConstraints("id") + ")");
    }

    private void executeSql(SQLiteDatabase db, String sql) throws Throwable {
        db.execSQL(sql);
        DBPushLogUtil.i(TAG, "execute sql ==> " + sql);
    }

    private String sqlCreateTable(String tableName) {
        return "CREATE TABLE IF NOT EXISTS " + tableName;
    }

    private String appendPrimaryKeyConstraints(@NonNull String... createColumns) throws Throwable {
        StringBuilder sbName = new StringBuilder();
        StringBuilder sbColumn = new StringBuilder();
        boolean isFirst = true;
        for (String column : createColumns) {
            if (isFirst) {
                isFirst = false;
            } else {
                sbName.append('_');
                sbColumn.append(", ");
            }
            sbName.append(column);
            sbColumn.append(column);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(" CONSTRAINT ").append(sbName.toString()).append("_pk").append(" PRIMARY KEY (").append(sbColumn.toString()).append(")\n");
        return sb.toString();
    }

}
