/*
 * Receives a changed value, an error message, or a notice that the data is missing.
 */
package com.galnorio.storage;

public interface DataReadResult<Type> {
    void onDataChanged(Type data);

    void onError(String error);

    void onMissing();
}
