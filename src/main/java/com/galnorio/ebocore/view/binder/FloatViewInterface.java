/*
 * Float view binding whose state saving stores the value under the given key.
 */
package com.galnorio.ebocore.view.binder;

import android.os.Bundle;

public interface FloatViewInterface extends ViewInterface<Float> {
    default void saveInstanceState(Bundle outState, String key, Float value) {
        outState.putFloat(key, value);
    }

    default Float restoreInstanceState(Bundle savedInstanceState, String key) {
        // Null for an absent key, so it differs from a saved 0f.
        return savedInstanceState.containsKey(key) ? savedInstanceState.getFloat(key) : null;
    }
}
