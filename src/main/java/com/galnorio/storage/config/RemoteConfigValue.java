package com.galnorio.storage.config;

import com.galnorio.ebocore.preferences.GenericPreferenceInterface;

/**
 * Wrapper for a remote config value that can be stored in and restored
 * from preferences.
 *
 * @param <T> The type of the value that is cached.
 */
public class RemoteConfigValue<T> {

    private final String key;
    private final Class<T> valueClass;
    /**
     * Null until set explicitly or loaded from preferences.
     */
    private T value;

    // Prefix to use on remote preference values.
    private static final String PREFERENCES_PREFIX = "rmlc_";


    public RemoteConfigValue(String key, Class<T> valueClass) {
        this.key = key;
        this.valueClass = valueClass;
    }

    public String getKey() {
        return key;
    }

    public Class<T> getValueClass() {
        return valueClass;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public void setFromPreferences(GenericPreferenceInterface gpi) {
        // Replaces any value set earlier with what the preferences hold for this key.
        setValue(gpi.getValue(getPreferencesKey(key), valueClass));
    }

    public void copyToPreferences(GenericPreferenceInterface gpi) {
        // Writes the current value, which is still null if it was never set.
        gpi.setValue(getPreferencesKey(key), getValue(), valueClass);
    }

    private static String getPreferencesKey(String key) {
        // Namespaces the key, e.g. "theme" is stored as "rmlc_theme", keeping these apart from
        // unprefixed preference keys.
        return PREFERENCES_PREFIX + key;
    }
}
