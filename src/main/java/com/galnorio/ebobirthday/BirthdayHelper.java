/*
 * Static helpers shared by the birthday app's activities: base menu actions, name-template
 * substitution, the intro help dialog and SD card reminder, the date format and event type
 * spinners, and the calendar alarm time. Dialog state lives in PreferenceInterface keys:
 * IntroShown and MOTD for the intro, ShowSDHintNew for the SD reminder, and CalendarAlarmTime as
 * an "HH:MM" string. setupDateFormatSpinner and getDateFormatFromSpinner both index the
 * R.array.date_formats resource. Spinner positions therefore match array positions only when the
 * spinner was filled by setupDateFormatSpinner.
 */
package com.galnorio.ebobirthday;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.MailTo;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.galnorio.core.Debug;
import com.galnorio.ebobirthday.activity.DonationActivity;
import com.galnorio.ebobirthday.activity.SendHelpEmailActivity;
import com.galnorio.ebobirthday.model.BirthdayDatabase;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.DateFormatter;
import com.galnorio.ebobirthday.model.EventType;
import com.galnorio.ebobirthday.model.SimpleDate;
import com.galnorio.ebocore.async.Async;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.storage.InstallLocation;
import com.galnorio.ebocore.time.Clock;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;

import java.text.SimpleDateFormat;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class BirthdayHelper {
    /**
     * Version of the message contained in the intro.
     */
    private static final int MOTD_VERSION = 131;
    /**
     * If this date prints no year, this is a good marker to define the lack of
     * an year.
     */
    public final static int NO_YEAR = 100;
    private final static String TAG = "EboBirthdayHelper";
    private static final String PREFERENCE_MOTD = "MOTD";
    /**
     * Set to true once the user acknowledges the SD card reminder; until then the reminder can be
     * shown again.
     */
    private static final String PREFERENCE_SHOW_SD_HINT = "ShowSDHintNew";
    private static final String PREFERENCE_EDIT_HINT = "ShownEditHint";
    /**
     * Entries at the same index are the same language in both lists. Each list holds eight
     * entries, matching LANGUAGE_COUNT, so add to both lists together.
     */
    public static final ImmutableList<String> BIRTHDAY_WORDS = ImmutableList.of("birthday", "geburtstag",
            "生日", "compleanno", "cumpleaños", "verjaardag", "anniversaire", "data de nascimento");
    public static final ImmutableList<String> ANNIVERSARY_WORDS = ImmutableList.of("anniversary", "hochzeitstag",
            "周年纪念", "anniversario", "aniversario", "jubileum", "fête", "aniversário");
    /**
     * Number of languages covered by the word lists above.
     */
    public static final int LANGUAGE_COUNT = 8;
    /**
     * Sample date rendered by DateFormatEntry, so each spinner entry previews its format.
     */
    public static final SimpleDate EXAMPLE_DATE = new SimpleDate(1976, 6, 14);
    static final SimpleDate EXAMPLE_DATE_NO_YEAR = new SimpleDate(6, 14);
    static final String KNOWN_SDF_TOKENS = "yMd";
    static final String KNOWN_SDF_DELIMITERS = "/ -.";

    /**
     * Returns true when the item is one of the three handled menu ids, so the caller stops
     * processing it, and false for any other item.
     */
    public static boolean handleBaseMenu(final Activity activity, ContactsInterface ci,
            PreferenceInterface pi, final MenuItem item) {
        if (item.getItemId() == R.id.add_contact) {
            // XXX Maybe check if add contact is found?
            activity.startActivity(ci.createAddContactIntent(activity));
            return true;
        }

        if (item.getItemId() == R.id.addeventonly) {
            Log.v(TAG, "Add event");
            Intent intent = new Intent(Intent.ACTION_INSERT,
                    EboBirthdayProvider.Birthdays.CONTENT_URI);
            activity.startActivity(intent);
            return true;
        }

        if (item.getItemId() == R.id.updatecalendar) {
            // setPackage limits resolution of this action to components in this app.
            Intent intent = new Intent("com.galnorio.ebobirthday.longjobs.UpdateCalendar.UPDATE", null);
            intent.setPackage(activity.getPackageName());
            activity.startActivity(intent);
            return true;
        }

        return false;
    }

    /**
     * A null or empty template resolves at once to an empty string. Otherwise the name is split
     * asynchronously, and %f, %l and %n are replaced by the first, last and full name; a missing
     * part becomes empty. Example: "Happy birthday %f" with first name Anna gives "Happy birthday
     * Anna", and "Happy birthday " if the name can't be split.
     */
    public static Async<String> resolveTemplate(Context context, ContactsInterface ci, String template, String name) {
        if (Strings.isNullOrEmpty(template)) {
            return Async.createImmediate(context, "");
        }

        return Async
                .create(context, BirthdayDatabase.breakUpName(context, ci, name))
                .thenBlocking(nameComponentsOpt -> {
                    String firstName = nameComponentsOpt.isPresent() ? Strings.nullToEmpty(nameComponentsOpt.get().firstName()) : "";
                    String lastName = nameComponentsOpt.isPresent() ? Strings.nullToEmpty(nameComponentsOpt.get().lastName()) : "";
                    String fullName = nameComponentsOpt.isPresent() ? Strings.nullToEmpty(nameComponentsOpt.get().fullName()) : "";

                    return template
                            .replace("%f", firstName)
                            .replace("%l", lastName)
                            .replace("%n", fullName);
                });
    }

    public static boolean showHelpIfApplicable(final Activity activity, PreferenceInterface pi) {

        // IntroShown defaults to true, so the intro appears here only when it was stored as false.
        // showHelp stores false when it opens the dialog, and the value stays false until the
        // positive button is pressed. Returning true tells the caller the intro is up, and the SD
        // reminder is skipped for this call.
        boolean first = !pi.getBoolean("IntroShown", true);
        if (first) {
            showHelp(activity, pi, true);
            return true;
        } else {
            // Most recent SD card hint
            showSdHintIfApplicable(activity, pi);
            return false;
        }
    }

    static void showSdHintIfApplicable(final Activity activity, PreferenceInterface pi) {
        // Shown only while unacknowledged and when the app is installed to the SD card. Only the
        // positive button records the acknowledgement, so dismissing the dialog any other way
        // leaves the reminder for the next check.
        boolean showSdHint = !pi.getBoolean(PREFERENCE_SHOW_SD_HINT, false)
                && InstallLocation.isInstalledToSd(activity);
        if (showSdHint) {
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.sd_reminder)
                    .setPositiveButton(R.string.okay, (dialog, which) ->
                            pi.setBoolean(PREFERENCE_SHOW_SD_HINT, true))
                    .show();
        }
    }

    /**
     * Builds a WebView holding the intro page: a fixed test page on test devices, otherwise the
     * localized asset, e.g. intro-de.html under a German locale. Links with the mailto, eboemail
     * and ebodonation schemes open an email, the help email screen or the donation screen instead
     * of navigating.
     */
    public static void showHelp(final Activity activity, final PreferenceInterface pi, boolean justInstalled) {
        WebView wv = new WebView(activity);

        String url;
        if (Debug.isTestDevice(activity)) {
            url = "file:///android_asset/test_intro.html";
        } else {
            url = "file:///android_asset/intro" + getLanguageSuffix() + ".html";
        }

        wv.loadUrl(url);

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
                String url = request.getUrl().toString();
                // Returning true keeps the WebView from loading the link itself; the current page
                // is reloaded after the email intent starts.
                if (url.startsWith("mailto:")) {
                    MailTo mt = MailTo.parse(request.getUrl().toString());
                    Intent intent = newEmailIntent(activity, mt.getTo());
                    activity.startActivity(intent);
                    view.reload();
                    return true;
                }

                if (url.startsWith("eboemail:")) {
                    Intent intent = new Intent(activity,
                            SendHelpEmailActivity.class);
                    activity.startActivity(intent);
                    return true;
                }

                if (url.startsWith("ebodonation:")) {
                    Intent intent = new Intent(activity, DonationActivity.class);
                    activity.startActivity(intent);
                    return true;
                }

                // Any other link is left for the WebView to load.
                return false;
            }
        });

        // If the package info lookup fails, the title is the app name followed by a space with no
        // version.
        String title = activity.getString(R.string.app_name) + " ";
        try {
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), 0);
            title += pInfo.versionName;
        } catch (Exception e) {
            Log.e("ShowHelp", "Cannot get package info", e);
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(activity).setView(
                wv).setTitle(title);

        // Only this button marks the intro as shown and records the current MOTD_VERSION.
        alert.setPositiveButton(R.string.cool,
                (dialog, which) -> {
                    pi.setBoolean("IntroShown", true);
                    pi.setInt(PREFERENCE_MOTD, MOTD_VERSION);
                });

        alert.show();
        // show() returns without waiting for the user, so this line runs first and the button
        // handler later overwrites it with true. Closing the dialog another way leaves it false,
        // and the intro reappears on the next showHelpIfApplicable.
        pi.setBoolean("IntroShown", false);
    }

    /**
     * message/rfc822 asks for apps that send email. FLAG_ACTIVITY_NEW_TASK allows the intent to be
     * started from a non-activity context.
     */
    public static Intent newEmailIntent(Context c, String address) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_SUBJECT, "EboBirthday");
        intent.setType("message/rfc822");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * A null or empty format falls back to the locale's default date pattern. The adapter holds
     * one DateFormatEntry per resource entry, each shown as the example date in that pattern. The
     * entry whose pattern equals the format is selected; if none does, the spinner keeps its
     * default selection.
     */
    public static void setupDateFormatSpinner(Context c, Spinner spinner, String dateFormat) {
        final String[] df = c.getResources().getStringArray(R.array.date_formats);

        if (dateFormat == null || dateFormat.length() == 0) {
            Log.v(TAG, "Getting the default format");
            SimpleDateFormat sdf = (SimpleDateFormat) DateFormat
                    .getDateFormat(c);
            dateFormat = sdf.toPattern();
        }

        ArrayAdapter<DateFormatEntry> dfSpinnerAdapter = new ArrayAdapter<DateFormatEntry>(
                c, android.R.layout.simple_spinner_item);

        int selectedIndex = -1;
        for (int i = 0; i < df.length; i++) {
            dfSpinnerAdapter.add(new DateFormatEntry(df[i]));
            if (df[i].equals(dateFormat)) {
                selectedIndex = i;
            }
        }
        dfSpinnerAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(dfSpinnerAdapter);

        if (selectedIndex != -1) {
            spinner.setSelection(selectedIndex);
        }
    }

    public static String getDateFormatFromSpinner(Context c, Spinner spinner) {
        final String[] df = c.getResources().getStringArray(R.array.date_formats);
        // Positions map straight onto the resource array, so this expects a spinner filled by
        // setupDateFormatSpinner and a selected item. With no selection the position is -1, and
        // indexing throws.
        int index = spinner.getSelectedItemPosition();

        return df[index];
    }

    /**
     * Adapter order is an optional "all events" entry at 0, every event type, then an optional
     * "none" entry. With addAll, "all" is preselected; a type matching by id or name replaces it,
     * and the last match wins. "None" is picked only when nothing else was. Example: with addAll,
     * types A (id 1) and B (id 2) and currentEventType 2, the entries are All, A, B; entry is 2
     * when B matches, so B is selected.
     */
    public static void setupEventTypeSpinner(Context c, DataProvider ds,
                                             Spinner spinner, String currentEventTypeName, int currentEventType,
                                             boolean addNone, boolean addAll) {

        final List<EventType> et = ds.getEventTypes();
        ArrayAdapter<EventType> etSpinnerAdapter = new ArrayAdapter<EventType>(
                c, android.R.layout.simple_spinner_item);

        int selectedIndex = -1;
        int entry = 0;
        if (addAll) {
            entry++;
            selectedIndex = 0;

            final String allEvents = c.getString(R.string.all_events);
            etSpinnerAdapter.add(EventType.defaultBuilder()
                    .setName(allEvents).build());
        }

        for (final EventType et1 : et) {
            etSpinnerAdapter.add(et1);
            if (et1.getId() == currentEventType
                    || et1.getName().equals(currentEventTypeName)) {
                selectedIndex = entry;
            }

            entry++;
        }

        if (addNone) {
            final String none = c.getString(R.string.none);
            etSpinnerAdapter.add(EventType.defaultBuilder()
                    .setName(none).build());

            if (selectedIndex == -1) {
                selectedIndex = entry;
            }
        }

        etSpinnerAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(etSpinnerAdapter);
        if (selectedIndex != -1) {
            spinner.setSelection(selectedIndex);
        }
    }

    /**
     * Stores hour and minute zero-padded as "HH:MM", the form both getters split on the colon. For
     * example, 7 and 5 give "07:05".
     */
    public static void setCalendarAlarmTime(PreferenceInterface pi, int hour, int minute) {
        Formatter format = new Formatter();
        String alarmTime = format.format("%02d:%02d", hour, minute).toString();

        pi.setString("CalendarAlarmTime", alarmTime);
    }

    /**
     * Takes the part before the colon, which is 8 for the default "08:00". Any failure to read or
     * parse falls back to the current hour from the clock.
     */
    public static int getCalendarAlarmHour(Context context, PreferenceInterface pi, Clock clock) {
        try {
            String[] param = pi.getString("CalendarAlarmTime", "08:00").split(":");

            return Integer.parseInt(param[0]);
        } catch (Exception ex) {
            Log.e(TAG, "Cannot get calendar alarm time", ex);
            Time t = new Time();
            t.set(clock.getCurrentTime());
            return t.hour;
        }
    }

    /**
     * Takes the part after the colon. A value without a colon, such as "8", throws on the index
     * and falls back to the clock's current minute.
     */
    public static int getCalendarAlarmMinute(Context context, PreferenceInterface pi, Clock clock) {
        try {
            String[] param = pi.getString("CalendarAlarmTime", "08:00").split(":");

            return Integer.parseInt(param[1]);
        } catch (Exception ex) {
            Log.e(TAG, "Cannot get calendar alarm time", ex);
            Time t = new Time();
            t.set(clock.getCurrentTime());
            return t.minute;
        }
    }

    /**
     * True when month and day match and either the years are equal or the new date has no year.
     * Example: old date 1976, 6, 14 with a yearless new date 6, 14 gives true; a new date of 1980,
     * 6, 14 gives false.
     */
    public static boolean isDateUnchangedOrWorse(SimpleDate newDate, SimpleDate oldDate) {
        boolean previousDateOk = false;

        boolean dayAndMonthAreOk = newDate.getMonth() == oldDate.getMonth()
                && newDate.getDay() == oldDate.getDay();

        if (dayAndMonthAreOk && newDate.getYear() == oldDate.getYear()) {
            previousDateOk = true;
        } else if (!newDate.hasYear() && dayAndMonthAreOk) {
            previousDateOk = true;
        }

        return previousDateOk;
    }

    /**
     * Only German, Chinese, Spanish and Dutch get a "-xx" suffix such as "-de". Every other
     * locale, or no locale, uses the base intro file.
     */
    private static String getLanguageSuffix() {
        Locale locale = Locale.getDefault();
        String language;
        if (locale == null) {
            language = "";
        } else {
            language = locale.getLanguage();
            if (language.equals("de") || language.equals("zh")
                    || language.equals("es") || language.equals("nl")) {
                language = "-" + language;
            } else {
                language = "";
            }
        }

        return language;
    }

    /**
     * Spinner item for one pattern: toString renders EXAMPLE_DATE in that pattern through
     * DateFormatter and shows "?" if that fails. A pattern that SimpleDateFormat rejects is logged
     * and leaves sdf null.
     */
    private static class DateFormatEntry {
        final String dateFormat;
        SimpleDateFormat sdf;

        DateFormatEntry(String df) {
            dateFormat = df;
            try {
                sdf = new SimpleDateFormat(df, Locale.US);
            } catch (Exception ex) {
                Log.e(TAG, "Bad format", ex);
            }
        }

        @Override
        public String toString() {
            try {
                return DateFormatter.format(dateFormat, EXAMPLE_DATE);
            } catch (Exception ex) {
                return "?";
            }
        }
    }
}
