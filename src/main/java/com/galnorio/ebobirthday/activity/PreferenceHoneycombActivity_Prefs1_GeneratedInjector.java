/*
 * Declares the single method that injects fields into a Prefs1 instance.
 */
package com.galnorio.ebobirthday.activity;

public interface PreferenceHoneycombActivity_Prefs1_GeneratedInjector {
  void injectPreferenceHoneycombActivity_Prefs1(
      PreferenceHoneycombActivity.Prefs1 preferenceHoneycombActivity_Prefs1);
}
