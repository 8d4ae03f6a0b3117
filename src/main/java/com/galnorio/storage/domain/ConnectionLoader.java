package com.galnorio.storage.domain;

import android.app.Activity;
import android.content.Context;

public interface ConnectionLoader {
    // Ensures a connection is available.
    boolean ensureConnectionAvailable(Context context, Activity activity);
}
