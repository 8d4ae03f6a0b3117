/*
 * Declares the hook that injects an EboBirthday instance's dependencies.
 */
package com.galnorio.ebobirthday;

public interface EboBirthday_GeneratedInjector {
  void injectEboBirthday(EboBirthday eboBirthday);
}
