/*
 * Computes a 64-bit string hash from a fixed seed, multiplying by 31 per char; overflow wraps
 * silently.
 */
package com.galnorio.ebocore.hash;

/**
 * Basic hashing class.
 */
public class Hash {
    public static long hash(final String value) {
        long h = 1125899906842597L;
        for (int i = 0; i < value.length(); i++) {
            final char c = value.charAt(i);
            h = (h * 31L) + (long) c;
        }
        return h;
    }
}
