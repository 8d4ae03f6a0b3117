/*
 * Declares the one method through which a DeleteAll activity receives its injected dependencies.
 */
package com.galnorio.ebobirthday.longjobs;

public interface DeleteAll_GeneratedInjector {
  void injectDeleteAll(DeleteAll deleteAll);
}
