/*
 * Builds multi-line text listing upcoming dates from sorted birthday entries and broadcasts it as
 * a named variable to a receiver in another app package. createMinimalisticText waits for the
 * store's database-ready future. The first internal overload then reads the starting-offset
 * preference and loads the sorted entries. The second overload turns those entries into text,
 * using the date-format and advance preferences and two display flags. Entries are grouped by day
 * and month, at most six groups are shown, and scanning stops at the first date more than the
 * advance number of days away.
 */
package com.galnorio.ebobirthday;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.Log;

import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.DateFormatter;
import com.galnorio.ebobirthday.model.DateFuncs;
import com.galnorio.ebobirthday.services.WidgetUpdateCore;
import com.galnorio.ebocore.async.Async;
import com.galnorio.ebocore.async.LiveDataTransform;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.List;

/**
 * Interface to the Minimalistic Text application that creates a message
 * showing upcoming dates.
 */
public class MinimalisticTextInterface {
    private final static String TAG = "EboMinimalisticText";

    // Call Minimalistic Text to set the variable.
    private static void SendToMinimalisticText(Context context, String varName, String varValue) {
        Intent localeIntent = new Intent("com.twofortyfouram.locale.intent.action.FIRE_SETTING");
        localeIntent.setClassName("de.devmil.minimaltext", "de.devmil.minimaltext.locale.LocaleFireReceiver");

        localeIntent.putExtra("de.devmil.minimaltext.locale.extras.VAR_NAME", varName);
        localeIntent.putExtra("de.devmil.minimaltext.locale.extras.VAR_TEXT", varValue);
        context.sendBroadcast(localeIntent);
    }

    /**
     * Chains on the database-ready future with a direct executor, so the text is built on
     * whichever thread completes that future; if that future fails, the result fails and nothing
     * is built.
     */
    public static ListenableFuture<Void> createMinimalisticText(
            final Context context,
            final DataProvider store,
            final PreferenceInterface preferenceInterface) {
        // This will run after the database is loaded.
        return Futures.transformAsync(
                store.getDatabaseReadyFuture(),
                (ignored) -> createMinimalisticTextInternal(context, store, preferenceInterface),
                MoreExecutors.directExecutor());
    }

    /**
     * Creates the Minimalistic Text message and sends it. Must be invoked
     * once the database is ready.
     */
    public static ListenableFuture<Void> createMinimalisticTextInternal(
    		final Context context, 
            final DataProvider store,
            final PreferenceInterface preferenceInterface) {
    	// Get the Widget preferences.
        int startingOffset;
        
        try { 
            // Any parse failure, such as a value of "abc", is logged and the offset falls back to
            // 0.
            startingOffset = Integer.parseInt(preferenceInterface.getString("WidgetStarting", "0"));
        } catch (Exception e) {
            Log.e(TAG, "Bad widget starting", e);
            startingOffset = 0;
        }

        // Final copy so the lambda below can capture it, since startingOffset is assigned in two
        // places.
        final int start = startingOffset; 
        
        // The offset goes to getSortedEntries and is also used later as the cut-off for treating a
        // date as already past; the null, 0 and -1 arguments are passed as they stand.
        return Async.create(context, LiveDataTransform.toFuture(store.getSortedEntries(context, startingOffset, null, 0, -1)))
                .thenBlocking((allEntries) -> createMinimalisticTextInternal(
                        context, allEntries, store, preferenceInterface, start))
                .run();
    }

    public static Void createMinimalisticTextInternal(
            final Context context,
            final List<BirthdayEntry> allEntries,
            final DataProvider store,
            final PreferenceInterface preferenceInterface,
            final int start) {
        // Pattern for DateFormat.format, which defaults to the abbreviated month and the day.
        String WidgetDateFormat = preferenceInterface.getString("WidgetDateFormat", "MMM dd");

        int WidgetAdvance;
        
        try { 
            // Number of days ahead a date may be and still be shown; a non-numeric value falls
            // back to 5.
            WidgetAdvance = Integer.parseInt(preferenceInterface.getString("WidgetAdvance", "5"));
        } catch (Exception e) {
            Log.e(TAG, "Bad widget advance", e);
            WidgetAdvance = 5;
        }

        // Day-of-year difference for the latest date group; it carries over into the age
        // calculation for every entry in that group.
        int cDay = 0;

        StringBuilder message = new StringBuilder(1024);

        // Group limit: with 6, the seventh distinct date reaches zero and triggers the break
        // below.
        int numEntriesShown = 6;
        int remainingEntries = numEntriesShown;
        int displayedEntries = 0;

        Time curTime = new Time();
        Time curDateTime = new Time();
        Time newYearTime = new Time();
        Time tempTime = new Time();

        // Holds the month and day of the previous group; entries that share them are appended
        // under the same header.
        Time lastBirthdayTime = null;

        Time todayTime = new Time();
        todayTime.setToNow();

        for (BirthdayEntry currentEntry : allEntries) {
            String contactName = currentEntry.personName();

            Time cTime = currentEntry.date().toTime();
            long eType = currentEntry.eventTypeId();
            long eBirthdayType = store.getBirthdayEventTypeId();

            // The entries are sorted. Operate only on new dates.
            curTime.set(cTime.monthDay, cTime.month, cTime.year);
            // The year is ignored here, so 12 May 1980 and 12 May 1990 fall into one group.
            if ((lastBirthdayTime == null) || (curTime.monthDay != lastBirthdayTime.monthDay) ||
                    (curTime.month != lastBirthdayTime.month)) {
                lastBirthdayTime = new Time(curTime);

                // The first group does not decrement, so the countdown only starts with the second
                // group.
                if ((displayedEntries > 0) && (--remainingEntries == 0))
                    break;

                curDateTime.set(cTime.monthDay, cTime.month, cTime.year);
                // Moves the event into the current year so its yearDay can be compared with
                // today's.
                curDateTime.year = todayTime.year;

                curDateTime.normalize(true);
                todayTime.normalize(true);

                // Calculate the difference between the current event and today.
                cDay = curDateTime.yearDay - todayTime.yearDay;
                // daysUntil equals cDay unless the date counts as already past, in which case it
                // is recomputed below.
                int daysUntil = cDay;

                // If we already went over this, the next occurrence is
                // next year.
                if (cDay < start) {
                    newYearTime.set(curDateTime);
                    newYearTime.year++;
                    // Example: today is yearDay 300 in a 365-day year, the event is yearDay 10 and
                    // start is 0. cDay is -290, so the date moves to next year. The millisecond
                    // gap from the current moment to that midnight is just under 75 days,
                    // truncates to 74, and the +1 gives 75.
                    long mSecNextYear = newYearTime.normalize(true) - todayTime.toMillis(true);
                    daysUntil = (int) (mSecNextYear / DateUtils.DAY_IN_MILLIS) + 1;
                }

                // Stops the whole scan, not just this entry, as soon as one date lies more than
                // WidgetAdvance days ahead.
                if (daysUntil > WidgetAdvance)
                    break;

                message.append("\n");

                // When substImmediateDays is off the header line stays empty, leaving two newlines
                // before the names.
                if (WidgetUpdateCore.substImmediateDays) {
                    // Past dates inside the start window show as days ago; for example, cDay -3
                    // with start -7 gives a days-ago text of 3, while -1 and above go to the
                    // substitute string.
                    if ((cDay < -1) && (cDay >= start))
                        message.append(context.getString(R.string.days_ago, -cDay));
                    else {
                        String dayString = DateFormatter.getSubstituteDayDiffString(context, cDay);
                        // When there is no substitute word for this day difference, the text falls
                        // back to the formatted date followed by the day count in parentheses.
                        if (dayString != null)
                            message.append(dayString);
                        else {
                            message.append(DateFormat.format(WidgetDateFormat, curDateTime.toMillis(true)));
                            message.append(" (");
                            message.append(context.getString(R.string.n_days, daysUntil));
                            message.append(")");
                        }
                    }
                }

                message.append("\n");

                ++displayedEntries;
            }

            message.append(contactName);

            // Calculate the current age.

            int yearDiff = todayTime.year - curTime.year;
            int cAge = yearDiff;

            // A date before both today and the start offset counts toward the next occurrence, so
            // the age is raised by one.
            if ((cDay < 0) && (cDay < start))
                cAge++;

            // Without the upcoming-age flag the shown age is one lower.
            if (!WidgetUpdateCore.showUpcomingAge)
                cAge--;

            // Entries without a year get no age suffix.
            if (!DateFuncs.hasNoYear(cTime)) {
                message.append(" (");

                // A negative age means the entry's year is ahead of today: a yearDiff of 0 or -1
                // gets a word, and larger gaps give a count of years.
                if (cAge >= 0)
                    message.append(cAge);
                else if (yearDiff == 0)
                    message.append(context.getString(R.string.this_year));
                else if (yearDiff == -1)
                    message.append(context.getString(R.string.next_year));
                else
                    message.append(context.getString(R.string.in_n_years, -yearDiff));

                message.append(")");
            }

            message.append("\n");

        }

        // When no date fell within the advance, any text built so far is discarded and the
        // no-upcoming-dates string is sent instead.
        if (displayedEntries == 0) {
            message.setLength(0);
            message.append(context.getString(R.string.no_upcoming_dates));
        }

        // Sent under a fixed variable name; returning null satisfies the Void type used by the
        // future chain.
        SendToMinimalisticText(context, "EboBirthday", message.toString());
        return null;
    }

}
