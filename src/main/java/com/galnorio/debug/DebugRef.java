package com.galnorio.debug;

public class DebugRef {
    /**
     * Identifies an instance in logs, as ClassName@identityHash, whatever its toString does.
     */
    public static String get(Object object) {
        if (object == null) {
            return "null";
        }
        return object.getClass().getSimpleName() + "@"
                + Integer.toHexString(System.identityHashCode(object));
    }
}
