/*
 * Writes a person's calendar events for three consecutive years through CalendarInterface, tagging
 * each one with an identifier built from the data entry id. The public updateCalendarEntry checks
 * permission and the chosen calendar, reads the alarm and access-level preferences, computes the
 * first event's start time, and then looks up existing events that carry the identifier. The
 * private overload reuses an existing event whose year matches and creates one otherwise. A single
 * Time object is advanced by one year per iteration, so the three writes get successive years.
 */
package com.galnorio.ebobirthday.model;

import android.content.Context;
import android.text.format.Time;
import android.util.Log;

import com.galnorio.ebobirthday.BirthdayHelper;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebocore.async.Async;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.time.Clock;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CalendarManager {
    private static final String TAG = "EboCalendar";
    private static final int YEARS_TO_SET_UP = 3;

    private final CalendarInterface calendarInterface;
    private final PreferenceInterface preferenceInterface;
    private final Clock clock;

    @Inject
    public CalendarManager(
            CalendarInterface calendarInterface,
            PreferenceInterface preferenceInterface,
            Clock clock) {
        this.calendarInterface = calendarInterface;
        this.preferenceInterface = preferenceInterface;
        this.clock = clock;
    }

    /**
     * For example, dataEntryId 42 gives "[EB:ID42]"; the closing bracket stops a LIKE search for 4
     * from matching 42.
     */
    static String createEventIdentifier(long dataEntryId) {
        return "[EB:ID" + dataEntryId + "]";
    }

    public Async<Boolean> updateCalendarEntry(
            Context context,
            DataProvider dataProvider,
            int entryTypeIndex,
            long dataEntryId,
            String name,
            SimpleDate date) {

        if (!calendarInterface.hasPermission(context)) {
            // No permission to update the calendar. Abort.
            return Async.createImmediate(context, false);
        }

        Log.v(TAG, "Updating calendar entry for " + name + " at " + date);

        // A result of 0 means no calendar is chosen, so nothing is written and the result is
        // false.
        long calendarId = calendarInterface.getCalendarToUse(preferenceInterface);

        if (calendarId == 0) {
            return Async.createImmediate(context, false);
        }

        int alarm = 0;
        int accessLevel = 0;

        // A stored value that is not a number leaves the try early: if the alarm fails to parse,
        // both values stay 0; if only the access level fails, the alarm keeps its parsed value.
        try {
            alarm = preferenceInterface.getIntString("CalendarAlarm", 0);
            accessLevel = preferenceInterface.getIntString("CalAccessLevel", 0);
        } catch (NumberFormatException ignored) {

        }

        // The first alarm setting (0) maps to -1, meaning an all-day event without alarm.
        int alarmDays = alarm - 1;

        // For example, the alarm setting 3 gives alarmDays 2, so the reminder fires 2880 minutes
        // before this start.
        Time start = DateFuncs.createCalendarDate(
                clock,
                date,
                alarmDays,
                BirthdayHelper.getCalendarAlarmHour(context, preferenceInterface, clock),
                BirthdayHelper.getCalendarAlarmMinute(context, preferenceInterface, clock));
        String identifier = createEventIdentifier(dataEntryId);

        // Copies for the lambda, because accessLevel is assigned inside the try block and so is
        // not effectively final.
        int finalAlarmDays = alarmDays;
        int finalAccessLevel = accessLevel;
        return calendarInterface.findByDescription(context, calendarId, identifier)
                .then((calendarList) -> updateCalendarEntry(
                        context, dataProvider, entryTypeIndex, name, date, start,
                        identifier, calendarId, finalAlarmDays, finalAccessLevel, calendarList)
                );
    }

    /**
     * Issues one add-or-update per year and completes with true once all of them have finished.
     */
    private ListenableFuture<Boolean> updateCalendarEntry(
                                                Context context,
                                                DataProvider dataProvider,
                                                int entryTypeIndex,
                                                String name, SimpleDate date, Time start,
                                                String identifier,
                                                long calendarId,
                                                int alarmDays, int accessLevel,
                                                Collection<CalendarEntry> calendarList) {
        ImmutableList.Builder<ListenableFuture<Void>> yearFutures
                = ImmutableList.builder();

        // Create or update one entry per year, reusing an existing entry of that year if there is one.
        for (int i = 0; i < YEARS_TO_SET_UP; i++) {
            int year = start.year;
            // Age is the event year minus the birth year, for example 35 for a birth year 35 years
            // earlier. It is 0 when the date has no year or the event falls before the birth year,
            // and createEntryName then drops the age.
            int age = (date.hasYear() && year >= date.getYear()) ? year - date.getYear() : 0;
            String event = CalendarUtils.createEntryName(
                    context, dataProvider, preferenceInterface, name, entryTypeIndex, age);
            String calendarInfo = context.getString(R.string.calendar_tag) + identifier;

            long calendarEntryId = 0;

            // Only the first existing entry with the same year is reused; any other entries for
            // that year are left alone.
            for (CalendarEntry calendarEntry : calendarList) {
                if (calendarEntry.getEventTime().getYear() == year) {
                    calendarEntryId = calendarEntry.getCalendarEntryId();
                    break;
                }
            }

            yearFutures.add(calendarInterface.addOrUpdateEntry(
                    context, event, calendarInfo, start, calendarId,
                    calendarEntryId, alarmDays, accessLevel));

            // Mutating start does not change events already submitted, because addOrUpdateEntry
            // converts the time to milliseconds before it returns.
            ++start.year;
        }

        return Async.createForMultipleFutures(context, yearFutures.build())
                .waitForAll()
                .thenBlocking((r) -> true)
                .run();
    }
}
