package com.galnorio.storage.domain;

/** Interface of internal data creators. */
public interface StorageFactory<T> {

    /**
     * Create a new storage object.
     */
    T createStorage();
}
