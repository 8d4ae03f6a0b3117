package com.galnorio.ebocore.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base broadcast receiver whose onReceive() does nothing. Subclasses override onReceive().
 */
public class HiltBroadcastReceiver extends BroadcastReceiver {
    /**
     * Intentionally empty; subclasses supply the handling.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
