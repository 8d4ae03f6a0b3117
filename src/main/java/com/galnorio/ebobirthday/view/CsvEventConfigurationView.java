/*
 * Edits one CsvColumn: it shows the event type name, uses a ColumnSelectorView to pick the source
 * column and a DateFormatSelectorView to pick its date pattern. setColumnConfig loads a column and
 * the column list into the child views. After that, each selection rebuilds the stored CsvColumn
 * through toBuilder and passes the new value to the OnCsvColumnChanged callback. Selections that
 * arrive before setColumnConfig are dropped.
 */
package com.galnorio.ebobirthday.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galnorio.ebobirthday.databinding.ViewCsvEventConfigurationBinding;
import com.galnorio.ebobirthday.longjobs.CsvColumn;
import com.galnorio.ebocore.Strings;
import com.google.common.collect.ImmutableList;

public class CsvEventConfigurationView extends FrameLayout {

    public interface OnCsvColumnChanged {
        void onCsvColumnChanged(CsvColumn csvColumn);
    }

    public CsvEventConfigurationView(@NonNull final Context context) {
        super(context);
        init(context);
    }

    public CsvEventConfigurationView(@NonNull final Context context,
                                     @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CsvEventConfigurationView(@NonNull final Context context,
                                     @Nullable final AttributeSet attrs,
                                     final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CsvEventConfigurationView(@NonNull final Context context,
                                     @Nullable final AttributeSet attrs,
                                     final int defStyleAttr,
                                     final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(final Context context) {
        binding = ViewCsvEventConfigurationBinding.inflate(LayoutInflater.from(context),
                this,
                true);

        // Wiring happens before any CsvColumn exists, which is why both handlers check for null.
        binding.dateFormat.setOnDateFormatSelected(this::onDateFormatSelected);
        binding.columnSelector.setOnColumnSelected(this::onColumnSelected);
    }

    public void setColumnConfig(final Iterable<String> columnNames,
                                final CsvColumn csvColumn) {
        this.csvColumn = csvColumn;
        // Keeps its own copy of the names in the order the selector receives them, so selector
        // position i and index i name the same column.
        this.columnNames = ImmutableList.copyOf(columnNames);
        binding.eventTypeName.setText(csvColumn.eventTypeName());
        binding.columnSelector.setColumnNames(columnNames);
        // Shows the stored column without firing the click listener, so loading a config does not
        // report a change.
        binding.columnSelector.setSelection(csvColumn.columnNameLc());
        binding.dateFormat.setSelection(csvColumn.sdfString());
    }

    public CsvColumn getCsvColumn() {
        return csvColumn;
    }

    public void setOnCsvColumnChanged(final OnCsvColumnChanged onCsvColumnChanged) {
        this.onCsvColumnChanged = onCsvColumnChanged;
    }

    private void onDateFormatSelected(final String dateFormat) {
        // Not initialized yet, discard event
        if (csvColumn == null) {
            return;
        }

        // Only a different pattern rebuilds the column and notifies; choosing the current one
        // again is silent.
        if (!dateFormat.equals(csvColumn.sdfString())) {
            csvColumn = csvColumn.toBuilder()
                    .setSdfString(dateFormat)
                    .build();
            if (onCsvColumnChanged != null) {
                onCsvColumnChanged.onCsvColumnChanged(csvColumn);
            }
        }
    }

    /**
     * The first entry (null) means no column: an empty name at index 0, which the import skips.
     */
    private void onColumnSelected(@Nullable final String columnName) {
        // Not initialized yet, discard event
        if (csvColumn == null) {
            return;
        }

        // Unlike a date format pick, every column pick notifies, even an unchanged one. indexOf
        // returns the first match, so duplicate names resolve to the earliest one, and a null name
        // gives -1, which is clamped to 0. Example: with names [x, name, date], picking date
        // stores index 2.
        csvColumn = csvColumn.toBuilder()
                .setColumnNameLc(Strings.toNotNull(columnName))
                .setColumnIndex(Math.max(0, columnNames.indexOf(columnName)))
                .build();
        if (onCsvColumnChanged != null) {
            onCsvColumnChanged.onCsvColumnChanged(csvColumn);
        }
    }

    private ViewCsvEventConfigurationBinding binding;
    private CsvColumn csvColumn;
    private ImmutableList<String> columnNames;
    private OnCsvColumnChanged onCsvColumnChanged;
}
