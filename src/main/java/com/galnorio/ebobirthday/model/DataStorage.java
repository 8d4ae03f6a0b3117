/*
 * Keeps the PreferenceInterface it is given and exposes a constant flag that is false; it defines
 * no other behaviour.
 */
package com.galnorio.ebobirthday.model;

import com.galnorio.ebocore.preferences.PreferenceInterface;

public class DataStorage {
  public static final boolean IS_FIREBASE_ENABLED = false;

  private final PreferenceInterface preferenceInterface;

  public DataStorage(PreferenceInterface preferenceInterface) {
    this.preferenceInterface = preferenceInterface;
  }
}
