package com.galnorio.ebocore.localization;

import android.app.Application;

public class LocaleUtils {
    /**
     * The first locale of the application's current configuration, for example "en_US".
     */
    public static String getCurrentLocale(Application application) {
        return application.getResources().getConfiguration().getLocales().get(0).toString();
    }
}
