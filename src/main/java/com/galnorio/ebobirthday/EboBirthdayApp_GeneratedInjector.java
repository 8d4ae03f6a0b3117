/*
 * Declares a single method that injects dependencies into an EboBirthdayApp.
 */
package com.galnorio.ebobirthday;

public interface EboBirthdayApp_GeneratedInjector {
  void injectEboBirthdayApp(EboBirthdayApp eboBirthdayApp);
}
