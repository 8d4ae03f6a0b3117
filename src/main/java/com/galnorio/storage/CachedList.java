/*
 * Registers and unregisters listeners for child additions, child removals and errors.
 */
package com.galnorio.storage;

public interface CachedList<KeyType, Type> {
    void addListener(DataChildReadResult<KeyType, Type> listener);

    void removeListener(DataChildReadResult<KeyType, Type> listener);
}
