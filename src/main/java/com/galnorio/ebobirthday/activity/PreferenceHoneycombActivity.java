/*
 * Hosts the app's settings screens. onCreate applies the theme, sets up the toolbar with an up
 * button and seeds a default calendar entry template. On a fresh start it also adds the header
 * fragment. Each nested fragment loads one preference XML, and three of them attach listeners:
 * theme switching, a calendar permission check, and a hidden log-mailing gesture. Every time the
 * activity pauses, it may re-check the calendar, then reruns and reschedules the periodic updater
 * and flags the settings for backup, so changes made on any screen take effect after leaving it.
 */
package com.galnorio.ebobirthday.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.bgjobs.ContactPhotoLoader;
import com.galnorio.ebobirthday.bgjobs.EboBirthdayBackupAgent;
import com.galnorio.ebobirthday.config.BirthdayRemoteConfig;
import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.model.CalendarInterface;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.services.NotificationInterface;
import com.galnorio.ebobirthday.services.PeriodicUpdater;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebobirthday.theme.ThemeUtils;
import com.galnorio.ebocore.permissions.Permission;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.permissions.PermissionRequest;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.time.Clock;

import java.util.List;

import javax.inject.Inject;

public class PreferenceHoneycombActivity extends Hilt_PreferenceHoneycombActivity {
    private static final String TAG = "EboPreferenceActivity";

    /**
     * Preference keys shared with the nested fragments. Prefs4 finds its checkbox by
     * PREFERENCE_AUTO_UPDATE_CALENDAR, so that value must equal the key used in its XML.
     */
    static final String PREFERENCE_CALENDAR_ENTRY_TEMPLATE = "CalendarEntryTemplate";
    static final String PREFERENCE_AUTO_UPDATE_CALENDAR = "AutoUpdateCalendar";

    @Inject
    CalendarInterface calendarInterface;

    @Inject
    PermissionHandler permissionHandler;

    @Inject
    PreferenceInterface preferenceInterface;

    @Inject
    NotificationInterface notificationInterface;

    @Inject
    PeriodicUpdater periodicUpdater;

    @Inject
    Clock clock;

    @Inject
    ContactPhotoLoader contactPhotoLoader;

    @Inject
    ContactsInterface contactsInterface;

    @Inject
    AnalyticsInterface analyticsInterface;

    @Inject
    FileLogger fileLogger;

    @StorageModule.MainDatabase
    @Inject
    DataProvider store;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeUtils.setLocalStyle(this, preferenceInterface);

        setContentView(R.layout.activity_preferences);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar here only because setSupportActionBar was called
        // on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Log.v(TAG, "Creating Honeycomb Preferences");

        // Sets a default calendar entry template if none exists
        String existingTemplate = preferenceInterface.getString(
            PREFERENCE_CALENDAR_ENTRY_TEMPLATE, null);
        // Only a missing value triggers the default, so a template the user has stored, even an
        // empty one, is never overwritten.
        if (existingTemplate == null) {
            preferenceInterface.setString(PREFERENCE_CALENDAR_ENTRY_TEMPLATE,
                getString(R.string.calendar_entry_template));
        }

        // Find the container, if it is null, create a new fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, new PrefsHeaders())
                .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Makes the toolbar's up arrow behave exactly like the back button.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on every pause, including when the user leaves settings, so the steps below use the
     * values just edited.
     */
    @Override
    protected void onPause() {
        super.onPause();

        Log.v(TAG, "Honeycomb prefs onPause");
        // Update the calendar id
        if (preferenceInterface.getBoolean(PREFERENCE_AUTO_UPDATE_CALENDAR, false)) {
            calendarInterface.verifyValidCalendar(this);
        }

        // Reschedule next update
        periodicUpdater.runAndSchedule();
        // Changed settings go into the next backup.
        EboBirthdayBackupAgent.dataChanged(this, preferenceInterface);
    }

    @Override
    public void onRequestPermissionsResult(
        int requestCode, String[] permissions, int[] grantResults) {
        // Relays the system's permission results to the handler, including those for requests that
        // Prefs4 makes with this activity.
        permissionHandler.onRequestPermissionsResult(
            this, requestCode, permissions, grantResults);
    }

    /**
     * Root fragment added by onCreate. It only loads the prefs_headers XML.
     */
    public static class PrefsHeaders extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.prefs_headers, rootKey);
        }
    }

    /**
     * Fills the DisplayTheme list from the themes ThemeUtils finds and applies a new choice at
     * once.
     */
    public static class Prefs1 extends Hilt_PreferenceHoneycombActivity_Prefs1 {
        @Inject
        PreferenceInterface preferenceInterface;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.prefs1, rootKey);

            // Builds two parallel arrays in which index i describes the same theme: the style name
            // is stored as the value, and the title is shown to the user.
            List<ThemeUtils.ThemeInfo> themeInfos =
                ThemeUtils.getThemeInfos(getActivity(), "com.galnorio.ebobirthday");
            int themeCount = themeInfos.size();
            String[] themeIds = new String[themeCount];
            String[] themeNames = new String[themeCount];

            for (int i = 0; i < themeCount; i++) {
                themeIds[i] = themeInfos.get(i).styleName;
                themeNames[i] = themeInfos.get(i).title;
            }

            ListPreference preference =
                (ListPreference) findPreference("DisplayTheme");
            preference.setEntries(themeNames);
            preference.setEntryValues(themeIds);

            // Stores the theme before recreate, which reruns the activity's onCreate and its
            // setLocalStyle call. Returning true lets the preference save newValue as well.
            preference.setOnPreferenceChangeListener((p, newValue) -> {
                // Set the current theme string.
                ThemeUtils.setCurrentTheme(preferenceInterface, (String)newValue);
                // Now recreate the activity.
                getActivity().recreate();

                return true;
            });
        }
    }

    public static class Prefs2 extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.prefs2, rootKey);
        }
    }

    public static class Prefs3 extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.prefs3, rootKey);
        }
    }

    /**
     * Makes sure the app has calendar access before auto-update can be switched on.
     */
    public static class Prefs4 extends Hilt_PreferenceHoneycombActivity_Prefs4 {
        @Inject
        PreferenceInterface preferenceInterface;

        @Inject
        PermissionHandler permissionHandler;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.prefs4, rootKey);

            ((CheckBoxPreference)findPreference(PREFERENCE_AUTO_UPDATE_CALENDAR))
                .setOnPreferenceChangeListener((preference, o) -> {
                    // Only switching the option on needs permission, and switching it off is
                    // always accepted.
                    if ((Boolean) o) {
                        // Make sure we have permission to access calendars.
                        if (!permissionHandler.hasPermission(getActivity(),
                            Permission.CALENDAR)) {
                            PermissionRequest permissionRequest =
                                new PermissionRequest.Builder(Permission.CALENDAR)
                                    .setOnGranted(() -> preferenceInterface.setBoolean(
                                        PREFERENCE_AUTO_UPDATE_CALENDAR, true))
                                    .build();
                            permissionHandler.request(getActivity(), permissionRequest);
                            // Rejects the change for now so the stored value stays false. If
                            // permission is granted later, onGranted writes true directly through
                            // preferenceInterface.
                            return false;
                        }
                    }

                    return true;
                });
        }
    }

    public static class Prefs5 extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.prefs5, rootKey);
        }
    }

    public static class Prefs6 extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.prefs6, rootKey);
        }
    }

    /**
     * Hides TryOnlineSync when remote config already enables Firebase, and turns rapid toggling of
     * DebugOptions into a hidden gesture.
     */
    public static class Prefs7 extends Hilt_PreferenceHoneycombActivity_Prefs7 {

        @Inject
        BirthdayRemoteConfig remoteConfig;

        /**
         * Number of toggles in the current burst of quick toggles.
         */
        private int toggleCount;

        /**
         * Time in milliseconds of the previous toggle, 0 before the first one.
         */
        private long lastToggle;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.prefs7, rootKey);

            ((CheckBoxPreference)findPreference("DebugOptions")).setOnPreferenceChangeListener(
                (preference, newValue) -> {
                    onToggleDebugOptions((Boolean) newValue);
                    return true;
                });

            ((PreferenceScreen)findPreference("TryOnlineSync")).setVisible(
                !remoteConfig.isFirebaseEnabled());
        }

        /**
         * Counts every toggle, whether it turns the option on or off, because newValue is not
         * read.
         */
        private void onToggleDebugOptions(boolean newValue) {
            long now = System.currentTimeMillis();
            // A gap of more than 3 seconds starts a new burst. Example: toggles at 0, 1, 2, 3 and
            // 4 s give counts 1 to 5, and the fifth shows the warning; the sixth and seventh, each
            // within 3 s, reach 7 and mail the log.
            if (now - lastToggle > 3000) {
                toggleCount = 0;
            }

            lastToggle = now;

            toggleCount++;

            // Both checks run on the same toggle, so the fifth, sixth and seventh toggles show the
            // toast, and the seventh also mails the log.
            if (toggleCount > 4) {
                Toast.makeText(
                        getActivity(),
                        "Please only use this function if you were asked to do so",
                        Toast.LENGTH_SHORT)
                    .show();
            }
            if (toggleCount > 6) {
                FileLogger.mailLogFile(getActivity());
                // Reset so that mailing the log again takes another seven quick toggles.
                toggleCount = 0;
            }
        }
    }
}
