package com.galnorio.ebobirthday.longjobs;

// Injection interface for ExportCSV.
public interface ExportCSV_GeneratedInjector {
  // Injects the dependencies of the given ExportCSV.
  void injectExportCSV(ExportCSV exportCSV);
}
