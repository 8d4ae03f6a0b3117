package com.galnorio.ebocore;

/**
 * Locking by some chosen number. lock currently does nothing.
 */

@SuppressWarnings("unused")
public class Synchronizer {
    /**
     * Any lockNumber is accepted and ignored.
     */
    public void lock(int lockNumber) {}
}
