/*
 * Declares one accessor that hands out a PreferenceInterface.
 */
package com.galnorio.ebocore.preferences;

@SuppressWarnings("WeakerAccess")
public interface PreferenceEntryPoint {
    PreferenceInterface preferenceInterface();
}
