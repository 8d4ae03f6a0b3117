/*
 * Declares the Hilt hook that injects fields into a CustomContactBadge.
 */
package com.galnorio.ebobirthday;

public interface CustomContactBadge_GeneratedInjector {
  void injectCustomContactBadge(CustomContactBadge customContactBadge);
}
