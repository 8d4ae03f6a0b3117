/*
 * Declares the hook that injects an EboBirthdayServiceManager's dependencies.
 */
package com.galnorio.ebobirthday;

public interface EboBirthdayServiceManager_GeneratedInjector {
  void injectEboBirthdayServiceManager(EboBirthdayServiceManager eboBirthdayServiceManager);
}
