/*
 * Declares one method that injects the dependencies of an ImageChangerActivity passed to it.
 */
package com.galnorio.ebobirthday.activity;

public interface ImageChangerActivity_GeneratedInjector {
  void injectImageChangerActivity(ImageChangerActivity imageChangerActivity);
}
