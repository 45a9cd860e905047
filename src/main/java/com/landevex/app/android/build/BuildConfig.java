package com.landevex.app.android.build;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.landevex.app.android.ui.swipeback";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 393;
  public static final String VERSION_NAME = "3.0.4.3";
}
