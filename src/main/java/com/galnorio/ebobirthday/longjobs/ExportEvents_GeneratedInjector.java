package com.galnorio.ebobirthday.longjobs;

// Injection interface for ExportEvents.
public interface ExportEvents_GeneratedInjector {
  // Injects the dependencies of the given ExportEvents.
  void injectExportEvents(ExportEvents exportEvents);
}
