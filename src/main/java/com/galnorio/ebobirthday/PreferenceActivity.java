/*
 * Defines the preference keys that other screens read and write, and shows the preference screen
 * from XML. It fills the theme list with the titles and style names that ThemeUtils reports for
 * this package. When the theme is changed, the activity finishes and relaunches itself with the
 * same intent so the new style is applied on creation. On pause it re-checks the calendar if
 * auto-update is on, then refreshes notifications and widgets.
 */
package com.galnorio.ebobirthday;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.Log;

import com.galnorio.ebobirthday.theme.ThemeUtils;

import java.util.List;

public class PreferenceActivity extends android.preference.PreferenceActivity {
    static final String PREFERENCE_BIRTHDAY_EVENT_ID = "BirthdayEventId";

    static final String PREFERENCE_CALWARN_SHOWN = "CalWarnShown";

	static final String PREFERENCE_ENABLE_NOTIFICATIONS = "EnableNotifications";

	static final String PREFERENCE_NOTIFICATION_DISABLED_BEFORE = "NotificationDisabledBefore";

	static final String PREFERENCE_NOTIFICATION_ADVANCE = "NotificationAdvance";

	static final String PREFERENCE_INTRO_SHOWN = "IntroShown";

	static final String PREFERENCE_CALENDAR_ALARM = "CalendarAlarm";

	static final String PREFERENCE_CALENDAR_ALARM_TIME = "CalendarAlarmTime";

	static final String PREFERENCE_AUTO_UPDATE_CALENDAR = "AutoUpdateCalendar";

	static final String PREFERENCE_USE_ALL_CONTACTS = "UseAllContacts";

	static final String PREFERENCE_CALENDAR_TO_USE = "CalendarToUse";

	static final String PREFERENCE_PERSISTENT_ICON = "PersistentIcon";

	/**
	 * The stored value is one of the three HERO_STATUS constants below, with unknown (0) meaning
	 * detection has not been tried.
	 */
	static final String PREFERENCE_HERO_STATUS = "HeroStatus";
	static final int HERO_STATUS_UNKNOWN = 0;			// Haven't checked yet
	static final int HERO_STATUS_DETECTED = 1;		// Detected
	static final int HERO_STATUS_NEGATIVE = 2;		// Tried to detect it, failed

	static final String PREFERENCE_HERO_IMPORT_REQUESTED = "HeroImportRequested";

	static final String PREFERENCE_WIDGET_STARTING = "WidgetStarting";

	static final String PREFERENCE_DEBUG_OPTIONS = "DebugOptions";

	static final String PREFERENCE_MOTOROLA_MODE = "MotorolaMode";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // The style must be set before super.onCreate for the new theme to take effect.
        ThemeUtils.setLocalStyle(this);
        
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);

		List<ThemeUtils.ThemeInfo> infos =
			ThemeUtils.getThemeInfos(this, "com.galnorio.ebobirthday");
		
		int size = infos.size();
		
		String styles[] = new String[size];
		String names[] = new String[size];
		
		// names and styles are parallel arrays: entry x shows title x and stores style name x as
		// the preference value.
		for (int x = 0; x < size; ++x) {
			styles[x] = infos.get(x).styleName;
			names[x] = infos.get(x).title;
		}
		
		ListPreference listPreference =
			(ListPreference)findPreference("DisplayTheme");
		
		listPreference.setEntries(names);
		listPreference.setEntryValues(styles);
		
		// Restart the activity so the new theme is applied.
		listPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			
			// Returning true accepts the new value so the preference saves it.
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				Intent intent = getIntent();
			
				if (intent == null) {
					Log.e(TAG, "NO INTENT?");
				}
				
				finish();
				startActivity(intent);
		        
				return true;
			}
		});
	}

 	/**
 	 * The refresh runs each time the screen is left, so all changes made during one visit are
 	 * applied together.
 	 */
 	protected void onPause() {
		super.onPause();

		SharedPreferences p = 
			PreferenceManager.getDefaultSharedPreferences(this);

		boolean updateAllCalendars = p.getBoolean(PREFERENCE_AUTO_UPDATE_CALENDAR,
				false);

		if (updateAllCalendars)
			CalendarInterface.verifyValidCalendar(this);

		BirthdayHelper.updateNotificationAndWidgets(this);
	}

	private static final String TAG = "PreferenceActivity";
}
