/*
 * Declares the method that injects fields into a RequestPermissionActivity.
 */
package com.galnorio.ebobirthday.activity;

public interface RequestPermissionActivity_GeneratedInjector {
  void injectRequestPermissionActivity(RequestPermissionActivity requestPermissionActivity);
}
