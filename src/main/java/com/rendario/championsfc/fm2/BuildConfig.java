package com.rendario.championsfc.fm2;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.rendario.championsfc.fm2";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gp";
  public static final int VERSION_CODE = 5009190;
  public static final String VERSION_NAME = "5.9.190";
}
