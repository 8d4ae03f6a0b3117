/*
 * Declares the hook that injects the members of an UpdateNotes instance.
 */
package com.galnorio.ebobirthday.longjobs;

public interface UpdateNotes_GeneratedInjector {
  void injectUpdateNotes(UpdateNotes progressMaster);
}
