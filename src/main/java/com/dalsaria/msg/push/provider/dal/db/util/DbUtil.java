/*
 * Utility functions for reading the messages table through a Cursor. parseMessageBean copies the
 * row the cursor points at into a new MessageBean, looking up each column by the MessageBean key
 * constants. closeCursor closes a cursor quietly, whatever its state.
 */
package com.dalsaria.msg.push.provider.dal.db.util;

import android.database.Cursor;
import android.support.annotation.Nullable;

import com.dalsaria.msg.push.provider.dal.db.model.MessageBean;

/**
 * The database's utilities class.
 */
public final class DbUtil {

    private static final String TAG = DbUtil.class.getSimpleName();

    private DbUtil() {
    }

    /**
     * Does nothing for a null or already-closed cursor, and swallows any Throwable thrown while
     * closing, so it is fine to call from a finally block.
     */
    public static void closeCursor(Cursor cursor) {
        try {
            if (cursor == null || cursor.isClosed())
                return;

            cursor.close();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Parse the {@link Cursor} to a {@link MessageBean}.
     *
     * @param cursor the {@link Cursor} that will be parsed to the {@link MessageBean}.
     * @return {@link MessageBean} if the Cursor effect, return null if the Cursor invalidate.
     */
    @Nullable
    public static MessageBean parseMessageBean(@Nullable Cursor cursor) {
        MessageBean messageBean = null;
        // A null or empty cursor gives null. The cursor is never moved, so the caller must
        // position it on a row first; the values come from the current row.
        if (cursor != null && cursor.getCount() > 0) {
            messageBean = new MessageBean();

            int columnIndex;
            columnIndex = cursor.getColumnIndex(MessageBean.MID);
            // A column missing from the query's projection (index -1) is skipped and keeps its
            // default, while an SQL NULL becomes 0 for the numbers and null for the strings.
            if (-1 != columnIndex) {
                messageBean.setId(!cursor.isNull(columnIndex) ? cursor.getLong(columnIndex) : 0L);
            }
            columnIndex = cursor.getColumnIndex(MessageBean.TYPE);
            if (-1 != columnIndex) {
                messageBean.setType(!cursor.isNull(columnIndex) ? cursor.getInt(columnIndex) : 0);
            }
            columnIndex = cursor.getColumnIndex(MessageBean.POP_TYPE);
            if (-1 != columnIndex) {
                messageBean.setPoptype(!cursor.isNull(columnIndex) ? cursor.getString(columnIndex) : null);
            }
            columnIndex = cursor.getColumnIndex(MessageBean.PACKAGE_NAME);
            if (-1 != columnIndex) {
                messageBean.setPackageName(!cursor.isNull(columnIndex) ? cursor.getString(columnIndex) : null);
            }
            columnIndex = cursor.getColumnIndex(MessageBean.DOWNLOAD_URL);
            if (-1 != columnIndex) {
                messageBean.setDownloadUrl(!cursor.isNull(columnIndex) ? cursor.getString(columnIndex) : null);
            }
            columnIndex = cursor.getColumnIndex(MessageBean.RECOM_TEXT);
            if (-1 != columnIndex) {
                messageBean.setText(!cursor.isNull(columnIndex) ? cursor.getString(columnIndex) : null);
            }
            columnIndex = cursor.getColumnIndex(MessageBean.JUMP_URL);
            if (-1 != columnIndex) {
                messageBean.setJumpUrl(!cursor.isNull(columnIndex) ? cursor.getString(columnIndex) : null);
            }
            columnIndex = cursor.getColumnIndex(MessageBean.APP_INFO);
            if (-1 != columnIndex) {
                messageBean.setAppinfo(!cursor.isNull(columnIndex) ? cursor.getString(columnIndex) : null);
            }

            columnIndex = cursor.getColumnIndex(MessageBean.APP_NAME);
            if (-1 != columnIndex) {
                messageBean.setAppname(!cursor.isNull(columnIndex) ? cursor.getString(columnIndex) : null);
            }

        }

        return messageBean;
    }
}
