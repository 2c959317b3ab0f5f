package com.seltaza.partyboy;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.seltaza.partyboy";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "oppo";
  public static final int VERSION_CODE = 2021081617;
  public static final String VERSION_NAME = "3.0.2";
  public static final boolean LOG_ENABLED = false;
  public static final String API_PATH = "/api/";
  public static final String HOST = "api.sample-host.example";
  public static final String WEB_HOST = "api.sample-host.example";
}
