/*
 * Exports stored birthday entries as CSV, with one row per person and one date column for each
 * event type that has a CSV keyword. The nested Factory passes injected dependencies into each new
 * task. internalRun works out the target URI from preferences, opens it and hands the stream to
 * performExport. performExport builds the columns, writes the header, groups and sorts the
 * entries, then calls writeEntry once per group while it updates progress, counters and the task
 * log. The output stream is closed on each exit from performExport, including failures, and
 * cancellation is checked between rows.
 */
package com.galnorio.ebobirthday.longjobs;

import static com.google.common.base.Preconditions.checkNotNull;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateFormat;
import android.util.Log;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.bgtask.BgTaskOptions;
import com.galnorio.bgtask.TaskLog;
import com.galnorio.ebobirthday.BirthdayHelper;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.activity.CSVFrontendActivity;
import com.galnorio.ebobirthday.bgjobs.ThreadingAnnotations;
import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.DateFormatter;
import com.galnorio.ebobirthday.model.EventType;
import com.galnorio.ebobirthday.model.SimpleDate;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.Strings;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Export birthdays in CSV format to a file.
 */
public class ExportCSVTask extends EboBirthdayTask {

    /**
     * Creates ExportCSVTask instances with the injected dependencies.
     */
    @Singleton
    public static class Factory {
        /**
         * Held only so that create() can pass them on; every task made by this factory shares
         * these same instances.
         */
        private final Application application;
        private final AnalyticsInterface analyticsInterface;
        private final ListeningExecutorService backgroundExecutorService;
        private final PreferenceInterface preferenceInterface;
        private final DataProvider store;
        private final DateFormatter dateFormatter;

        /**
         * checkNotNull makes a missing binding fail here, at injection time, with a
         * NullPointerException instead of failing later inside a running export.
         */
        @Inject
        public Factory(
                Application application,
                AnalyticsInterface analyticsInterface,
                @ThreadingAnnotations.BackgroundExecutor
                ListeningExecutorService backgroundExecutorService,
                PreferenceInterface preferenceInterface,
                @StorageModule.MainDatabase
                DataProvider store,
                DateFormatter dateFormatter) {
            this.application = checkNotNull(application);
            this.analyticsInterface = checkNotNull(analyticsInterface);
            this.backgroundExecutorService =
                    checkNotNull(backgroundExecutorService);
            this.preferenceInterface = checkNotNull(preferenceInterface);
            this.store = checkNotNull(store);
            this.dateFormatter = checkNotNull(dateFormatter);
        }

        /**
         * Returns a new task on each call. The task constructor takes dateFormatter before store,
         * which differs from this factory's own parameter order, so keep the argument order in
         * step with that constructor.
         */
        public ExportCSVTask create() {
            return new ExportCSVTask(
                    application, analyticsInterface, backgroundExecutorService,
                    dateFormatter, store, preferenceInterface);
        }
    }

    /**
     * Set once in the constructor and used on the background run: preferences choose the file,
     * delimiter and name column, store supplies event types and entries, and dateFormatter renders
     * each date.
     */
    private final DateFormatter dateFormatter;
    private final PreferenceInterface preferenceInterface;
    private final DataProvider store;

    ExportCSVTask(
            Context context,
            AnalyticsInterface analyticsInterface,
            ListeningExecutorService backgroundService,
            DateFormatter dateFormatter,
            DataProvider store,
            PreferenceInterface preferenceInterface) {
        // Runs with BgTaskOptions.DEFAULT; the analytics job name comes from getAnalyticsJobName.
        super(context, backgroundService,
                BgTaskOptions.DEFAULT, analyticsInterface);

        this.dateFormatter = checkNotNull(dateFormatter);
        this.preferenceInterface = checkNotNull(preferenceInterface);
        this.store = checkNotNull(store);

        // This counter is the one writeEntry increments with addCount(ExportCSV.LOG_UPDATED).
        registerCounter(ExportCSV.LOG_UPDATED, R.string.cal_updated_counter,
                R.string.cal_updated_header, "updated");

        // The main status is fixed for the whole run; writeEntry changes only the sub-status,
        // setting it to each person's name.
        setMainStatus(context.getString(R.string.exporting));
    }

    /**
     * Groups a list of BirthdayEntry by their identifier, skipping entries
     * without a person name.
     */
    private static Map<String, List<BirthdayEntry>> groupList(
            List<BirthdayEntry> incoming) {

        // Entries that share an identifier end up in one list in their incoming order, and a list
        // is created only when its first entry arrives, so no list in the map is empty.
        Map<String, List<BirthdayEntry>> map = new HashMap<>();
        for (BirthdayEntry entry : incoming) {
            if (Strings.isEmpty(entry.personName())) continue;

            String name = entry.generateIdentifier();
            List<BirthdayEntry> entries = map.get(name);
            if (entries == null) {
                entries = new ArrayList<>();
                map.put(name, entries);
            }
            entries.add(entry);
        }

        return map;
    }

    /**
     * Writes one field without a trailing delimiter; callers write the delimiter between fields
     * themselves.
     */
    private static void writeCsvField(
            BufferedWriter writer, String field, String delimiter)
            throws IOException {
        // Quotes a field only when it contains the delimiter, a double quote or a line break. With
        // delimiter "," the name "Smith, Jo" is written as "Smith, Jo" in quotes, while "Jo Smith"
        // is written bare. A quote character inside a quoted field is doubled.
        boolean needsQuotes = field.contains(delimiter) || field.contains("\"")
                || field.contains("\n") || field.contains("\r");
        if (needsQuotes) {
            writer.write('"');
        }
        writer.write(needsQuotes ? field.replace("\"", "\"\"") : field);
        if (needsQuotes) {
            writer.write('"');
        }
    }

    /**
     * Tapping the task's notification opens the ExportCSV screen. FLAG_IMMUTABLE is needed for
     * PendingIntent on recent Android versions, and FLAG_UPDATE_CURRENT reuses the single intent
     * registered under request code 0.
     */
    @Override
    public PendingIntent getPendingIntent(Context context) {
        Intent intent = new Intent(context, ExportCSV.class);
        return PendingIntent.getActivity(
                context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void internalRun(Context context) {
        Log.v("EboBgTask", "BgTask kicked off");

        // A saved content URI in csv_file_uri wins; only when it is absent is the plain path in
        // exportwmfile, or the default path, used instead.
        String fileUri = preferenceInterface.getString(
                "csv_file_uri", null);
        String filename = preferenceInterface.getString(
                "exportwmfile",
                CSVFrontendActivity.getDefaultPath(context));

        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse(
                fileUri == null ? "file://" + filename : fileUri);

        OutputStream outputStream;
        try {
            // A FileNotFoundException from the resolver is reported to the user as a file writing
            // error wrapped in BackgroundTaskException.
            outputStream = contentResolver.openOutputStream(uri);
        } catch (FileNotFoundException e) {
            Log.e("EboBgTask", "IO Exception", e);
            throw new BackgroundTaskException(
                    context.getString(
                            R.string.error_writing_file, e.getMessage()), e);
        }

        // From here on, performExport is responsible for closing the stream.
        performExport(context, outputStream);
    }

    /**
     * The progress description is HTML-like text: a bold heading, then one line per column showing
     * the event type name and BirthdayHelper.EXAMPLE_DATE rendered in that column's date format,
     * then an italic note.
     */
    private void createDescription(Context context,
                                   ExportCSV.CsvColumn[] columns) {
        getProgressCounters().setTitle(
                context.getString(R.string.export_csv_file_title));

        StringBuilder builder = new StringBuilder(1024);
        builder.append("<b>")
                .append(context.getString(R.string.exporting_to_csv_desc))
                .append("</b><br>\n");

        for (ExportCSV.CsvColumn column : columns) {
            builder.append(context.getString(R.string.exporting_to_csv_desc_line,
                                column.eventTypeName,
                                column.sdf.format(BirthdayHelper.EXAMPLE_DATE.toDate())))
                    .append("<br>\n");
        }

        builder.append("<i>").append(context.getString(R.string.csv_change_desc))
                .append("</i>");

        getProgressCounters().setDescription(builder.toString());
    }

    void performExport(Context context, OutputStream outputStream) {
        getTaskLog().addColumn(context.getString(R.string.contact));
        getTaskLog().addColumn(context.getString(R.string.action));

        ExportCSV.CsvColumn[] columns;
        try {
            // Column building happens before the main try block, so its own catch closes the
            // stream before the failure is rethrown. That failure includes the unchecked exception
            // raised when no event type has a CSV keyword.
            columns = generateCsvColumns(context, store);
        } catch (RuntimeException e) {
            closeQuietly(outputStream);
            throw e;
        }

        if (columns == null) {
            closeQuietly(outputStream);
            return;
        }

        createDescription(context, columns);

        // Both values come from preferences and default to "," and "contact"; the name column
        // title goes through the same quoting as any other field.
        String delimiter = preferenceInterface.getString("CsvDelimiter", ",");
        String nameColumn = preferenceInterface.getString(
                "CsvNameColumn", "contact");

        OutputStreamWriter fileWriterStream;
        try {
            fileWriterStream = new OutputStreamWriter(outputStream);

            // A task that is already finished or canceled stops before anything is written; the
            // finally block still closes the stream.
            if (isFinished() || isCanceled()) return;

            BufferedWriter writer = new BufferedWriter(fileWriterStream);

            // Write CSV header with the name column and then all the
            // various columns that are available
            writeCsvField(writer, nameColumn, delimiter);

            for (final ExportCSV.CsvColumn column : columns) {
                writer.write(delimiter);
                writeCsvField(writer, column.columnName, delimiter);
            }

            // The header line is complete at this point: the name column, then one keyword per
            // column in ascending event type id order.
            writer.newLine();

            List<BirthdayEntry> allEntries = store.getAllEntries(context);
            Map<String, List<BirthdayEntry>> groupedEntries =
                    groupList(allEntries);

            List<String> nameKeys = new ArrayList<>(groupedEntries.keySet());
            // Rows are ordered by group identifier in natural String order, not by the display
            // name that writeEntry writes.
            Collections.sort(nameKeys);

            int count = 0;
            Iterator<String> iterator = nameKeys.iterator();

            // Progress counts groups, not entries, and a group that writeEntry skips for lack of
            // matching dates still advances it.
            setMaxProgress(nameKeys.size());

            // Cancellation is checked only between rows, so a canceled export still closes the
            // writer and leaves the header plus the rows already written.
            while (!isCanceled() && iterator.hasNext()) {
                setCurrentProgress(count);
                List<BirthdayEntry> entries =
                        groupedEntries.get(iterator.next());
                writeEntry(context, writer, entries,
                        getTaskLog(), delimiter, columns);
                count++;
            }
            setCurrentProgress(count);

            // Closing the BufferedWriter flushes any buffered text to the stream; without this
            // close, the last rows could be lost.
            writer.close();
            fileWriterStream.close();
        } catch (FileNotFoundException e) {
            Log.e("EboBgTask", "File not found Exception", e);
            throw new BackgroundTaskException(
                    context.getString(
                            R.string.could_not_create_file, e.getMessage()), e);
        } catch (IOException e) {
            Log.e("EboBgTask", "IO Exception", e);
            throw new BackgroundTaskException(
                    context.getString(
                            R.string.error_writing_file, e.getMessage()), e);
        } finally {
            closeQuietly(outputStream);
        }

    }

    /**
     * Failures while closing are logged, not thrown, so a close inside the finally block cannot
     * replace the exception that is already propagating.
     */
    private static void closeQuietly(OutputStream stream) {
        if (stream == null) return;
        try {
            stream.close();
        } catch (IOException e) {
            Log.w("EboBgTask", "Could not close output stream", e);
        }
    }

    private ExportCSV.CsvColumn[] generateCsvColumns(Context context,
                                                     DataProvider store) {
        // Converts the highest id into an array length, so a highest id of 3 gives arrays indexed
        // 0 to 3. Each event type id must fall in that range.
        int highestId = store.getHighestEventTypeId(context) + 1;
        String[] dateFieldCsvKeyword = new String[highestId];
        String[] dateFieldCsvFormat = new String[highestId];

        // Collect the CSV keyword and date format of each event type,
        // falling back to the system date format.
        for (EventType eventType : store.getEventTypes()) {
            int eventTypeId = eventType.getId();
            dateFieldCsvKeyword[eventTypeId] = eventType.getCsvKeyword();
            dateFieldCsvFormat[eventTypeId] = eventType.getCsvDateFormat();
            // An event type with an empty CSV date format falls back to the device's short date
            // pattern.
            if (dateFieldCsvFormat[eventTypeId].isEmpty()) {
                dateFieldCsvFormat[eventTypeId] =
                        ((SimpleDateFormat) DateFormat.getDateFormat(context))
                                .toPattern();
            }
        }

        // The number of keyworded event types becomes the exact length of the column array that
        // toCsvColumns fills.
        int writeColumns = 0;
        // How many columns do we want to write?
        for (int i = 0; i < highestId; ++i) {
            if (!Strings.isEmpty(dateFieldCsvKeyword[i])) {
                ++writeColumns;
            }
        }

        // With no keyworded event type there is nothing to export, so the task fails with a
        // user-facing message.
        if (writeColumns == 0) {
            throw new BackgroundTaskException(
                    context.getString(R.string.no_csv_columns));
        }

        // Build one column per event type that has a CSV keyword.
        return toCsvColumns(
                context, store,
                highestId, dateFieldCsvKeyword, dateFieldCsvFormat,
                writeColumns);
    }

    /** Prepares the CsvColumn list */
    private ExportCSV.CsvColumn[] toCsvColumns(
            Context context, DataProvider store, int highestId,
            String[] dateFieldCsvKeyword, String[] dateFieldCsvFormat,
            int writeColumns) {
        // Columns follow ascending event type id. For example, if only ids 1 and 3 have keywords,
        // columns[0] holds id 1 and columns[1] holds id 3.
        int count = 0;
        ExportCSV.CsvColumn[] columns = new ExportCSV.CsvColumn[writeColumns];
        for (int i = 0; i < highestId; ++i) {
            if (dateFieldCsvKeyword[i] != null
                    && dateFieldCsvKeyword[i].length() > 0) {
                columns[count] = new ExportCSV.CsvColumn();
                columns[count].columnName = dateFieldCsvKeyword[i];
                columns[count].columnIndex = -1;

                columns[count].eventTypeId = i;
                columns[count].eventTypeName = store.getEventTypeName(context, i);

                try {
                    // Formats use Locale.US, so month and day names do not follow the device
                    // language; a pattern that SimpleDateFormat rejects falls back to MM/dd/yyyy.
                    columns[count].sdf = new SimpleDateFormat(
                            dateFieldCsvFormat[i], Locale.US);
                } catch (Exception e) {  // TODO: Catch-all, not the best.
                    columns[count].sdf = new SimpleDateFormat(
                            "MM/dd/yyyy", Locale.US);
                }

                ++count;
            }
        }
        return columns;
    }

    /**
     * Writes a single line on the CSV Writer with all the
     * fields related to personName.
     */
    private void writeEntry(
            Context context,
            BufferedWriter writer,
            List<BirthdayEntry> birthdayEntries,
            TaskLog taskLog, String delimiter,
            ExportCSV.CsvColumn[] columns)
                throws IOException {

        if (birthdayEntries.isEmpty()) return;

        // The name written in the row and shown in the log comes from the first entry of the
        // group.
        final String personName = birthdayEntries.get(0).personName();

        setSubStatus(personName);

        String[] values = new String[columns.length];

        int count = 0;

        // Each entry fills the column of its event type, and each match adds an updated count and
        // a log row. A later entry of the same type replaces the earlier value in that column.
        for (BirthdayEntry birthdayEntry : birthdayEntries) {
            SimpleDate date = birthdayEntry.date();
            int eventTypeId = birthdayEntry.eventTypeId();

            for (int i = 0; i < columns.length; ++i) {
                if (columns[i].eventTypeId == eventTypeId) {
                    ++count;
                    values[i] = dateFormatter.dateToString(
                            date, columns[i].sdf);
                    addCount(ExportCSV.LOG_UPDATED);
                    taskLog.addRow(
                            0xFFFFFF, personName,
                            context.getString(R.string.export_row_ok));
                }
            }
        }

        // Count is now non-zero if we had found data for this entry
        if (count == 0) return;

        writeCsvField(writer, personName, delimiter);

        // Every column gets a field, so rows keep the header's width. With columns Birthday and
        // Anniversary and only a birthday date, the row reads "Jo,<date>," with an empty last
        // field.
        for (int i = 0; i < columns.length; ++i) {
            String value = values[i];
            writer.write(delimiter);
            if (value == null) value = "";
            writeCsvField(writer, value, delimiter);
        }

        writer.newLine();
    }

    /**
     * The job name reported to analytics.
     */
    @Override
    protected String getAnalyticsJobName() {
        return "export_csv";
    }
}
