package de.briritra.swr3;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "de.briritra.swr3radio";
  public static final String BUILD_TYPE = "release";
  public static final String STATION = "swr3";
  public static final int VERSION_CODE = 2027;
  public static final String VERSION_NAME = "6.1.1.1457";
  public static final Boolean IS_ALPHA = false;
  public static final Boolean IS_RELEASE = true;
  public static final String APP_CENTER_ID = "APP_CENTER_ID_PLACEHOLDER";
}
