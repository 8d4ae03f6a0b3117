package com.galnorio.ebocore.juice;

/**
 * A provider, used to provide an instance.
 */
public interface Provider<T> {
    T get();
}
