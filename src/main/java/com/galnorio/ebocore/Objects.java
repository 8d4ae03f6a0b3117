package com.galnorio.ebocore;

import java.util.Arrays;

/**
 * Util to compare two objects that might be null, similar to
 * java.util.Objects.
 */
public class Objects {
    public static boolean equals(Object o1, Object o2) {
        // Two nulls are equal.
        return o1 == null ? o2 == null : o1.equals(o2);
    }

    public static int hash(Object... objs) {
        // Null elements hash as 0, matching java.util.Objects.hash.
        return Arrays.hashCode(objs);
    }
}
