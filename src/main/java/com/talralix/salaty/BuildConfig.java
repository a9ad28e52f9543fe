package com.talralix.salaty;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talralix.salaty";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.2.8";
  public static final int VERSION_CODE = 20240725;
}
