package com.galnorio.storage;

/**
 * equalsNoId compares records while ignoring the ID, so copies that differ only in ID match.
 */
public interface DataRecord<KeyType> {
    boolean equalsNoId(Object o);

    KeyType getId();

    /**
     * @return A name that can be used to display the record to the user.
     */
    String getDisplayName();

    void setId(KeyType id);
}
