/*
 * Parses key strings as longs; non-numeric input throws NumberFormatException.
 */
package com.galnorio.storage;

class LongKeyFactory implements KeyFactory<Long> {
    @Override
    public Long create(String keyString) {
        return Long.parseLong(keyString);
    }
}
