/*
 * Declares the hook that injects an EboBirthdayWidget's dependencies.
 */
package com.galnorio.ebobirthday;

public interface EboBirthdayWidget_GeneratedInjector {
  void injectEboBirthdayWidget(EboBirthdayWidget eboBirthdayWidget);
}
