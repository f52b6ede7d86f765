/*
 * Exposes a content provider whose query returns an empty cursor with the columns deviceid, uuid
 * and expiredate, whatever URI or arguments are passed. insert and delete throw
 * UnsupportedOperationException, update reports zero rows, getType returns null, and the URI
 * matcher has no patterns.
 */
package com.dalsaria.edeviceid.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 默认提供的ContentProvider,用来与其他进程通信
 */

public class DeviceIdContentProvider extends ContentProvider {
    final static public String TAG = DeviceIdContentProvider.class.getSimpleName();

    /**
     * The matcher is built with NO_MATCH and gets no addURI calls; none of the methods here
     * consult it.
     */
    private static final UriMatcher mUriMatcher;

    static {
        mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // No rows are added, so the cursor's count is 0.
        String[] STRING_COLUMNS = new String[]{"deviceid", "uuid", "expiredate"};
        MatrixCursor cursor = new MatrixCursor(STRING_COLUMNS);
        return cursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        // Reports zero rows changed without storing anything.
        return 0;
    }

    private void saveValue(String key, String value) {

    }
}
