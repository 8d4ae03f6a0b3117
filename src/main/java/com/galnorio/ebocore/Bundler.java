/*
 * Stores a loosely typed value in a Bundle, along with a companion "<key>_type" entry that tags it
 * as int, str or bool. put tries each supported type in turn, and only the one that matches writes
 * anything. getType reads that tag back and calls the getter only when the tag matches the
 * expected name.
 */
package com.galnorio.ebocore;

import android.os.Bundle;

public class Bundler {
    public static void put(Bundle bundle, String key, Object value) {
        // A null value leaves any existing entry and tag for the key untouched; values of other
        // types are also silently skipped.
        if (value == null) {
            return;
        }

        putType(bundle, key, Integer.class, "int", value,
                v -> bundle.putInt(key, v));
        putType(bundle, key, String.class, "str", value,
                v -> bundle.putString(key, v));
        putType(bundle, key, Boolean.class, "bool", value,
                v -> bundle.putBoolean(key, v));
    }

    private static <T> void putType(Bundle bundle, String key,
                                    Class<T> type, String typeName, Object value,
                                    Putter<T> putter) {
        if (type.isInstance(value)) {
            // The isInstance check above guarantees that this cast succeeds.
            putter.put((T)value);
            bundle.putString(getTypeKey(key), typeName);
        }
    }

    private static <T> T getType(Bundle bundle, String key,
                                 Class<T> type, String typeName,
                                 Getter<T> getter) {
        final String type_str = bundle.getString(getTypeKey(key));
        // Returns null both for keys never stored through put and for tag mismatches, such as
        // reading an int stored as str.
        if (type_str == null) {
            return null;
        }

        if (!type_str.equals(typeName)) {
            return null;
        }

        return getter.get();
    }

    private static String getTypeKey(String realKey) {
        return realKey + "_type";
    }

    private interface Putter<T> {
        void put(T val);
    }
    private interface Getter<T> {
        T get();
    }
}
