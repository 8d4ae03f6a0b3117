/*
 * Declares the entry point through which a DateFormatSelectorView receives its injected members.
 */
package com.galnorio.ebobirthday.view;

public interface DateFormatSelectorView_GeneratedInjector {
  void injectDateFormatSelectorView(DateFormatSelectorView dateFormatSelectorView);
}
