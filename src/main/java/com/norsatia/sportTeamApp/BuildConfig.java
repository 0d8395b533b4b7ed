package com.norsatia.sportTeamApp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.norsatia.sportTeamApp";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 10322;
  public static final String VERSION_NAME = "3.128.1.6";
}
