/*
 * Decides when to show a one-time donation dialog, and shows it. The LastNagShown preference holds
 * the state: 0 means never checked, -1 means already shown, and any other value is the time of the
 * first check. shouldShowNagScreen records that time on its first call and returns true once more
 * than two weeks have passed since then. showNagScreen logs analytics, shows the dialog and then
 * writes -1, so every later check returns false.
 */
package com.galnorio.ebobirthday.view;

import android.app.Activity;
import android.app.AlertDialog;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.viewmodel.EboBirthdayViewModel;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.time.Clock;

public class NagScreen {
    public static final String PREFERENCE_LAST_NAG_SHOWN = "LastNagShown";

    public static boolean shouldShowNagScreen(PreferenceInterface preferenceInterface,
                                              Clock clockInterface) {
        long lastNagPref = preferenceInterface.getLong(PREFERENCE_LAST_NAG_SHOWN, 0);
        // Two weeks is 14 × 24 × 3600 × 1000 = 1,209,600,000 ms. A first check at time T keeps
        // returning false until now exceeds T by more than that.
        long now = clockInterface.getCurrentTime();
        if (lastNagPref == -1) {
            // The nag screen has already been shown,
            // don't show it again.
            return false;
        }
        // On the first check, both the stored value and the local value become now, so this call
        // itself returns false.
        if (lastNagPref == 0) {
            // First time running this routine, set last time shown.
            preferenceInterface.setLong(PREFERENCE_LAST_NAG_SHOWN, now);
            lastNagPref = now;
        }
        // Check if more than 2 weeks have elapsed since the first check. If so, show.
        return (now - lastNagPref) > 1209600000L;
    }

    /**
     * Each button logs its choice and forwards it to the view model; the positive button also
     * passes the activity to makeDonation.
     */
    public static void showNagScreen(final Activity activity, final AnalyticsInterface analyticsInterface, final PreferenceInterface preferenceInterface, final EboBirthdayViewModel viewModel) {
        analyticsInterface.logEvent("nag_screen");

        AlertDialog.Builder alert = new AlertDialog.Builder(activity);

        alert.setTitle(R.string.donate_nag_title)
                .setMessage(R.string.donate_nag)
                .setPositiveButton(
                        R.string.absolutely,
                        (dialog,
                         whichButton) -> {
                            analyticsInterface.logEvent("make_donation");
                            viewModel.makeDonation(activity);
                        })
                .setNegativeButton(
                        R.string.nothanks,
                        (dialog,
                         whichButton) -> {
                            analyticsInterface.logEvent("no_donation");
                            viewModel.noDonation();
                        }
                );

        AlertDialog dialog = alert.create();
        dialog.show();

        // The screen is marked as shown right after show(), whatever the user then does, including
        // dismissing the dialog without pressing a button.
        markNagScreenShown(preferenceInterface);
    }

    public static void markNagScreenShown(PreferenceInterface preferenceInterface) {
        // Writing -1 makes every later shouldShowNagScreen call return false.
        preferenceInterface.setLong(PREFERENCE_LAST_NAG_SHOWN, -1);
    }
}
