package com.galnorio.ebobirthday.view;

import android.content.Context;
import android.text.format.DateFormat;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.model.DateFormatter;
import com.galnorio.ebobirthday.model.RelativeDate;

/*
 * Various utility methods to handle formatting and display of local dates.
 */
@SuppressWarnings("WeakerAccess")
public class DateTextFormatter {
    /*
     * Substitute special day diff indicators, such as "Tomorrow", "Today" or "Yesterday", or a
     * "Days Ago" string for past dates that are within the given limit.
     *
     * @param context The context used to lookup the localized strings
     * @param date The RelativeDate object
     * @param showStartingFrom The lowest (negative) day difference that is still shown in
     * the "Days Ago" format.
     *
     * @return A special value for the day difference, null otherwise.
     */
    public static String substituteImmediateDays(Context context, RelativeDate date,
                                                 int showStartingFrom) {
        int dayDifference = date.getDayDiff();
        // Only dates two or more days in the past that are no older than the limit get the "days
        // ago" form. A difference of -1, 0 or 1 always goes to the shared lookup. With a limit of
        // -7, -3 shows 3 days ago, while -8 falls through.
        if (dayDifference < -1 &&
                dayDifference >= showStartingFrom) {
            // Negated so the string gets a positive count, e.g. -3 becomes 3.
            return context.getString(R.string.days_ago, -dayDifference);
        }
        // All other differences go to the shared lookup. The caller treats a null result from it
        // as "no substitute".
        return DateFormatter.getSubstituteDayDiffString(context, dayDifference);
    }

    /*
     * Format a relative date as a string.
     *
     * @param context The context used to lookup the localized strings
     * @param dateDifference The RelativeDate object
     * @param formatString The formatting string to be applied to the date components
     * @param showStartingFrom The lowest (negative) day difference that is still shown in
     * the "Days Ago" format.
     *
     * @return A localized, user-friendly date representation.
     */
    public static String getNiceDateString(Context context,
                                           RelativeDate dateDifference,
                                           String formatString, int showStartingFrom) {
        String substituteString = substituteImmediateDays(context,
                dateDifference, showStartingFrom);
        if (substituteString != null) {
            return substituteString;
        } else {
            // With no substitute, this year's date is shown with the day count appended in
            // parentheses.
            return String.format("%s (%s)", DateFormat.format(formatString,
                    dateDifference.getDateThisYearTime().toMillis(true)),
                    context.getString(R.string.n_days, dateDifference.getPositiveDayDiff()));
        }
    }
}
