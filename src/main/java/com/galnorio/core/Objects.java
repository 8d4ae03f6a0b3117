package com.galnorio.core;

/**
 * Static helper for comparing values that may be null.
 */
public class Objects {
    /**
     * Compare two objects and determine if they are equal. Does not throw on null
     * values.
     */
    public static <T> boolean equals(T one, T two) {
        // Two nulls count as equal; a null never equals a non-null.
        return one == null ? two == null : one.equals(two);
    }
}
