/*
 * Declares one method that injects the dependencies of a FacebookImportActivity passed to it.
 */
package com.galnorio.ebobirthday.activity;

public interface FacebookImportActivity_GeneratedInjector {
  void injectFacebookImportActivity(FacebookImportActivity facebookImportActivity);
}
