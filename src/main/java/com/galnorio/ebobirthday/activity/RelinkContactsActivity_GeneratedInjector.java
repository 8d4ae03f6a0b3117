/*
 * Declares the method that injects fields into a RelinkContactsActivity.
 */
package com.galnorio.ebobirthday.activity;

public interface RelinkContactsActivity_GeneratedInjector {
  void injectRelinkContactsActivity(RelinkContactsActivity relinkContactsActivity);
}
