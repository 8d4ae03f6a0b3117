package com.galnorio.ebobirthday.view;

/**
 * Hilt uses this interface to inject the fields of a FilterBarView.
 */
public interface FilterBarView_GeneratedInjector {
  void injectFilterBarView(FilterBarView filterBarView);
}
