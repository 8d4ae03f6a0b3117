/*
 * Declares the Hilt hook that injects fields into a DeleteAllSetup.
 */
package com.galnorio.ebobirthday;

public interface DeleteAllSetup_GeneratedInjector {
  void injectDeleteAllSetup(DeleteAllSetup deleteAllSetup);
}
