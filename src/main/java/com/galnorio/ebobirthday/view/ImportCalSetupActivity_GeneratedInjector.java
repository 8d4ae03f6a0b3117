/*
 * Declares the method through which Hilt injects the @Inject fields of ImportCalSetupActivity.
 */
package com.galnorio.ebobirthday.view;

public interface ImportCalSetupActivity_GeneratedInjector {
  void injectImportCalSetupActivity(ImportCalSetupActivity importCalSetupActivity);
}
