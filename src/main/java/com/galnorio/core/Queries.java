/*
 * Reads the first column of the first row as a string and closes the cursor; gives null for a null
 * or empty cursor.
 */
package com.galnorio.core;

import android.database.Cursor;

public class Queries {
    public static String getStringAndClose(Cursor cursor) {
        if (cursor == null) {
            return null;
        }

        String ret = null;
        if (cursor.moveToFirst()) {
            ret = cursor.getString(0);
        }

        cursor.close();
        return ret;
    }
}
