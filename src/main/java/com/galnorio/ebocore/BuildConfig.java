package com.galnorio.ebocore;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.galnorio.ebocore";
  public static final String BUILD_TYPE = "staging";
  public static final String FLAVOR = "prod";
}
