package com.tencent.mocmna.base.floatingwindow;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tencent.mocmna.base.floatingwindow";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 5308;
  public static final String VERSION_NAME = "4.2.2";
}
