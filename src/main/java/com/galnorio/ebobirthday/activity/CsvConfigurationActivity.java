/*
 * Lets the user match CSV columns to the app's event types before an import. Each event type gets
 * a CsvEventConfigurationView row, kept in columnInfos under its ID. onNewEvents adds and removes
 * rows as the stored event types change, and onColumnInfoChanged pushes the view model's detected
 * columns into them. onNewCsvColumn records the user's edits. The view model's loading flag and
 * error message decide what is visible. startImport merges detected and edited columns into
 * per-column arrays, starts the ImportCSV activity with them, and closes this screen.
 */
package com.galnorio.ebobirthday.activity;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.galnorio.ebobirthday.databinding.ActivityCsvConfigurationBinding;
import com.galnorio.ebobirthday.longjobs.CsvColumn;
import com.galnorio.ebobirthday.longjobs.ImportCSV;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.EventType;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebobirthday.theme.ThemeUtils;
import com.galnorio.ebobirthday.view.CsvEventConfigurationView;
import com.galnorio.ebocore.Strings;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.HashSet;

import javax.inject.Inject;

public class CsvConfigurationActivity extends Hilt_CsvConfigurationActivity {
    /**
     * One row's state: its view, the column it currently maps to, and whether the user changed it;
     * only onNewCsvColumn sets modified.
     */
    private static class ColumnInfo {
        CsvColumn csvColumn;

        boolean modified;

        private final CsvEventConfigurationView view;

        ColumnInfo(CsvEventConfigurationView view) {
            this.view = Preconditions.checkNotNull(view);
        }

        CsvEventConfigurationView getView() {
            return view;
        }
    }

    @Inject @StorageModule.MainDatabase DataProvider store;
    @Inject PreferenceInterface preferenceInterface;

    private CsvConfigurationViewModel viewModel;

    /**
     * Cached because updateUi needs both the loading flag and the error message whenever either
     * one changes.
     */
    private boolean isLoading;

    private String errorMessage;

    /**
     * One entry per event type shown; keys added by onNewEvents are the only ones the other
     * handlers act on.
     */
    private final HashMap<Integer /* event type ID */, ColumnInfo> columnInfos = new HashMap<>();

    private ActivityCsvConfigurationBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.setLocalStyle(this, preferenceInterface);

        viewModel = new ViewModelProvider(this).get(CsvConfigurationViewModel.class);

        binding = ActivityCsvConfigurationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Registered after the view model is obtained, since onNewEvents reads the view model's
        // column info at its end.
        store.getEventTypesLive().observe(this, this::onNewEvents);

        viewModel.isLoading().observe(this, this::onIsLoadingChanged);
        viewModel.getErrorMessage().observe(this, this::onErrorMessageChanged);
        viewModel.getEventColumnInfo().observe(this, this::onColumnInfoChanged);

        binding.startImport.setOnClickListener(this::startImport);

        // A stored "csv_file_uri" preference is used unless the launching intent carries data,
        // which takes precedence; with neither, null is passed to the view model.
        Uri fileUri = null;
        String fileUriString = preferenceInterface.getString("csv_file_uri", null);
        if (fileUriString != null) {
            fileUri = Uri.parse(fileUriString);
        }
        if (getIntent().getData() != null) {
            fileUri = getIntent().getData();
        }
        viewModel.setFileUri(fileUri);
    }

    private void startImport(View v) {
        Intent intent = new Intent(this, ImportCSV.class);
        intent.setData(getIntent().getData());
        // The rows the user changed replace what was detected for their event types.
        HashMap<Integer, CsvColumn> columns = new HashMap<>(viewModel.getEventColumnInfo().getValue());
        for (var c : columnInfos.entrySet()) {
            if (c.getValue().modified) {
                columns.put(c.getKey(), c.getValue().csvColumn);
            }
        }

        // Largest column index used, starting from 0; for indexes 0, 3 and 5 the arrays below get
        // length 6.
        int maxColumn =
                columns.values().stream().map(
                        CsvColumn::columnIndex).reduce(0, Math::max);

        // Both arrays are indexed by CSV column; a column no event type uses keeps a null format
        // and event type ID 0.
        String[] sdfForColumn = new String[maxColumn + 1];
        int[] eventTypeIdForColumn = new int[maxColumn + 1];

        // Entries without a date format or a column are skipped, leaving null and 0 in their
        // slots. If two event types share a column, the one iterated later wins.
        for (var p : columns.entrySet()) {
            if (p.getValue().sdfString() == null || p.getValue().columnNameLc().isEmpty()) {
                continue;
            }
            int columnId = p.getValue().columnIndex();
            sdfForColumn[columnId] = p.getValue().sdfString();
            eventTypeIdForColumn[columnId] = p.getKey();
        }

        intent.putExtra("date_format_for_column", sdfForColumn);
        intent.putExtra("event_type_id_for_column", eventTypeIdForColumn);
        intent.putExtra("name_column_index", viewModel.getNameColumnIndex().getValue());

        // This screen is finished before the import screen starts, so it is not left behind the
        // import screen.
        finish();
        startActivity(intent);
    }

    /**
     * A null value is ignored, keeping the previous flag.
     */
    private void onIsLoadingChanged(Boolean isLoading) {
        if (isLoading == null) {
            return;
        }
        this.isLoading = isLoading;
        updateUi();
    }

    private void onErrorMessageChanged(String errorMessage) {
        this.errorMessage = errorMessage;
        updateUi();
    }

    /**
     * Loading takes priority: while loading only the progress is shown. Otherwise an error message
     * shows only the error text. With neither, the header, event rows and start button are shown.
     */
    private void updateUi() {
        boolean error = !Strings.isEmpty(errorMessage);
        binding.progress.setVisibility(isLoading ? VISIBLE : GONE);
        binding.errorMessage.setVisibility((!isLoading && error) ? VISIBLE : GONE);
        binding.eventTypeContainer.setVisibility((!isLoading && !error) ? VISIBLE : GONE);
        binding.csvImportHeader.setVisibility((!isLoading && !error) ? VISIBLE : GONE);
        binding.startImport.setVisibility((isLoading || error) ? GONE : VISIBLE);
        binding.errorMessage.setText(Strings.toNotNull(errorMessage));
    }

    /**
     * Rows that already exist are kept, so user edits survive later updates. A new row starts with
     * a column built from the event type's lowercased CSV keyword and date format at index 0, not
     * yet marked modified.
     */
    private void onNewEvents(ImmutableList<EventType> eventTypes) {
        // Begins with every known ID; each ID still present is taken out, leaving the event types
        // that disappeared.
        HashSet<Integer> idsToBeRemoved = new HashSet<>(columnInfos.keySet());

        for (EventType eventType : eventTypes) {
            idsToBeRemoved.remove(eventType.getId());
            ColumnInfo currentVal = this.columnInfos.get(eventType.getId());
            if (currentVal != null) {
                continue;
            }

            CsvEventConfigurationView view = new CsvEventConfigurationView(this);
            binding.eventTypeContainer.addView(view);

            CsvColumn dummyCsvColumn =
                    CsvColumn.builder()
                            .setColumnNameLc(eventType.getCsvKeyword().toLowerCase())
                            .setEventTypeName(eventType.getName())
                            .setSdfString(eventType.getCsvDateFormat())
                            .setColumnIndex(0)
                            .build();
            ColumnInfo ci = new ColumnInfo(view);
            ci.csvColumn = dummyCsvColumn;
            this.columnInfos.put(eventType.getId(), ci);
            // The listener captures this event type's ID, so each row reports edits under its own
            // key.
            view.setOnCsvColumnChanged(newCsvColumn -> {
                onNewCsvColumn(eventType.getId(), newCsvColumn);
            });
        }

        // Remove the removed items from this.columnInfos
        for (Integer eventTypeId : idsToBeRemoved) {
            ColumnInfo ci = this.columnInfos.get(eventTypeId);
            binding.eventTypeContainer.removeView(ci.getView());
            this.columnInfos.remove(eventTypeId);
        }
        // Applies the current detected columns, so newly added rows pick them up at once.
        onColumnInfoChanged(viewModel.getEventColumnInfo().getValue());
    }

    /**
     * Entries for event types without a row are skipped. If column names are not loaded yet, the
     * row's column is updated but its view is left as is.
     */
    private void onColumnInfoChanged(ImmutableMap<Integer, CsvColumn> newColumnInfo) {
        if (newColumnInfo == null) {
            return;
        }

        // Despite the name, nothing is removed: after the loop it holds rows the new map has no
        // entry for, which get a default below.
        HashSet<Integer> eventTypesToBeRemoved = new HashSet<>(columnInfos.keySet());

        // Iterate over the new column info and update the corresponding views.
        for (var entry : newColumnInfo.entrySet()) {
            ColumnInfo columnInfo = this.columnInfos.get(entry.getKey());
            if (columnInfo == null) {
                // No view for this event type yet.
                continue;
            }
            eventTypesToBeRemoved.remove(entry.getKey());
            columnInfo.csvColumn = entry.getValue();
            if (viewModel.getColumnNames().getValue() == null) {
                continue;
            }
            columnInfo.view.setColumnConfig(viewModel.getColumnNames().getValue(), entry.getValue());
        }

        // Now fill up with default values where needed
        for (Integer eventType : eventTypesToBeRemoved) {
            ColumnInfo columnInfo = this.columnInfos.get(eventType);
            // A row whose view already holds a column keeps it.
            if (columnInfo.view.getCsvColumn() != null) {
                continue;
            }

            // The default uses an empty column name, which startImport skips unless the user picks
            // a column for this row.
            EventType et = store.getEventTypeById(this, eventType);

            columnInfo.view.setColumnConfig(
                    viewModel.getColumnNames().getValue(),
                    CsvColumn.builder()
                            .setColumnNameLc("")
                            .setEventTypeName(et.getName())
                            .setSdfString(et.getCsvDateFormat())
                            .setColumnIndex(0)
                            .build());
        }
    }

    /**
     * Edits for IDs with no row, for example a removed event type, are dropped; otherwise the
     * row's column is replaced and flagged so startImport prefers it over detection.
     */
    private void onNewCsvColumn(int eventTypeId, CsvColumn newColumn) {
        ColumnInfo columnInfo = this.columnInfos.get(eventTypeId);
        if (columnInfo == null) {
            return;
        }
        columnInfo.csvColumn = newColumn;
        columnInfo.modified = true;
    }
}
