/*
 * Declares the single hook through which an EditEventView is handed over to be injected.
 */
package com.galnorio.ebobirthday.view;

public interface EditEventView_GeneratedInjector {
  void injectEditEventView(EditEventView editEventView);
}
