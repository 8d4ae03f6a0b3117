/*
 * Robolectric test of opting in to online sync from the settings. tryOnlineSync opens the
 * settings, clicks the seventh header and returns the TryOnlineSync preference from the page that
 * replaces the headers. The test first checks that the drawer has no start syncing item. It then
 * accepts the offer dialog and expects StartSyncingActivity. Finally it checks that the drawer now
 * offers start syncing and that the settings hide the opt-in.
 */
package com.galnorio.ebobirthday.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.galnorio.ebobirthday.EboBirthday;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.TestApp;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TryOnlineSyncActivityTest {
    private static Preference tryOnlineSync() throws Exception {
        PreferenceHoneycombActivity settings =
                Robolectric.buildActivity(PreferenceHoneycombActivity.class).setup().get();
        PreferenceFragmentCompat headers = (PreferenceFragmentCompat)
                settings.getSupportFragmentManager().findFragmentById(R.id.container);
        // The header is chosen by position, index 6, so reordering the headers changes which page
        // opens.
        headers.onPreferenceTreeClick(headers.getPreferenceScreen().getPreference(6));
        TestApp.settle();
        // The container is looked up again because the header click replaced the fragment in it.
        return ((PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentById(R.id.container)).findPreference("TryOnlineSync");
    }

    @Test
    public void optingInOffersOnlineSyncInTheDrawerAndLeadsToStartSyncing() throws Exception {
        Application app = TestApp.start();
        EboBirthday before = Robolectric.buildActivity(EboBirthday.class).setup().get();
        // Before opting in the drawer has no such item at all, not merely a hidden one.
        assertNull(((NavigationView) before.findViewById(R.id.nav_view)).getMenu().findItem(R.id.start_syncing));

        Preference tryIt = tryOnlineSync();
        assertTrue(tryIt.isVisible());
        tryIt.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(TryOnlineSyncActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(TryOnlineSyncActivity.class, next).setup();
        // The opt-in screen shows its offer as the latest dialog, and the positive button accepts
        // it.
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle();
        assertEquals(StartSyncingActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        NavigationView drawer = Robolectric.buildActivity(EboBirthday.class).setup().get().findViewById(R.id.nav_view);
        assertTrue(drawer.getMenu().findItem(R.id.start_syncing).isVisible());
        assertFalse(drawer.getMenu().findItem(R.id.stop_online_sync).isVisible());
        // Once the user has opted in, the settings hide the opt-in.
        assertFalse(tryOnlineSync().isVisible());
    }
}
