/*
 * Turns a string into a key of a requested class by choosing a string-to-key factory from a static
 * map that holds only Long and String entries.
 */
package com.galnorio.storage;

import java.util.HashMap;
import java.util.Map;

public class KeyFactoryMgr {
    private static final Map<Class, KeyFactory> keyMap = new HashMap<>();

    private static final LongKeyFactory LONG_KEY_FACTORY = new LongKeyFactory();
    private static final StringKeyFactory STRING_KEY_FACTORY = new StringKeyFactory();

    static {
        keyMap.put(Long.class, LONG_KEY_FACTORY);
        keyMap.put(String.class, STRING_KEY_FACTORY);
    }

    public static <Type> Type createKey(String keyString, Class<Type> type) {
        KeyFactory keyFactory = keyMap.get(type);
        // Any other class, null included, gets no factory and fails here.
        if (keyFactory == null) {
            throw new RuntimeException("Unsupported key class " + type);
        }
        return (Type) keyFactory.create(keyString);
    }
}
