/*
 * Declares the single hook through which an EditableDateView is handed over to be injected.
 */
package com.galnorio.ebobirthday.view;

public interface EditableDateView_GeneratedInjector {
  void injectEditableDateView(EditableDateView editableDateView);
}
