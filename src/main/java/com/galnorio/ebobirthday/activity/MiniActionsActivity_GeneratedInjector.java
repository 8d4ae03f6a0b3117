/*
 * Declares the single method through which a MiniActionsActivity receives its injected
 * dependencies.
 */
package com.galnorio.ebobirthday.activity;

public interface MiniActionsActivity_GeneratedInjector {
  void injectMiniActionsActivity(MiniActionsActivity miniActionsActivity);
}
