/*
 * Null-tolerant string helpers that treat null as equal only to null.
 */
package com.galnorio.ebocore;

/**
 * Created to safely handle null cases.
 */
public class Strings {
    public static boolean equals(String s1, String s2) {
        return s1 == null ? s2 == null : s1.equals(s2);
    }

    public static boolean equalsIgnoreCase(String s1, String s2) {
        return s1 == null ? s2 == null : s1.equalsIgnoreCase(s2);
    }

    public static boolean isEmpty(String s) {
        // Null and "" both count as empty.
        return (s == null || s.isEmpty());
    }

    public static String toNullIfEmpty(String s) {
        return (s == null || s.isEmpty()) ? null : s;
    }

    public static String toNotNull(String s) {
        // The inverse of toNullIfEmpty, which maps null back to "".
        return (s == null ? "" : s);
    }
}
