/*
 * Records once, at class load, whether the device runs API level 19 (KitKat) or later.
 */
package com.galnorio.ebobirthday;

import android.os.Build;

public class Compatibility {
    public static final boolean isKitkat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
}
