/*
 * Declares the Hilt entry point, installed in the fragment component, whose single method fills
 * the @Inject fields of an EditDatesNewFragment.
 */
package com.galnorio.ebobirthday.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = EditDatesNewFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface EditDatesNewFragment_GeneratedInjector {
  void injectEditDatesNewFragment(EditDatesNewFragment editDatesNewFragment);
}
