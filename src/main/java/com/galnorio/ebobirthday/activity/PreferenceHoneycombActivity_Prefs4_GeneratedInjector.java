/*
 * Declares the single method that injects fields into a Prefs4 instance.
 */
package com.galnorio.ebobirthday.activity;

public interface PreferenceHoneycombActivity_Prefs4_GeneratedInjector {
  void injectPreferenceHoneycombActivity_Prefs4(
      PreferenceHoneycombActivity.Prefs4 preferenceHoneycombActivity_Prefs4);
}
