package com.dalsaria.msg.push.dal.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.aa;
import android.support.annotation.z;

import com.dalsaria.msg.push.util.usage.Func0E;
import com.dalsaria.msg.push.util.usage.Func0RE;

import java.util.List;

/**
 * Per-entity table access. Every method may throw any Throwable, so callers must catch Throwable
 * or declare it.
 */
public interface BaseDao<T> {

    void insertOrUpdate(T entity) throws Throwable;

    void insertOrUpdate(List<T> entityList) throws Throwable;

    void insertOrUpdate(T[] entities) throws Throwable;

    void insert(T entity) throws Throwable;

    void insert(List<T> entityList) throws Throwable;

    void insert(T[] entities) throws Throwable;

    void update(T entity) throws Throwable;

    int update(@aa ContentValues values, @aa String whereClause, @aa String[] whereArgs) throws Throwable;

    int delete(@aa String whereClause, @aa String[] whereArgs) throws Throwable;

    List<T> query(@aa String[] columns, @aa String selection, @aa String[] selectionArgs, @aa String orderBy) throws Throwable;

    @aa
    T query(T entity) throws Throwable;

    /**
     * Takes the same filters as query but yields a single entity instead of a list.
     */
    T queryFirst(@aa String[] columns, @aa String selection, @aa String[] selectionArgs, @aa String orderBy) throws Throwable;

    /**
     * The caller owns the returned Cursor and must close it.
     */
    Cursor rawQuery(String table, @aa String[] columns, @aa String selection, @aa String[] selectionArgs, @aa String orderBy) throws Throwable;

    /**
     * The caller owns the returned Cursor and must close it.
     */
    Cursor rawQuery(String sql, String[] selectionArgs) throws Throwable;

    long rawInsert(String table, @aa ContentValues values) throws Throwable;

    int rawInsert(String table, @z ContentValues[] values) throws Throwable;

    int rawUpdate(String table, @aa ContentValues values, @aa String whereClause, @aa String[] whereArgs) throws Throwable;

    int rawDelete(String table, @aa String whereClause, @aa String[] whereArgs) throws Throwable;

    void rawExecSQL(String sql, Object[] bindArgs) throws Throwable;

    <R> R executeInTx(@z Func0RE<R> transaction) throws Throwable;

    void executeInTx(@z Func0E transaction) throws Throwable;

}
