package com.galnorio.navbarcomponent;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.galnorio.navbarcomponent";
  public static final String BUILD_TYPE = "debug";
}
