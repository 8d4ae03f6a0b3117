package com.galnorio.ebocore;

import android.content.ContentProvider;

/**
 * Base ContentProvider meant to be extended by providers using Hilt.
 */
public abstract class HiltContentProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        // Returning true reports that the provider loaded.
        return true;
    }
}
