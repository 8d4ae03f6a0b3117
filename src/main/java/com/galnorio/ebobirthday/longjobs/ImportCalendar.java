/*
 * Entry point for a calendar-import job. Its constructor asks for the calendar permission group.
 * When the job starts, it reads the calendar id, description format, event type and overwrite flag
 * from the launching Intent and hands them to ImportCalendarTask.Factory. The EXTRA_ constants are
 * the keys callers must use, and the LOG_ constants are the counter keys the task registers and
 * increments. createSampleFormat fills a format string with fixed sample values, so a matching
 * description can be previewed.
 */
package com.galnorio.ebobirthday.longjobs;

import android.content.Context;
import android.content.Intent;

import com.galnorio.bgtask.BgTask;
import com.galnorio.ebocore.permissions.Permission;

import javax.inject.Inject;

public class ImportCalendar extends Hilt_ImportCalendar {
    @Inject ImportCalendarTask.Factory importCalendarTaskFactory;

    public static final String EXTRA_CAL_ID = "com.galnorio.ebobirthday.CALENDAR_ID";
    public static final String EXTRA_FORMAT = "com.galnorio.ebobirthday.IMPORT_FORMAT";
    public static final String EXTRA_EVENT_TYPE = "com.galnorio.ebobirthday.EVENT_TYPE";
    public static final String EXTRA_OVERWRITE = "com.galnorio.ebobirthday.OVERWRITE";
    public static final int LOG_CANT_PARSE = 2;
    public static final int LOG_UNCHANGED = 0;
    public static final int LOG_UPDATED = 1;

    /**
     * Setting the inherited mPermissionRequestGroup in the constructor makes the calendar group
     * the one requested for this job.
     */
    public ImportCalendar() {
        mPermissionRequestGroup = Permission.CALENDAR;
    }

    /**
     * Replaces each two-character $ specifier with a sample: $a becomes "36", $y "1976", $n "Joe
     * Sixpack" and $s "s". Any other pair such as "$x" is copied unchanged, and a lone $ at the
     * very end is copied as a literal. For example, "$n ($a)" gives "Joe Sixpack (36)". The
     * skipped flag makes the loop pass over the specifier letter it has already consumed.
     */
    public static String createSampleFormat(final String format) {
        StringBuilder sb = new StringBuilder(0x80);
        final int formatLength = format.length();
        boolean skipped = false;
        for (int i = 0; i < formatLength; ++i) {
            if (skipped) {
                skipped = false;
                continue;
            }
            final char c = format.charAt(i);
            if (c == '$' && i < formatLength - 1) {
                skipped = true;
                switch (format.charAt(i + 1)) {
                    case 'a':
                    case 'A':
                        sb.append("36");
                        break;
                    case 'y':
                    case 'Y':
                        sb.append("1976");
                        break;
                    case 'n':
                    case 'N':
                        sb.append("Joe Sixpack");
                        break;
                    case 's':
                    case 'S':
                        sb.append('s');
                        break;
                    default:
                        sb.append('$');
                        sb.append(format.charAt(i + 1));
                        break;
                }
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    protected BgTask createTaskProvider(
            final Context context, final Intent intent) {
        // When an extra is absent, the defaults are calendar id 1, event type 1 and overwrite
        // false; format is null if EXTRA_FORMAT was not set.
        final long calendarId = intent.getLongExtra(EXTRA_CAL_ID, 1);
        final String format = intent.getStringExtra(EXTRA_FORMAT);
        final int eventType = intent.getIntExtra(EXTRA_EVENT_TYPE, 1);
        final boolean overwrite = intent.getBooleanExtra(EXTRA_OVERWRITE, false);
        return importCalendarTaskFactory.create(calendarId, eventType, format, overwrite);
    }

}
