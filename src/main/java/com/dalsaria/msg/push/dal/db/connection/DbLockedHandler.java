/*
 * Runs a database call and retries it immediately and recursively, with no delay, while
 * SQLiteDatabaseLockedException is thrown, up to a retry limit of 3 by default. Any other
 * exception passes straight to the caller.
 */
package com.dalsaria.msg.push.dal.db.connection;

import android.database.sqlite.SQLiteDatabaseLockedException;

import com.dalsaria.msg.push.util.DBPushLogUtil;
import com.dalsaria.msg.push.util.usage.Func0RE;

public class DbLockedHandler<T> {

    private static final String TAG = DbLockedHandler.class.getSimpleName();
    private int retryTotalCount = 3;
    /**
     * Counts retries and is never reset, so a reused instance has fewer retries left.
     */
    private int currentCount;

    private Func0RE<T> func0R;

    public DbLockedHandler(Func0RE<T> func0R) {
        this.func0R = func0R;
    }

    public DbLockedHandler(Func0RE<T> func0R, int retryTotalCount) {
        this.func0R = func0R;
        this.retryTotalCount = retryTotalCount;
    }

    public T execute() throws Throwable {

        try {
            T result = func0R.call();
            // Logs only when success came after at least one retry.
            if (currentCount > 0) {
                DBPushLogUtil.i(TAG, "Retry Succeed, currentCount: " + currentCount + ", retryTotalCount: " + retryTotalCount);
            }
            return result;
        } catch (SQLiteDatabaseLockedException e) {
            // With the default limit the call runs up to 4 times: counts 0, 1, 2 and 3 each fail,
            // and at 3 the exception is rethrown.
            if (currentCount >= retryTotalCount) {
                throw e;
            }
            currentCount++;
            DBPushLogUtil.e(TAG, "retry count: " + currentCount + ", exception: " + e.getMessage());
            return execute();
        }

    }
}
