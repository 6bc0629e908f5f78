package com.belrafen.xmoviehall;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belrafen.pukvideo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "OAph0_other";
  public static final int VERSION_CODE = 10070;
  public static final String VERSION_NAME = "1.0.5";
  public static final boolean BETA = false;
  public static final String goole_ad_app_id = "ca-app-pub-0000000000000000~0000000000";
  public static final String goole_ad_open_ad_id = "ca-app-pub-0000000000000000/0000000000";
  public static final String goole_ad_source_ad_id = "ca-app-pub-0000000000000000/1111111111";
  public static final boolean isPublish = true;
}
