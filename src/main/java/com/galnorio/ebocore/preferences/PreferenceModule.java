/*
 * Dagger module binding PreferenceInterface to PreferenceInterfaceAndroid, so injections of the
 * interface receive the Android-backed implementation.
 */
package com.galnorio.ebocore.preferences;

import dagger.Binds;

@dagger.Module
public abstract class PreferenceModule {
    @Binds
    public abstract PreferenceInterface providesPreferenceInterface(PreferenceInterfaceAndroid
                                                                               preferenceInterface);
}
