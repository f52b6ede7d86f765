package com.dalsaria.calendar;

/**
 * Permission names as plain strings; callers must pass them by exact value.
 */
public final class Manifest {

  public static final class permission {
    public static final String calendar = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.dalsaria.calendar";
    public static final String JPUSH_MESSAGE = "com.dalsaria.calendar.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.dalsaria.calendar.permission.MIPUSH_RECEIVE";
  }
}
