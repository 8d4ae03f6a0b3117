/*
 * Dagger interface declaring the injection method that fills a TutorialIntroActivity's
 * dependencies.
 */
package com.galnorio.ebobirthday.tutorial;

public interface TutorialIntroActivity_GeneratedInjector {
  void injectTutorialIntroActivity(TutorialIntroActivity tutorialIntroActivity);
}
