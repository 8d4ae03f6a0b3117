/*
 * Document-picker helpers: build an ACTION_OPEN_DOCUMENT intent, and keep access to the picked URI
 * across restarts.
 */
package com.galnorio.ebobirthday.compatibility;

import android.content.Context;
import android.content.Intent;

public class KitkatInterface {
    public static void makePersistentUri(Context context, Intent data) {
        if (data.getData() == null)
            return;

        // Only the read and write grant bits are passed on, since a persistable grant accepts no
        // others.
        final int takeFlags = data.getFlags()
                & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        context.getContentResolver().takePersistableUriPermission(data.getData(), takeFlags);
    }

    public static Intent newOpenDocumentIntent() {
        return new Intent(Intent.ACTION_OPEN_DOCUMENT);
    }
}
