/*
 * Maps entities of type T to rows of one SQLite table, taken from the shared DbConnection
 * instance, and gives subclasses insert, update, upsert, delete and query over that table.
 * Subclasses supply the table name, the column values for insert and for update, the primary-key
 * values and a cursor parser. Each write first checks whether the current thread already holds the
 * database connection. If it does, the write runs at once under this object's monitor; if not, it
 * is wrapped in its own transaction. Upserts first look each entity up by primary key, update the
 * rows that match and then insert the rest together.
 */
package com.dalsaria.msg.push.dal.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.msg.push.dal.db.connection.DbConnection;
import com.dalsaria.msg.push.dal.db.connection.DbLockedHandler;
import com.dalsaria.msg.push.dal.db.helper.DbSelection;
import com.dalsaria.msg.push.provider.dal.db.util.DbUtil;
import com.dalsaria.msg.push.util.CollectionUtil;
import com.dalsaria.msg.push.util.DBPushLogUtil;
import com.dalsaria.msg.push.util.usage.Func0E;
import com.dalsaria.msg.push.util.usage.Func0RE;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base class for table-specific DAOs; reads run without the lock or a transaction, and only writes
 * go through the lock-and-transaction path.
 */
public abstract class BaseDaoImpl<T> implements BaseDao<T> {
    private static final String TAG = BaseDaoImpl.class.getSimpleName();
    /**
     * The monitor is the DAO instance itself, so code elsewhere that synchronizes on the same DAO
     * object contends with every write made here.
     */
    private final Object lock = this;

    @NonNull
    protected abstract String getTableName();

    @NonNull
    protected abstract ContentValues insertContentValues(T entity);

    @NonNull
    protected abstract ContentValues updateContentValues(T entity);

    /**
     * A null or empty result means the entity has no usable key, and the key-based query, update
     * and upsert paths then skip the update or fall back to insert.
     */
    @Nullable
    protected abstract ContentValues pkContentValues(T entity);

    /**
     * Called once per row while the cursor is already positioned on that row; it must not move or
     * close the cursor.
     */
    protected abstract T parseFromCursor(Cursor cursor);

    /**
     * Builds a "key = ?" selection joined by "and" from the primary key values;
     * returns null if there are no keys or any key value is null.
     */
    @Nullable
    protected DbSelection generatePkSelection(T entity) {
        if (entity == null) {
            return null;
        }
        ContentValues pkContentValues = pkContentValues(entity);
        if (pkContentValues == null || pkContentValues.size() <= 0) {
            return null;
        }
        // Example: key values {id=5, type="a"} give " id = ?  and type = ? " with args ["5", "a"].
        StringBuilder builder = new StringBuilder();
        String[] args = new String[pkContentValues.size()];

        boolean first = true;
        for (int i = 0; i < pkContentValues.size(); i++) {
            // Keys and args are read by the same index from the same key set, so each placeholder
            // lines up with its argument even though the key order is not fixed.
            String key = (String) pkContentValues.keySet().toArray()[i];
            if (first) {
                builder.append(' ').append(key).append(" = ? ");
                first = false;
            } else {
                builder.append(" and ").append(key).append(" = ? ");
            }
            args[i] = pkContentValues.getAsString(key);
            // One missing key value voids the whole selection rather than matching rows on fewer
            // columns.
            if (args[i] == null) {
                return null;
            }
        }
        return new DbSelection(builder.toString(), args);
    }

    @Override
    public void insert(final T data) throws Throwable {
        if (data == null) {
            return;
        }
        final ContentValues values = insertContentValues(data);
        // isDbLockedByCurrentThread is true when this thread already holds the connection, for
        // example inside executeInTx. The write then joins that work instead of opening a
        // transaction of its own.
        if (getDatabase().isDbLockedByCurrentThread()) {
            synchronized (lock) {
                rawInsertInternal(getTableName(), values);
            }
        } else {
            // Without an outer transaction, the insert is wrapped in one so it commits or rolls
            // back on its own.
            executeInTx(new Func0E() {
                @Override
                public void call() throws Throwable {
                    synchronized (lock) {
                        rawInsertInternal(getTableName(), values);
                    }
                }
            });
        }
    }

    @Override
    public void insert(T[] data) throws Throwable {
        if (CollectionUtil.isEmpty(data)) {
            return;
        }
        // Arrays.asList wraps the array without copying it, so the list insert sees the same
        // elements.
        insert(Arrays.asList(data));
    }

    @Override
    public void insert(List<T> dataList) throws Throwable {
        if (dataList == null) {
            return;
        }
        int size = dataList.size();
        if (size > 0) {
            final ContentValues[] cvArray = new ContentValues[size];
            for (int i = 0; i < size; i++) {
                // All rows are converted before any database work starts, so an exception from
                // insertContentValues leaves the table untouched.
                cvArray[i] = insertContentValues(dataList.get(i));
            }
            // The bulk rawInsert runs every row in one transaction, so a failed row rolls back the
            // whole batch.
            rawInsert(getTableName(), cvArray);
        }
    }

    @Nullable
    @Override
    public T query(T data) throws Throwable {
        if (data == null) {
            return null;
        }
        DbSelection selection = generatePkSelection(data);
        if (selection == null) {
            return null;
        }
        // Only the first matching row is returned; if the key matches more than one row, the rest
        // are ignored.
        List<T> templateList = query(null, selection.getSelection(), selection.getSelectionArgs(), null);
        if (templateList == null || templateList.isEmpty()) {
            return null;
        }
        return templateList.get(0);
    }

    @Override
    public void update(final T data) throws Throwable {
        if (data == null) {
            return;
        }
        // The update values are built before the key check. An entity without a usable key is then
        // dropped silently, with no insert.
        final ContentValues values = updateContentValues(data);
        final DbSelection pkSelection = generatePkSelection(data);
        if (pkSelection == null) {
            return;
        }
        if (getDatabase().isDbLockedByCurrentThread()) {
            synchronized (lock) {
                rawUpdateInternal(getTableName(), values,
                        pkSelection.getSelection(), pkSelection.getSelectionArgs());
            }
        } else {
            executeInTx(new Func0E() {
                @Override
                public void call() throws Throwable {
                    synchronized (lock) {
                        rawUpdateInternal(getTableName(), values,
                                pkSelection.getSelection(), pkSelection.getSelectionArgs());
                    }
                }
            });
        }
    }

    /**
     * Null input is ignored. Otherwise the entity is updated if a row with its key exists, and
     * inserted if not.
     */
    @Override
    public void insertOrUpdate(T data) throws Throwable {
        if (data == null) {
            return;
        }
        T returnValue = updateOrReturn(data);
        if (returnValue != null) {
            insert(returnValue);
        }
    }

    @Override
    public void insertOrUpdate(List<T> dataList) throws Throwable {
        if (CollectionUtil.isEmpty(dataList)) {
            return;
        }
        // The entities that need inserting are collected and written in one bulk insert at the
        // end. Each update before that runs on its own, so an insert failure does not undo the
        // updates.
        List<T> saveList = null;
        for (T template : dataList) {
            T returnValue = updateOrReturn(template);
            if (returnValue != null) {
                if (saveList == null) {
                    saveList = new ArrayList<>();
                }
                saveList.add(returnValue);
            }
        }
        if (saveList != null && !saveList.isEmpty()) {
            insert(saveList);
        }
    }

    @Override
    public void insertOrUpdate(T[] dataList) throws Throwable {
        if (CollectionUtil.isEmpty(dataList)) {
            return;
        }
        // Wraps the array as a list and runs the list upsert on it.
        insertOrUpdate(java.util.Arrays.asList(dataList));
    }

    /**
     * update 和 query
     * 是update返回null, 否则返回对应data
     */
    @Nullable
    private T updateOrReturn(T data) throws Throwable {
        if (data == null) {
            return null;
        }
        DbSelection selection = generatePkSelection(data);
        if (selection == null) {
            // An entity with no usable key is passed back for insert rather than dropped, unlike
            // update(T), which skips such entities.
            return data;
        }
        String where = selection.getSelection();
        String[] selectionArgs = selection.getSelectionArgs();
        // The existence check and the update run as separate steps without an enclosing
        // transaction. A row can change between the two unless the caller holds a transaction.
        List<T> existTemplateList = query(null, where, selectionArgs, null);
        if (existTemplateList != null && !existTemplateList.isEmpty()) {
            ContentValues values = updateContentValues(data);
            // The same where clause and args found the row, so the update hits exactly the rows
            // that the lookup saw.
            rawUpdate(getTableName(), values, where, selectionArgs);
            return null;
        }
        return data;
    }

    @Override
    public List<T> query(@Nullable String[] columns, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) throws Throwable {
        final List<T> templateList = new ArrayList<>();
        // Queries take neither the lock nor a transaction; an empty result gives an empty list,
        // never null.
        Cursor cursor = rawQueryInternal(getTableName(), columns, selection, selectionArgs, sortOrder);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    T template = parseFromCursor(cursor);
                    templateList.add(template);
                }
            } catch (Throwable e) {
                DbUtil.closeCursor(cursor);
                throw e;
            }
        }
        DbUtil.closeCursor(cursor);
        return templateList;
    }

    @Override
    public T queryFirst(@Nullable String[] columns, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) throws Throwable {
        List<T> list = query(columns, selection, selectionArgs, sortOrder);
        // An empty result gives null; sortOrder decides which row comes first.
        return list != null && !list.isEmpty() ? list.get(0) : null;
    }

    @Override
    public int delete(@Nullable final String selection, @Nullable final String[] selectionArgs) throws Throwable {
        int effectedRowNum;
        // Returns the row count reported by SQLiteDatabase.delete; a null selection deletes every
        // row of the table.
        if (getDatabase().isDbLockedByCurrentThread()) {
            synchronized (lock) {
                effectedRowNum = rawDeleteInternal(getTableName(), selection, selectionArgs);
            }
        } else {

            Func0RE<Integer> func0R = new Func0RE<Integer>() {
                @Override
                public Integer call() throws Throwable {
                    int effectedRowNum;
                    synchronized (lock) {
                        effectedRowNum = rawDeleteInternal(getTableName(), selection, selectionArgs);
                    }
                    return effectedRowNum;
                }
            };
            // The count returned by the callback is passed back out through executeInTx after the
            // transaction ends.
            effectedRowNum = executeInTx(func0R);
        }

        return effectedRowNum;
    }

    @Override
    public int update(@Nullable final ContentValues values, @Nullable final String selection, @Nullable final String[] selectionArgs) throws Throwable {
        int effectedRowNum;
        // Same lock-or-transaction choice as delete; a null selection updates every row.
        if (getDatabase().isDbLockedByCurrentThread()) {
            synchronized (lock) {
                effectedRowNum = rawUpdateInternal(getTableName(), values, selection, selectionArgs);
            }
        } else {
            effectedRowNum = executeInTx(new Func0RE<Integer>() {
                @Override
                public Integer call() throws Throwable {
                    int effectedRowNum;
                    synchronized (lock) {
                        effectedRowNum = rawUpdateInternal(getTableName(), values, selection, selectionArgs);
                    }
                    return effectedRowNum;
                }
            });
        }
        return effectedRowNum;
    }

    @Override
    public void executeInTx(@NonNull Func0E action) throws Throwable {
        SQLiteDatabase db = getDatabase();
        // Android transactions nest, so a call made while one is already open becomes part of the
        // outer one. It commits only when the outer transaction succeeds.
        db.beginTransaction();
        try {
            action.call();
            // This is reached only if the action returns normally, so any exception leaves the
            // transaction unmarked.
            db.setTransactionSuccessful();
        } finally {
            // endTransaction always runs. It commits if the transaction was marked successful and
            // rolls back if not, and then the exception, if any, carries on upward.
            db.endTransaction();
        }
    }

    @Override
    public <R> R executeInTx(@NonNull Func0RE<R> action) throws Throwable {
        // Same commit and rollback rules as the Func0E version, with the action's return value
        // passed back after the transaction ends.
        R result;
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            result = action.call();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return result;
    }

    @Override
    public long rawInsert(final String tableName, @Nullable final ContentValues values) throws Throwable {
        long result;
        if (getDatabase().isDbLockedByCurrentThread()) {
            synchronized (lock) {
                // Returns the new row id from insertOrThrow; a failed insert throws instead of
                // returning -1.
                result = rawInsertInternal(tableName, values);
            }
        } else {
            result = executeInTx(new Func0RE<Long>() {
                @Override
                public Long call() throws Throwable {
                    long result;
                    synchronized (lock) {
                        result = rawInsertInternal(tableName, values);
                    }
                    return result;
                }
            });
        }
        return result;
    }

    @Override
    public int rawInsert(final String tableName, @NonNull final ContentValues[] array) throws Throwable {
        // One outer transaction covers the whole array. Inside it, each single-row rawInsert finds
        // the connection already held and runs directly.
        return executeInTx(new Func0RE<Integer>() {
            @Override
            public Integer call() throws Throwable {
                for (ContentValues values : array) {
                    DBPushLogUtil.i(TAG, "[rawInsert bulk]tableName: " + tableName
                            + ", contentValues: " + values);

                    rawInsert(tableName, values);
                }
                // Every row either went in or threw, so the array length equals the number of rows
                // inserted.
                return array.length;
            }
        });
    }

    @Override
    public int rawDelete(final String tableName, @Nullable final String where, @Nullable final String[] selectionArgs) throws Throwable {
        int effectedRowNum;
        // Like delete, but on any table name given by the caller.
        if (getDatabase().isDbLockedByCurrentThread()) {
            synchronized (lock) {
                effectedRowNum = rawDeleteInternal(tableName, where, selectionArgs);
            }
        } else {
            effectedRowNum = executeInTx(new Func0RE<Integer>() {
                @Override
                public Integer call() throws Throwable {
                    int effectedRowNum;
                    synchronized (lock) {
                        effectedRowNum = rawDeleteInternal(tableName, where, selectionArgs);
                    }
                    return effectedRowNum;
                }
            });
        }
        return effectedRowNum;
    }

    @Override
    public Cursor rawQuery(final String tableName, @Nullable final String[] columns,
                           @Nullable final String selection, @Nullable final String[] selectionArgs,
                           @Nullable final String sortOrder) throws Throwable {
        // Returns the cursor open and unread; the caller owns it and must close it.
        Cursor cursor = rawQueryInternal(tableName, columns, selection, selectionArgs, sortOrder);
        return cursor;
    }

    @Override
    public int rawUpdate(final String tableName, @Nullable final ContentValues values,
                         @Nullable final String selection, @Nullable final String[] selectionArgs) throws Throwable {
        int effectedRowNum;
        // Returns the number of rows changed in the named table.
        if (getDatabase().isDbLockedByCurrentThread()) {
            synchronized (lock) {
                effectedRowNum = rawUpdateInternal(tableName, values, selection, selectionArgs);
            }
        } else {
            effectedRowNum = executeInTx(new Func0RE<Integer>() {
                @Override
                public Integer call() throws Throwable {
                    int effectedRowNum;
                    synchronized (lock) {
                        effectedRowNum = rawUpdateInternal(tableName, values, selection, selectionArgs);
                    }
                    return effectedRowNum;
                }
            });
        }
        return effectedRowNum;
    }

    @Override
    public void rawExecSQL(final String sql, final Object[] bindArgs) throws Throwable {
        // Runs arbitrary SQL under the same lock-or-transaction rule as the other writes; it
        // returns nothing and reports errors only by throwing.
        if (getDatabase().isDbLockedByCurrentThread()) {
            synchronized (lock) {
                rawExecSQLInternal(sql, bindArgs);
            }
        } else {
            executeInTx(new Func0E() {
                @Override
                public void call() throws Throwable {
                    synchronized (lock) {
                        rawExecSQLInternal(sql, bindArgs);
                    }
                }
            });
        }

    }

    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) throws Throwable {
        // Runs the full SQL text as given, not limited to this DAO's table; the caller must close
        // the returned cursor.
        Cursor cursor = rawQueryInternal(sql, selectionArgs);
        return cursor;
    }

    private long rawInsertInternal(final String tableName, @Nullable final ContentValues values) throws Throwable {
        DBPushLogUtil.i(TAG, "[rawInsertInternal]tableName: " + tableName + ", values: " + values);

        // The insert is wrapped in a DbLockedHandler and run through its execute method, the same
        // as rawUpdateInternal. Deletes, queries and execSQL call the database directly.
        DbLockedHandler<Long> handler = new DbLockedHandler<Long>(new Func0RE<Long>() {
            @Override
            public Long call() throws Throwable {
                return getDatabase().insertOrThrow(tableName, null, values);
            }
        });
        return handler.execute();
    }

    private int rawDeleteInternal(final String tableName, @Nullable final String where, @Nullable final String[] selectionArgs) throws Throwable {
        DBPushLogUtil.i(TAG, "[rawDeleteInternal]tableName: " + tableName + ", where: " + where
                + ", selectionArgs: " + Arrays.toString(selectionArgs));

        // The where clause and its args go straight to SQLiteDatabase.delete, which binds the args
        // to the ? placeholders in order.
        return getDatabase().delete(tableName, where, selectionArgs);
    }

    private Cursor rawQueryInternal(final String tableName, @Nullable final String[] columns,
                                    @Nullable final String selection, @Nullable final String[] selectionArgs,
                                    @Nullable final String sortOrder) throws Throwable {
        DBPushLogUtil.i(TAG, "[rawQueryInternal]tableName: " + tableName
                + ", columns: " + Arrays.toString(columns)
                + ", selection: " + selection
                + ", selectionArgs: " + Arrays.toString(selectionArgs)
                + ", sortOrder: " + sortOrder);

        // Grouping and having are passed as null, so the only clauses this path can build are
        // selection and ordering.
        Cursor cursor = getDatabase().query(tableName, columns, selection, selectionArgs, null, null, sortOrder);
        return cursor;
    }

    private int rawUpdateInternal(final String tableName, @Nullable final ContentValues values,
                                  @Nullable final String selection, @Nullable final String[] selectionArgs) throws Throwable {
        DBPushLogUtil.i(TAG, "[rawUpdateInternal]tableName: " + tableName + ", values: " + values
                + ", selection: " + selection
                + ", selectionArgs: " + Arrays.toString(selectionArgs));

        // The update runs through a DbLockedHandler in the same way as inserts; its execute result
        // is the affected row count.
        DbLockedHandler<Integer> handler = new DbLockedHandler<Integer>(new Func0RE<Integer>() {
            @Override
            public Integer call() throws Throwable {
                return getDatabase().update(tableName, values, selection, selectionArgs);
            }
        });
        return handler.execute();
    }

    private void rawExecSQLInternal(final String sql, final Object[] bindArgs) throws Throwable {
        DBPushLogUtil.i(TAG, "[rawExecSQLInternal]sql: " + sql
                + ", bindArgs: " + Arrays.toString(bindArgs));

        // bindArgs fill the ? placeholders in sql, so values are bound rather than joined into the
        // statement text.
        getDatabase().execSQL(sql, bindArgs);
    }

    private Cursor rawQueryInternal(String sql, String[] selectionArgs) throws Throwable {
        DBPushLogUtil.i(TAG, "[rawQueryInternal]sql: " + sql
                + ", selectionArgs: " + Arrays.toString(selectionArgs));

        return getDatabase().rawQuery(sql, selectionArgs);
    }

    private SQLiteDatabase getDatabase() {
        // Each call asks the DbConnection instance for the database again, so a DAO holds no
        // reference to it between calls.
        return DbConnection.getInstance().getDb();
    }
}
