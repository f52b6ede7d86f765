package com.dalsaria.calendar;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.dalsaria.calendar";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "znds";
  public static final int VERSION_CODE = 30;
  public static final String VERSION_NAME = "3.0.0";
}
