package com.galnorio.ebobirthday.view;

import android.app.AlertDialog;
import android.app.Application;
import android.text.Html;
import android.text.Spanned;

import com.galnorio.ebobirthday.BuildConfig;
import com.galnorio.ebobirthday.EboBirthday;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebocore.preferences.PreferenceInterface;

/**
 * Tells the user what changed, once per version, at the first start after an update.
 */
public class WhatsNewDialog {
    /**
     * Version code of the last run. 0 means no run has been recorded yet.
     */
    public static final String PREFERENCE_LAST_VERSION = "WhatsNewLastVersion";

    /**
     * Returns null unless the version changed since the last recorded run. The first run only
     * records the version, since a new user has nothing to compare with.
     */
    public static Spanned getWhatsNewMessage(Application application,
                                             PreferenceInterface preferenceInterface) {
        int lastVersion = preferenceInterface.getInt(PREFERENCE_LAST_VERSION, 0);
        if (lastVersion == BuildConfig.VERSION_CODE) {
            return null;
        }

        if (lastVersion == 0) {
            markVersionSeen(preferenceInterface);
            return null;
        }

        return Html.fromHtml(application.getString(R.string.whats_new_message),
                Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Marked right after showing, so dismissing the dialog also keeps it from coming back.
     */
    public static void showDialog(EboBirthday activity, Spanned message,
                                  PreferenceInterface preferenceInterface) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.whats_new)
                .setMessage(message)
                .setPositiveButton(R.string.okay, null)
                .show();

        markVersionSeen(preferenceInterface);
    }

    private static void markVersionSeen(PreferenceInterface preferenceInterface) {
        preferenceInterface.setInt(PREFERENCE_LAST_VERSION, BuildConfig.VERSION_CODE);
    }
}
