/*
 * Hilt entry point used to inject a NavDrawerView's fields.
 */
package com.galnorio.ebobirthday.view;

public interface NavDrawerView_GeneratedInjector {
  void injectNavDrawerView(NavDrawerView navDrawerView);
}
