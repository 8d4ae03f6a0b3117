/*
 * Static forms of the StringViewInterface defaults that take the instance as _this.
 */
package com.galnorio.ebocore.view.binder;

import android.os.Bundle;

public final class StringViewInterface$_CC {
  public static Object $default$restoreInstanceState(StringViewInterface _this, Bundle savedInstanceState,
      String key) {
    // Delegates to the instance's own restoreInstanceState, so an override there is used.
    return _this.restoreInstanceState(savedInstanceState, key);
  }

  public static void $default$saveInstanceState(StringViewInterface _this, Bundle outState, String key,
      Object value) {
    // Casts to String before the typed save; a non-String value throws ClassCastException.
    _this.saveInstanceState(outState, key, (String) value);
  }

  public static void $default$saveInstanceState(StringViewInterface _this, Bundle outState, String key,
      String value) {
    outState.putString(key, value);
  }

  public static String $default$restoreInstanceState_2(StringViewInterface _this, Bundle savedInstanceState,
      String key) {
    // Bundle.getString yields null for an absent key.
    return savedInstanceState.getString(key);
  }
}
