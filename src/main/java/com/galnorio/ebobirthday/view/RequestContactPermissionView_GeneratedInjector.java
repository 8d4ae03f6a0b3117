/*
 * Hilt entry point used to inject a RequestContactPermissionView's fields.
 */
package com.galnorio.ebobirthday.view;

public interface RequestContactPermissionView_GeneratedInjector {
  void injectRequestContactPermissionView(RequestContactPermissionView requestContactPermissionView);
}
