/*
 * Declares the method a component uses to inject a ParseNotes instance.
 */
package com.galnorio.ebobirthday.longjobs;

public interface ParseNotes_GeneratedInjector {
  void injectParseNotes(ParseNotes parseNotes);
}
