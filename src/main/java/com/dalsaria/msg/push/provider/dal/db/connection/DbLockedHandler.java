/*
 * Runs a database call and repeats it right away, with no delay, each time it throws
 * SQLiteDatabaseLockedException, up to retryTotalCount extra attempts. After that the exception is
 * rethrown, while any other exception passes through unchanged.
 */
package com.dalsaria.msg.push.provider.dal.db.connection;

import android.database.sqlite.SQLiteDatabaseLockedException;

import com.dalsaria.msg.push.util.DBPushLogUtil;
import com.dalsaria.msg.push.util.usage.Func0RE;

public class DbLockedHandler<T> {

    private static final String TAG = DbLockedHandler.class.getSimpleName();

    private Func0RE<T> func0R;

    /**
     * currentCount is never reset, so calling execute again on the same instance continues from
     * the retries already used.
     */
    private int currentCount;
    /**
     * The default of 3 retries means up to 4 calls in total.
     */
    private int retryTotalCount = 3;

    public DbLockedHandler(Func0RE<T> func0R) {
        this.func0R = func0R;
    }

    public DbLockedHandler(Func0RE<T> func0R, int retryTotalCount) {
        this.func0R = func0R;
        this.retryTotalCount = retryTotalCount;
    }

    public T execute() throws Throwable {
        T result;
        try {
            result = func0R.call();
            if (currentCount > 0) {
                DBPushLogUtil.i(TAG, "Retry Succeed, currentCount: " + currentCount + ", retryTotalCount: " + retryTotalCount);
            }
        } catch (SQLiteDatabaseLockedException e) {
            if (currentCount < retryTotalCount) {
                currentCount++;
                DBPushLogUtil.e(TAG, "retry count: " + currentCount + ", exception: " + e.getMessage());
                // Retries by recursion, and the recursion depth is limited by retryTotalCount.
                result = execute();
            } else {
                throw e;
            }
        }

        return result;
    }
}
