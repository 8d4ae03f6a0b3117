/*
 * Marks a view binding as display only: isTwoWay is false, nothing is saved, and restore always
 * yields null, leaving implementers just setValue.
 */
package com.galnorio.ebocore.view.binder;

import android.os.Bundle;

/**
 * Interface between data model and views.
 */
@FunctionalInterface
public interface OneWayViewInterface<T> extends ViewInterface<T> {
    @Override
    default boolean isTwoWay() {
        return false;
    }

    @Override
    default void saveInstanceState(Bundle outState, String key, T value) {
        // No state.
    }

    @Override
    default T restoreInstanceState(Bundle savedInstanceState, String key) {
        return null;
    }
}
