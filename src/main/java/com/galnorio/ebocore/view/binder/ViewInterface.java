/*
 * Adapts one view to a model value, writing and reading it and saving or restoring it in a Bundle
 * by key.
 */
package com.galnorio.ebocore.view.binder;

import android.os.Bundle;

public interface ViewInterface<T> {
    T restoreInstanceState(Bundle savedInstanceState, String key);
    void saveInstanceState(Bundle outState, String key, T value);

    default boolean isTwoWay() {
        return true;
    }

    void setValue(T value);
    default T getValue() {
        throw new RuntimeException("Get value not implemented");
    }
}
