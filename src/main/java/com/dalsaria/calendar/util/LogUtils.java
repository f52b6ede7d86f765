/*
 * Writes error-level logs under one fixed tag, dropped when isDebug is false, and showLargeLog
 * splits long text into pieces logged one after another.
 */
package com.dalsaria.calendar.util;

import android.util.Log;

public class LogUtils {
	
	private static final String TAG = "way";
	
	public static boolean isDebug = true;

	
	public static void e(String msg) {
		if (isDebug) {
			Log.e(TAG, msg);
		}
	}

	/**
	 * Example: 2500 characters with MAX_LENGTH 1000 logs characters 0 to 999, recurses on the
	 * remaining 1500, logs 1000 of them, then logs the last 500.
	 */
	public static void showLargeLog(String log, final int MAX_LENGTH, String tag) {
		if (log.length() > MAX_LENGTH) {
			LogUtils.e(log.substring(0, MAX_LENGTH));
			if (log.length() - MAX_LENGTH > MAX_LENGTH) {
				showLargeLog(log.substring(MAX_LENGTH, log.length()), MAX_LENGTH, tag);
			} else {
				LogUtils.e(log.substring(MAX_LENGTH, log.length()));
			}
		} else {
			LogUtils.e(log);
		}
	}
}
