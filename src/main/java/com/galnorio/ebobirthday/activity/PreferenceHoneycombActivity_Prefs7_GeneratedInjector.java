/*
 * Declares the single method that injects fields into a Prefs7 instance.
 */
package com.galnorio.ebobirthday.activity;

public interface PreferenceHoneycombActivity_Prefs7_GeneratedInjector {
  void injectPreferenceHoneycombActivity_Prefs7(
      PreferenceHoneycombActivity.Prefs7 preferenceHoneycombActivity_Prefs7);
}
