/*
 * Builds the background task for a CSV import from the launching Intent and stored preferences.
 * The delimiter comes from an Intent extra if one is present, else from the preferences. The
 * source Uri comes from the Intent data, else from the last saved "csv_file_uri". The per-column
 * date formats, event type ids and the name column index come only from the Intent. All of these
 * go into CsvImportParameters, and the injected CsvImporter.Factory turns them into the task with
 * default options. Because of this, the fields injected through Hilt_ImportCSV must be set before
 * createTaskProvider runs.
 */
package com.galnorio.ebobirthday.longjobs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galnorio.bgtask.BgTask;
import com.galnorio.bgtask.BgTaskOptions;
import com.galnorio.ebobirthday.activity.CSVFrontendActivity;
import com.galnorio.ebobirthday.config.EboBirthdayPreferences;
import com.galnorio.ebobirthday.model.DateParserFormat;
import com.galnorio.ebocore.permissions.Permission;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Ints;

import java.util.Arrays;
import java.util.Collection;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class ImportCSV extends Hilt_ImportCSV {
    public static final String PREFERENCE_CSV_NAME_COLUMN = "CsvNameColumn";
    public static final String ACTION_IMPORT_CSV =
            "com.galnorio.ebobirthday.IMPORT_CSV";
    /**
     * Extra keys read by createTaskProvider. The two package-private keys override preference
     * values, and the public ones carry per-column settings and the name column index.
     */
    static final String EXTRA_NAME_COLUMN_OVERRIDE = "NameColumnOverride";
    static final String EXTRA_DELIMITER_OVERRIDE = "DelimiterOverride";
    public static final String EXTRA_DATE_FORMAT_FOR_COLUMN = "date_format_for_column";
    public static final String EXTRA_EVENT_TYPE_ID_FOR_COLUMN = "event_type_id_for_column";
    public static final String EXTRA_NAME_COLUMN_INDEX = "name_column_index";
    /**
     * Source of the default CSV delimiter when the Intent has no delimiter extra.
     */
    @Inject
    EboBirthdayPreferences preferences;
    @Inject
    CsvImporter.Factory csvImporterFactory;

    @Override
    protected BgTask createTaskProvider(Context context, Intent intent) {
        // hasExtra tests only for the key, so an extra present with a null value yields a null
        // delimiter instead of the preference.
        final String delimiterOverride =
                intent.hasExtra(EXTRA_DELIMITER_OVERRIDE) ?
                        intent.getStringExtra(EXTRA_DELIMITER_OVERRIDE) :
                        preferences.getCsvDelimiter();
        final String nameColumnOverride =
                (intent.hasExtra(EXTRA_NAME_COLUMN_OVERRIDE)
                        ? intent.getStringExtra(EXTRA_NAME_COLUMN_OVERRIDE).toLowerCase()
                        : null);
        final String nameColumnPreference;
        if (nameColumnOverride != null) {
            nameColumnPreference = nameColumnOverride;
        } else {
            nameColumnPreference =
                    preferenceInterface.getString(PREFERENCE_CSV_NAME_COLUMN, "contact");
        }

        // Stored Uri from an earlier import, or null if none was saved.
        final String lastFileUri =
                preferenceInterface.getString("csv_file_uri", null);
        Uri uri = lastFileUri != null ? Uri.parse(lastFileUri) : null;

        if (intent.getData() != null) {
            // URI was set, use it.
            uri = intent.getData();
        }
        // Path from the "exportwmfile" preference, falling back to CSVFrontendActivity's default
        // path, and passed to the builder along with the Uri.
        String filePath =
                preferenceInterface.getString("exportwmfile",
                        CSVFrontendActivity.getDefaultPath(context));

        // Both array extras are required: if either is missing, Arrays.asList or Ints.asList gets
        // a null array and throws NullPointerException. Index i of each array describes CSV column
        // i.
        Collection<String> dateFormats = Arrays.asList(
                intent.getStringArrayExtra(EXTRA_DATE_FORMAT_FOR_COLUMN));
        Collection<Integer> eventTypes = Ints.asList(
                intent.getIntArrayExtra(EXTRA_EVENT_TYPE_ID_FOR_COLUMN));
        // With no extra, the name is taken from column 0, the first column.
        int nameColumnIndex =
                intent.getIntExtra(EXTRA_NAME_COLUMN_INDEX, 0 /* defaultValue */);

        // A null entry means the column has no date format. For example, an array of three entries
        // with a null in the middle gives [of(format), absent, of(format)].
        ImmutableList<Optional<DateParserFormat>> formatsForColumn =
                ImmutableList.copyOf(
                        dateFormats
                                .stream()
                                .map(s -> (s == null
                                        ? Optional.<DateParserFormat>absent()
                                        : Optional.of(DateParserFormat.create(s))))
                                .collect(Collectors.toList()));

        // The ids come from an int array, so no entry is null and every Optional here is present,
        // one for each array element.
        ImmutableList<Optional<Integer>> eventTypesForColumn =
                ImmutableList.copyOf(
                        eventTypes
                                .stream()
                                .map(Optional::fromNullable)
                                .collect(Collectors.toList()));

        final CsvImporter.CsvImportParameters.Builder builder =
                CsvImporter.CsvImportParameters.builder()
                        .setDelimiter(delimiterOverride)
                        .setDateFormatsForColumn(formatsForColumn)
                        .setEventTypeIdForColumn(eventTypesForColumn)
                        .setNameColumnIndex(nameColumnIndex)
                        .setUri(uri)
                        .setFile(filePath);

        // Builds the parameters and creates the task with BgTaskOptions.DEFAULT.
        return csvImporterFactory.create(builder.build(), BgTaskOptions.DEFAULT);
    }

    /**
     * Calls the Hilt_ImportCSV constructor, which registers the listener that injects preferences
     * and csvImporterFactory.
     */
    public ImportCSV() {
        super();

        // No permission group: CsvImporter reads through the ContentResolver, and a document
        // picked in CSVFrontendActivity needs no permission (SDK 33+ never grants
        // EXTERNAL_STORAGE); a typed path outside the app's own folders gets it asked in
        // CSVFrontendActivity, up to Android 12.
    }
}
