package com.galnorio.ebobirthday;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galnorio.ebobirthday";
  public static final String BUILD_TYPE = "staging";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 331;
  public static final String VERSION_NAME = "2.9.9we-prod";
}
