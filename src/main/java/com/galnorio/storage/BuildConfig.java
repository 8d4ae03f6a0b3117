package com.galnorio.storage;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.galnorio.storage";
  public static final String BUILD_TYPE = "staging";
  public static final String FLAVOR = "prod";
}
