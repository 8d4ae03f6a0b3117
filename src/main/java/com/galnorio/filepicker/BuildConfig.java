package com.galnorio.filepicker;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.galnorio.filepicker";
  public static final String BUILD_TYPE = "staging";
  public static final String FLAVOR = "prod";
}
