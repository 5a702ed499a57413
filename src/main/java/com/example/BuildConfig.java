package com.example;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "dz.mirazad.app";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "1.0.0";

  public static final String WEATHER_API_KEY = "DISABLED";
  public static final String HOSTARTS_SERVER_URL = "http://203.0.113.10:8001/";
  public static final String GEMINI_API_KEY = "DISABLED";
  public static final boolean PLAY_STORE = false;
}
