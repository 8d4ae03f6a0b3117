/*
 * Declares an entry point installed in the fragment component, with one method that injects the
 * fields of a PickImage instance.
 */
package com.galnorio.ebobirthday;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = PickImage.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PickImage_GeneratedInjector {
    void injectPickImage(PickImage pickImage);
}
