/*
 * Opens the settings activity, checks that the header list has seven entries, opens the first page
 * through its header, and inspects two list preferences there. The theme list must offer full
 * style resource names as values, with readable names as entries; the Zodiac list, stored as a
 * string, must read back as an integer.
 */
package com.galnorio.ebobirthday.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebocore.preferences.PreferenceInterfaceAndroid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceScreensTest {
    @Test
    public void appearanceScreenListsTheThemesAndItsListsReadBackAsNumbers() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHoneycombActivity activity =
                Robolectric.buildActivity(PreferenceHoneycombActivity.class).setup().get();
        PreferenceFragmentCompat headers = (PreferenceFragmentCompat)
                activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Seven headers, each opening one page in the same container.
        assertEquals(7, headers.getPreferenceScreen().getPreferenceCount());

        // Tapping the first header opens Prefs1 in the same container.
        headers.onPreferenceTreeClick(headers.getPreferenceScreen().getPreference(0));
        // Idling the main looper lets the fragment transaction finish before the container is read
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragmentCompat appearance = (PreferenceFragmentCompat)
                activity.getSupportFragmentManager().findFragmentById(R.id.container);

        ListPreference theme = appearance.findPreference("DisplayTheme");
        // Entry values are full resource names of the form package:type/entry, the first being
        // that of CustomWhite.
        assertEquals(app.getResources().getResourceName(R.style.CustomWhite),
                theme.getEntryValues()[0].toString());
        assertEquals(app.getString(R.string.theme_name_white), theme.getEntries()[0].toString());

        // A list stores a string; ListEntryFormatter reads the zodiac as a number.
        ((ListPreference) appearance.findPreference("Zodiac")).setValue("1");
        // The stored string "1" parses to 1; the default 0 would only be returned if the key were
        // absent.
        assertEquals(1, new PreferenceInterfaceAndroid(app).getIntString("Zodiac", 0));
    }
}
