/*
 * Declares the hook a Hilt component implements to inject EditContactsDatesFragment.
 */
package com.galnorio.ebobirthday;

public interface EditContactsDatesFragment_GeneratedInjector {
  void injectEditContactsDatesFragment(EditContactsDatesFragment editContactsDatesFragment);
}
