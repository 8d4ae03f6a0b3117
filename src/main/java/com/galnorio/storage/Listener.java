/*
 * Declares a single no-argument close callback with no result.
 */
package com.galnorio.storage;

public interface Listener {
    void close();
}
