/*
 * Entry point through which the Hilt component injects an ImportCSV, called from
 * Hilt_ImportCSV.inject().
 */
package com.galnorio.ebobirthday.longjobs;

public interface ImportCSV_GeneratedInjector {
  void injectImportCSV(ImportCSV importCSV);
}
