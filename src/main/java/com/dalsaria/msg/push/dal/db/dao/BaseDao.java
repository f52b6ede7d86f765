/*
 * Generic data access contract for entity type T, offering entity-level operations (insert,
 * update, query by example) and raw operations that take a table name and SQL pieces in
 * SQLiteDatabase's style. Every method declares Throwable, so callers must catch or rethrow it.
 * executeInTx runs caller code inside one transaction.
 */
package com.dalsaria.msg.push.dal.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;

import com.dalsaria.msg.push.util.usage.Func0E;
import com.dalsaria.msg.push.util.usage.Func0RE;

import java.util.List;

public interface BaseDao<T> {

    void insertOrUpdate(T entity) throws Throwable;

    void insertOrUpdate(List<T> entityList) throws Throwable;

    /**
     * Array overload of the list form, for callers that already hold entities in an array.
     */
    void insertOrUpdate(T[] entities) throws Throwable;

    void insert(T entity) throws Throwable;

    void insert(List<T> entityList) throws Throwable;

    void insert(T[] entities) throws Throwable;

    void update(T entity) throws Throwable;

    int update(@Nullable ContentValues values, @Nullable String whereClause, @Nullable String[] whereArgs) throws Throwable;

    int delete(@Nullable String whereClause, @Nullable String[] whereArgs) throws Throwable;

    List<T> query(@Nullable String[] columns, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String orderBy) throws Throwable;

    @Nullable
    T query(T entity) throws Throwable;

    T queryFirst(@Nullable String[] columns, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String orderBy) throws Throwable;

    /**
     * Returns a Cursor to the caller, who then owns it and must close it.
     */
    Cursor rawQuery(String table, @Nullable String[] columns, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String orderBy) throws Throwable;

    Cursor rawQuery(String sql, String[] selectionArgs) throws Throwable;

    long rawInsert(String table, @Nullable ContentValues values) throws Throwable;

    /**
     * Unlike the single-value form, which returns a long, this array overload returns an int, and
     * its values must not be null.
     */
    int rawInsert(String table, @NonNull ContentValues[] values) throws Throwable;

    int rawUpdate(String table, @Nullable ContentValues values, @Nullable String whereClause, @Nullable String[] whereArgs) throws Throwable;

    int rawDelete(String table, @Nullable String whereClause, @Nullable String[] whereArgs) throws Throwable;

    /**
     * Returns nothing, so it suits statements whose results are not read.
     */
    void rawExecSQL(String sql, Object[] bindArgs) throws Throwable;

    <R> R executeInTx(@NonNull Func0RE<R> transaction) throws Throwable;

    /**
     * Transaction form without a result; the generic executeInTx overload above returns the
     * function's value instead.
     */
    void executeInTx(@NonNull Func0E transaction) throws Throwable;

}
