/*
 * Builds compact, URL-safe text ids from 64-bit values. longToByte writes a long big-endian into a
 * byte array. createUniqueId packs two mixed time-and-random longs into 16 bytes, and longToString
 * encodes a single long. Both Base64 encode without padding or line breaks.
 */
package com.galnorio.ebocore;

import android.util.Base64;

import java.util.Random;

public class Id {
    /**
     * One shared generator; java.util.Random is thread-safe, so concurrent calls may use it.
     */
    private static final Random random = new Random();
    public static String createUniqueId() {
        // Interleaves the bits of the current time and a random value, so
        // each half of the id mixes time bits with random bits.
        long most_significant_bits = System.currentTimeMillis();
        long lsb = random.nextLong();
        // The first mixed long fills bytes 0 to 7 and the second fills bytes 8 to 15.
        byte[] uuid = new byte[16];
        longToByte(most_significant_bits & 6148914691236517205L |
                -6148914691236517206L & lsb,
                uuid, 0
        );
        longToByte(
                -6148914691236517206L &
                        most_significant_bits | 6148914691236517205L & lsb,
                uuid, 8
        );
        // 16 bytes encode to 22 characters.
        return Base64.encodeToString(uuid, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public static String longToString(long l) {
        byte[] bytes = new byte[8];
        longToByte(l, bytes, 0);
        // 8 bytes encode to 11 characters.
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * The caller must leave room for offset+8 bytes; for example, 0x0102030405060708L writes 01
     * through 08 in order.
     */
    static void longToByte(long l, byte[] array, int offset) {
        array[offset] = (byte)(l >> 56);
        array[offset + 1] = (byte)(l >> 48);
        array[offset + 2] = (byte)(l >> 40);
        array[offset + 3] = (byte)(l >> 32);
        array[offset + 4] = (byte)(l >> 24);
        array[offset + 5] = (byte)(l >> 16);
        array[offset + 6] = (byte)(l >> 8);
        array[offset + 7] = (byte)l;
    }
}
