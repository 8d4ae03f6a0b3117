/*
 * Declares the hook that injects dependencies into a RelinkContacts.
 */
package com.galnorio.ebobirthday.longjobs;

public interface RelinkContacts_GeneratedInjector {
  void injectRelinkContacts(RelinkContacts relinkContacts);
}
