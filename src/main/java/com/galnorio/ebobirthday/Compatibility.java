package com.galnorio.ebobirthday;

import android.os.Build;

public class Compatibility {
    private static final int Build_VERSION_CODES_KITKAT = 19;
    /**
     * Evaluated once at class load. API level 19 or higher counts as KitKat.
     */
    public static final boolean isKitkat = Build.VERSION.SDK_INT >= Build_VERSION_CODES_KITKAT;
}
