package com.galnorio.com.galnorio.ebobirthday.datepicker.ebodatepicker;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.galnorio.com.galnorio.ebobirthday.datepicker.ebodatepicker";
    public static final String BUILD_TYPE = "staging";
}
