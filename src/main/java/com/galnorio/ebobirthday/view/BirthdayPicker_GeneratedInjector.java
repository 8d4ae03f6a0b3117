/*
 * Declares the entry point through which a BirthdayPicker receives its injected members.
 */
package com.galnorio.ebobirthday.view;

public interface BirthdayPicker_GeneratedInjector {
  void injectBirthdayPicker(BirthdayPicker birthdayPicker);
}
