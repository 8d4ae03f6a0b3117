/*
 * Loads a user-chosen CSV file off the main thread and works out which column holds each event
 * type matched to a header, which date pattern to parse it with, and which column holds the
 * contact name. setFileUri starts the work. parseFile first calls loadFile, which fills headersLc,
 * content and headerLcToColumnIndex, and only then uses that shared state with getPreferredFormats
 * and the date-format matcher. Results, errors and the loading flag reach observers through
 * LiveData posted from the background thread. A failed load posts an error, or just clears the
 * loading flag, and stops before any column results are posted.
 */
package com.galnorio.ebobirthday.activity;

import android.app.Application;
import android.net.Uri;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.bgjobs.ThreadingAnnotations;
import com.galnorio.ebobirthday.config.EboBirthdayPreferences;
import com.galnorio.ebobirthday.longjobs.CsvColumn;
import com.galnorio.ebobirthday.longjobs.CsvDateFormatMatcher;
import com.galnorio.ebobirthday.longjobs.CsvDateFormatMatcherFactory;
import com.galnorio.ebobirthday.longjobs.CsvHeaders;
import com.galnorio.ebobirthday.longjobs.CsvParser;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.DateFormatter;
import com.galnorio.ebobirthday.model.DateParserFormat;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.Strings;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class CsvConfigurationViewModel extends AndroidViewModel {
    private final MutableLiveData<String> file = new MutableLiveData<>();
    /**
     * An empty string means no error; setFileUri clears it before each new parse.
     */
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    /**
     * Set true by setFileUri; the failure paths in both loaders post false, as does the end of
     * parseFile.
     */
    private final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();

    /**
     * Built once with the delimiter read at construction, so a delimiter changed later is not seen
     * by this instance.
     */
    private final CsvDateFormatMatcher csvDateFormatMatcher;

    private final Application application;

    private final PreferenceInterface preferenceInterface;
    private final DataProvider dataProvider;
    private final CsvParser csvParser;
    private final DateFormatter dateFormatter;
    private final ListeningExecutorService backgroundExecutorService;
    private final CsvHeaders csvHeaders;
    /**
     * Last URI handed to setFileUri, compared there so the same file is not parsed twice in a row.
     */
    private Uri fileUri;
    /**
     * Header cells lowercased, in file order; null until a file has loaded successfully.
     */
    private List<String> headersLc;
    /**
     * Every line after the header, one entry per physical line of the file.
     */
    private ImmutableList<String> content;
    /**
     * Keyed by event type id; cleared and refilled on each parse rather than replaced.
     */
    private final HashMap<Integer, CsvColumn> columnInfos = new HashMap<>();
    private final MutableLiveData<ImmutableList<String>> columnNames = new MutableLiveData<>();
    private final MutableLiveData<ImmutableMap<Integer, CsvColumn>> eventColumnInfo = new MutableLiveData<>();
    private final MutableLiveData<Integer> nameColumnIndex = new MutableLiveData<>();
    /**
     * Maps a lowercase header to its zero-based column; with repeated headers the later column
     * wins.
     */
    private final HashMap<String, Integer> headerLcToColumnIndex = new HashMap<>();

    /**
     * The delimiter is read once here, so the matcher and the parser keep it for the life of this
     * view model.
     */
    @Inject
    public CsvConfigurationViewModel(Application application,
                                     CsvDateFormatMatcherFactory csvDateFormatMatcherFactory,
                                     CsvHeaders csvHeaders,
                                     EboBirthdayPreferences eboBirthdayPreferences,
                                     @StorageModule.MainDatabase DataProvider dataProvider,
                                     DateFormatter dateFormatter,
                                     EboBirthdayPreferences preferences,
                                     PreferenceInterface preferenceInterface,
                                     @ThreadingAnnotations.BackgroundExecutor ListeningExecutorService backgroundExecutorService) {
        super(application);
        final String delimiter = preferences.getCsvDelimiter();
        this.application = Preconditions.checkNotNull(application);
        this.backgroundExecutorService = Preconditions.checkNotNull(backgroundExecutorService);
        this.csvDateFormatMatcher = Preconditions.checkNotNull(csvDateFormatMatcherFactory).create(delimiter);
        this.csvHeaders = Preconditions.checkNotNull(csvHeaders);
        this.dataProvider = Preconditions.checkNotNull(dataProvider);
        this.dateFormatter = Preconditions.checkNotNull(dateFormatter);
        this.preferenceInterface = Preconditions.checkNotNull(preferenceInterface);
        this.csvParser = new CsvParser(eboBirthdayPreferences.getCsvDelimiter());
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public LiveData<Boolean> isLoading() {
        return isLoading;
    }

    public LiveData<ImmutableMap<Integer, CsvColumn>> getEventColumnInfo() {
        return eventColumnInfo;
    }

    public LiveData<ImmutableList<String>> getColumnNames() {
        return columnNames;
    }

    public LiveData<Integer> getNameColumnIndex() {
        return nameColumnIndex;
    }

    /**
     * Must be called on the main thread because it uses setValue, and fileUri must not be null
     * since equals is called on it. A URI equal to the current one is ignored. Otherwise the work
     * runs on the background executor and reports back only through posted LiveData values.
     */
    public void setFileUri(Uri fileUri) {
        if (!fileUri.equals(this.fileUri)) {
            this.fileUri = fileUri;
            errorMessage.setValue("");
            isLoading.setValue(true);
            backgroundExecutorService.submit(()-> parseFile(this.fileUri));
        }
    }

    /**
     * Runs on the background executor, so every LiveData update from here on uses postValue.
     */
    private void parseFile(Uri fileUri) {
        if (!loadFile(fileUri)) {
            return;
        }

        // Maps each matched event type id to the lowercase header name chosen for it.
        final ImmutableMap<Integer, String> columnsLc =
                csvHeaders.matchEventTypesToColumns(headersLc);

        // One entry per header, in header order: the event type's stored pattern for matched
        // headers, empty otherwise. The matcher combines these with the file content to pick one
        // format per column, indexed like headersLc.
        final List<Optional<DateParserFormat>> preferredDateFormats = getPreferredFormats(columnsLc);
        final ImmutableList<Optional<DateParserFormat>> bestFormats =
                csvDateFormatMatcher.findBestDateFormats(content, preferredDateFormats);

        int columnIndex;
        Optional<DateParserFormat> format;
        columnInfos.clear();
        for (Map.Entry<Integer, String> entry : columnsLc.entrySet()) {
            final int id = entry.getKey();
            final String columnNameLc = entry.getValue();
            final Integer columnIndexInt = headerLcToColumnIndex.get(columnNameLc);
            format = Optional.empty();
            // A matched name missing from the header index falls back to column 0 with no detected
            // format. Example: headers "Name,Birthday" give {name:0, birthday:1}, so an event
            // matched to "birthday" takes column 1 and bestFormats.get(1).
            if (columnIndexInt == null) {
                columnIndex = 0;
            } else {
                columnIndex = columnIndexInt;
                format = bestFormats.get(columnIndex);
            }
            // When no format was detected the default pattern is used, so every CsvColumn carries
            // a pattern.
            if (!format.isPresent()) {
                format = Optional.of(DateParserFormat.DEFAULT);
            }
            columnInfos.put(entry.getKey(), CsvColumn.builder()
                    .setColumnNameLc(columnNameLc)
                    .setColumnIndex(columnIndex)
                    .setEventTypeName(dataProvider.getEventTypeName(application, id))
                    .setSdfString(format.get().sdfString())
                    .build());
        }
        // Copies are posted, so the later clear and refill of columnInfos on the next parse does
        // not alter what observers already hold.
        columnNames.postValue(ImmutableList.copyOf(headersLc));
        eventColumnInfo.postValue(ImmutableMap.copyOf(columnInfos));

        Integer nameColumnIndexValue;
        // The preferred name column defaults to "contact" and is lowercased to match headersLc; if
        // no such header exists, column 0 is used. Example: a header "Contact" in position 2 gives
        // index 2.
        String preferencesNameColumn = preferenceInterface.getString(
                "CsvNameColumn", "contact");
        final Integer nameColumnIndex = headerLcToColumnIndex.get(
                preferencesNameColumn.toLowerCase());
        if (nameColumnIndex == null) {
            nameColumnIndexValue = 0;
        } else {
            nameColumnIndexValue = nameColumnIndex;
        }
        this.nameColumnIndex.postValue(nameColumnIndexValue);


        isLoading.postValue(false);
    }

    /**
     * Builds a list parallel to headersLc. The id-to-name map is inverted first, so if two event
     * types share a column name, the one later in the map wins. A matched header takes its event
     * type's CSV date pattern, or the date formatter's cached pattern when that is empty. Requires
     * a successful loadFile, and fails if an event type id has no stored type.
     */
    private List<Optional<DateParserFormat>> getPreferredFormats(
            ImmutableMap<Integer, String> matchedColumnsLc) {
        Preconditions.checkState(headersLc != null);
        final HashMap<String, Integer> columnIdsByName = new HashMap<>();
        for(Map.Entry<Integer, String> entry : matchedColumnsLc.entrySet()) {
            columnIdsByName.put(entry.getValue(), entry.getKey());
        }

        final ImmutableList.Builder<Optional<DateParserFormat>> formatBuilder =
                ImmutableList.builder();

        for (final String headerLc : headersLc) {
            final Integer eventTypeId = columnIdsByName.get(headerLc);
            if (eventTypeId != null) {
                String sdfString = Preconditions.checkNotNull(
                        dataProvider.getEventTypeById(application, eventTypeId)).getCsvDateFormat();

                if (Strings.isEmpty(sdfString)) {
                    sdfString = dateFormatter.getCachedSdfString();
                }

                formatBuilder.add(Optional.of(DateParserFormat.create(sdfString)));
            } else {
                formatBuilder.add(Optional.empty());
            }
        }
        return formatBuilder.build();
    }

    /**
     * Opens the URI through the content resolver. A missing file, a refused permission and any
     * other failure all show the same file-not-found message and clear the loading flag; the last
     * two are also reported to Crashlytics.
     */
    private boolean loadFile(Uri fileUri) {
        try {
            return loadFile(application.getContentResolver().openInputStream(fileUri));
        } catch (FileNotFoundException fnfe) {
            errorMessage.postValue(application.getString(R.string.file_not_found));
            isLoading.postValue(false);
            return false;
        } catch (SecurityException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            errorMessage.postValue(application.getString(R.string.file_not_found));
            isLoading.postValue(false);
            return false;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            errorMessage.postValue(application.getString(R.string.file_not_found));
            isLoading.postValue(false);
            return false;
        }
    }

    /**
     * Reads the first line as the header and the rest as content, then splits and lowercases the
     * header cells and rebuilds the header index. An empty stream clears the loading flag without
     * an error message. Parser and read errors post their own message. Nothing is replaced until
     * every line has been read, so a read failure keeps the previous headers and content.
     */
    private boolean loadFile(InputStream inputStream) {
        try (BufferedReader br = new BufferedReader(new InputStreamReader(inputStream))) {
            final String headerLine = br.readLine();
            if (headerLine == null) {
                isLoading.postValue(false);
                return false;
            }
            final ImmutableList.Builder<String> listBuilder = ImmutableList.builder();

            String line;
            while ((line = br.readLine()) != null) {
                listBuilder.add(line);
            }

            headersLc = csvParser.parseColumns(CsvParser.stripUnicodeHeader(headerLine))
                    .stream().map(String::toLowerCase).collect(Collectors.toList());

            headerLcToColumnIndex.clear();
            for(int i = 0; i < headersLc.size(); i++) {
                headerLcToColumnIndex.put(headersLc.get(i), i);
            }

            content = listBuilder.build();
            return true;
        } catch (IllegalArgumentException | IOException e) {
            errorMessage.postValue(e.getMessage());
            isLoading.postValue(false);
            return false;
        } finally {
            // Errors while closing are ignored; the reader has already been closed by the
            // try-with-resources block.
            try {
                inputStream.close();
            } catch(IOException ioe) {
                // Nothing we can do here.
            }
        }
    }
}
