package com.galnorio.ebobirthday.longjobs;

import android.content.Context;
import android.content.Intent;

import com.galnorio.bgtask.BgTask;
import com.galnorio.ebocore.permissions.Permission;

import java.text.SimpleDateFormat;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class ExportCSV extends Hilt_ExportCSV {
    public static final int LOG_UPDATED = 0;
    public static final int LOG_CANT_PARSE = 1;

    public static final String ACTION_EXPORT_CSV = "com.galnorio.ebobirthday.EXPORT_CSV";

    @Inject
    ExportCSVTask.Factory exportCsvTaskFactory;

    /**
     * Describes one exported column. Each column carries its own event type and its own date
     * format.
     */
    static class CsvColumn {
        /* Name of the column. */
        String columnName;
        /* Event type ID. */
        int eventTypeId;
        /* Event type name. */
        String eventTypeName;
        /* Column index in the file. */
        int columnIndex;
        /* Date formatter for this column. */
        SimpleDateFormat sdf;
    }

    /**
     * No permission group, as in ImportCSV: ExportCSVTask writes through the ContentResolver.
     */
    public ExportCSV() {
    }

    @Override
    protected BgTask createTaskProvider(Context context, Intent intent) {
        // A fresh task is created for each call, so no state carries over between exports.
        return exportCsvTaskFactory.create();
    }

    /**
     * Default CSV column header, plus the preference keys that store the user's chosen name column
     * and delimiter.
     */
    static final String DEFAULT_CONTACT_COLUMN = "contact";
    static final String PREFERENCE_CSV_NAME_COLUMN = "CsvNameColumn";
    static final String PREFERENCE_CSV_DELIMITER = "CsvDelimiter";
}
