/*
 * Package-private String view binding whose saved state is one Bundle string per key; restoring an
 * absent key gives null.
 */
package com.galnorio.ebocore.view.binder;

import android.os.Bundle;

interface StringViewInterface extends ViewInterface<String> {
    default void saveInstanceState(Bundle outState, String key, String value) {
        outState.putString(key, value);
    }

    default String restoreInstanceState(Bundle savedInstanceState, String key) {
        return savedInstanceState.getString(key);
    }
}
