package com.galnorio.storage;

/**
 * Receives list children one at a time. The key ties a later removal to its earlier addition.
 */
public interface DataChildReadResult<KeyType, Type> {
    /**
     * Callback invoked when getting back a direct list child.
     */
    void onChildAdded(KeyType key, Type child);

    /**
     * Callback invoked when a direct list child is removed.
     */
    void onChildRemoved(KeyType key);

    void onError(String errorMessage);
}
