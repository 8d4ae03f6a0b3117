/*
 * Declares the Hilt entry point, installed in the fragment component, through which an
 * EboBirthdayMainList instance has its fields injected.
 */
package com.galnorio.ebobirthday;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface EboBirthdayMainList_GeneratedInjector {
  void injectEboBirthdayMainList(EboBirthdayMainList eboBirthdayMainList);
}
