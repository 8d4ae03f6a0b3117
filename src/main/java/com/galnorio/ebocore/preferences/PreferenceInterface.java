/*
 * Key-value preference contract: implementations supply the two-argument getters and the setters,
 * and default methods add fixed fallbacks of zero, false or null.
 */
package com.galnorio.ebocore.preferences;

public interface PreferenceInterface {
    // Ints.
    default int getInt(String key) {
        return getInt(key, 0);
    }

    int getInt(String key, int defValue);

    void setInt(String key, int value);


    // Longs.
    default long getLong(String key) {
        return getLong(key, 0);
    }

    long getLong(String key, long defValue);

    void setLong(String key, long value);


    // Booleans.
    default boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    boolean getBoolean(String key, boolean defValue);

    void setBoolean(String key, boolean value);


    // Strings.
    default String getString(String key) {
        return getString(key, null);
    }

    /**
     * Turns a missing or null string into the empty string, so callers need no null check.
     */
    default String getStringNotNull(String key) {
        String str = getString(key);
        if (str == null) {
            str = "";
        }
        return str;
    }

    String getString(String key, String defaultValue);

    void setString(String key, String value);

    // Ints stored as strings.
    default int getIntString(String key, int defValue) {
        // Reads the value as text first; "42" yields 42, while a null or non-numeric string such
        // as "abc" falls back to the int stored under the same key, or defValue.
        try {
            return Integer.parseInt(getString(key));
        } catch (NumberFormatException | NullPointerException ignored) {
            return getInt(key, defValue);
        }
    }
}
