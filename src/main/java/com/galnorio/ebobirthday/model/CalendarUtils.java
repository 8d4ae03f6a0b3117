/*
 * Builds an event title from the stored template, or from the default resource when no template is
 * stored. It replaces $e with the event type name, $n with the person's name, $a with the age in
 * parentheses or nothing, and each $s with a plural suffix chosen from the letter before it, then
 * trims the result.
 */
package com.galnorio.ebobirthday.model;

import android.content.Context;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.google.common.base.Strings;

public class CalendarUtils {
    static String createEntryName(
            Context context,
            DataProvider dataProvider,
            PreferenceInterface preferenceInterface,
            String name, int entryType, int age) {
        String template = preferenceInterface.getString(
                "CalendarEntryTemplate",
                context.getString(R.string.calendar_entry_template));

        String entry = template
                .replace("$e", Strings.nullToEmpty(dataProvider.getEventTypeName(context, entryType)))
                .replace("$n", name);

        // For example, age 35 turns "$a" into "(35)"; age 0 removes the placeholder and leaves its
        // surrounding spaces for trim to clean up.
        if (age != 0) {
            entry = entry.replace("$a", "(" + age + ")");
        } else {
            entry = entry.replace("$a", "");
        }

        int pos;

        // "$s" becomes a plural "s" unless the preceding letter (skipping an apostrophe) is s or x.
        while ((pos = entry.indexOf("$s")) != -1) {
            String plural = "";

            if (pos > 0) {
                char prevLetter = entry.charAt(pos - 1);

                // The pos > 1 check means an apostrophe at index 0 is itself treated as the
                // preceding letter, so it gets the "s".
                if (pos > 1 && prevLetter == '\'') {
                    prevLetter = entry.charAt(pos - 2);
                }

                if (!(prevLetter == 's'
                        || prevLetter == 'S'
                        || prevLetter == 'x'
                        || prevLetter == 'X')) {
                    plural = "s";
                }
            }

            entry = entry.substring(0, pos) + plural + entry.substring(pos + 2);
        }

        // Trimming removes the spaces left at the ends when $a or $e becomes empty.
        return entry.trim();
    }
}
