/*
 * Static forms of the FloatViewInterface defaults that take the instance as _this.
 */
package com.galnorio.ebocore.view.binder;

import android.os.Bundle;

public final class FloatViewInterface$_CC {
  public static Object $default$restoreInstanceState(FloatViewInterface _this, Bundle savedInstanceState,
      String key) {
    return _this.restoreInstanceState(savedInstanceState, key);
  }

  /**
   * Casts the value to Float and calls the typed save; a non-Float value throws
   * ClassCastException.
   */
  public static void $default$saveInstanceState(FloatViewInterface _this, Bundle outState, String key, Object value) {
    _this.saveInstanceState(outState, key, (Float) value);
  }

  public static void $default$saveInstanceState(FloatViewInterface _this, Bundle outState, String key, Float value) {
    outState.putFloat(key, value);
  }

  public static Float $default$restoreInstanceState_2(FloatViewInterface _this, Bundle savedInstanceState,
      String key) {
    // Returns null when the key is absent, so a missing entry differs from a stored 0f.
    return savedInstanceState.containsKey(key) ? savedInstanceState.getFloat(key) : null;
  }
}
