/*
 * Declares the hook that injects a PreferenceHoneycombActivity's dependencies.
 */
package com.galnorio.ebobirthday.activity;

public interface PreferenceHoneycombActivity_GeneratedInjector {
  void injectPreferenceHoneycombActivity(PreferenceHoneycombActivity preferenceHoneycombActivity);
}
