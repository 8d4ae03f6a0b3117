/*
 * Declares the hook that injects dependencies into a ProgressMasterBaseNew.
 */
package com.galnorio.ebobirthday.longjobs;

public interface ProgressMasterBaseNew_GeneratedInjector {
  void injectProgressMasterBaseNew(ProgressMasterBaseNew progressMasterBaseNew);
}
