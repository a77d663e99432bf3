package com.calvoria.mewface;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.calvoria.mewface";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "product";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Fields from product flavor: product
  public static final boolean IS_LOG = false;
  public static final String SERVICE_HOST = "https://api.backend.example/appWeb/";
}
