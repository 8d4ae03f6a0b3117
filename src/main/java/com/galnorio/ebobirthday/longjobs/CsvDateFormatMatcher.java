package com.galnorio.ebobirthday.longjobs;

import android.app.Application;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.model.DateFormatter;
import com.galnorio.ebobirthday.model.DateParserFormat;
import com.galnorio.ebobirthday.model.SimpleDate;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * For each column in a CSV file, finds the best date format.
 */
public class CsvDateFormatMatcher {
    private final DateFormatter dateFormatter;

    /**
     * Patterns come from the date_formats string array; each becomes a candidate that every column
     * is scored against.
     */
    private final ImmutableList<DateParserFormat> knownSdfs;
    private final CsvParser csvParser;

    @Inject
    public CsvDateFormatMatcher(Application application, DateFormatter dateFormatter,
                                String delimiter) {
        // delimiter is handed only to the CsvParser, so cells split with the same separator the
        // caller chose for the file.
        this.dateFormatter = Preconditions.checkNotNull(dateFormatter);
        ImmutableList<String> array =
                ImmutableList.copyOf(application.getResources().getStringArray(R.array.date_formats));
        knownSdfs = ImmutableList.copyOf(array.stream()
                .map(DateParserFormat::create).collect(Collectors.toList()));
        this.csvParser = new CsvParser(delimiter);
    }

    /**
     * Process the lines in the file and determine which date format is used in every column.
     */
    public ImmutableList<Optional<DateParserFormat>> findBestDateFormats(
            Collection<String> csvLines, List<Optional<DateParserFormat>> suggestedDateFormats) {
        // One scorecard per entry of suggestedDateFormats, so that list's size fixes the number of
        // columns scored and the length of the result.
        List<HashMap<String, Integer>> sdfScorecardList = new ArrayList<>();

        // For every column, create a scorecard.
        for(Optional<DateParserFormat> suggestedDateFormat: suggestedDateFormats)
            sdfScorecardList.add(createSdfScorecard(suggestedDateFormat.map(
                    DateParserFormat::sdfString)));

        // For each line in the CSV file, update the scorecards.
        for(String line: csvLines)
            findBestDateFormatsInLine(line, suggestedDateFormats, sdfScorecardList);

        ImmutableList.Builder<Optional<DateParserFormat>> builder =
                ImmutableList.builder();
        // Result index i belongs to column i. For example, over three cells the suggestion parses
        // two, and the third parses under known formats A and B: scores are suggestion 2, A 1, B
        // 1, so the suggestion wins.
        for(HashMap<String, Integer> sdfScorecard: sdfScorecardList)
            builder.add(CsvDateFormatMatcher.getHighestScoringSdf(sdfScorecard));
        return builder.build();
    }

    /**
     * Determine which SDF scored higher.
     *
     * @param sdfScorecard A scorecard for different SDFs of a single column.
     * @return An optional containing the highest scoring SDF. Empty if there is no scoring SDF.
     */
    private static Optional<DateParserFormat> getHighestScoringSdf(Map<String, Integer> sdfScorecard) {
        // Starting at zero with a strict comparison means a format with no points never wins; a
        // column where no cell parsed comes back empty. Ties go to whichever key the HashMap
        // yields first, not to knownSdfs order.
        int maxNumberOfSuccesses = 0;
        String bestSdf = null;

        for(Map.Entry<String, Integer> entry: sdfScorecard.entrySet()) {
            if(entry.getValue() > maxNumberOfSuccesses) {
                maxNumberOfSuccesses = entry.getValue();
                bestSdf = entry.getKey();
            }
        }

        if(null == bestSdf)
            return Optional.empty();
        // Scorecards are keyed by pattern string, so the winner is rebuilt from that string.
        return Optional.of(DateParserFormat.create(bestSdf));
    }

    /**
     * Process a single line in the CSV file and see if any date format matches any of the
     * columns.
     *
     * @param line A line in the CSV file.
     * @param suggestedDateFormats The suggested date format for each column, if any.
     * @param sdfScorecardList A scorecard for each date format, for each column.
     */
    private void findBestDateFormatsInLine(
            String line,
            List<Optional<DateParserFormat>> suggestedDateFormats,
            List<HashMap<String, Integer>> sdfScorecardList) {
        List<String> lineValues = csvParser.parseColumns(line);

        // Columns beyond the suggestion list are ignored, and a short line scores only the columns
        // it has.
        for(int i=0; i < Math.min(lineValues.size(), suggestedDateFormats.size()); ++i)
            findBestDateFormatInColumn(lineValues.get(i),
                    suggestedDateFormats.get(i),
                    sdfScorecardList.get(i));
    }

    /**
     * Determine which date format works best on this particular cell of the CSV file.
     *
     * @param cellValue The value in a cell of the CSV file.
     * @param suggestedDateFormat The suggested date format for this column, if any.
     * @param sdfScorecard A scorecard for a particular date format in a particular column.
     */
    private void findBestDateFormatInColumn(
            String cellValue,
            Optional<DateParserFormat> suggestedDateFormat,
            HashMap<String, Integer> sdfScorecard) {
        if(suggestedDateFormat.isPresent() && canBeParsed(cellValue, suggestedDateFormat.get())) {
            // If the user already defined a suggested date format, check if it works on this
            // cell. If it does work, assign a point for this cell to this date format and forget
            // about the other date formats.
            addPoint(sdfScorecard, suggestedDateFormat.get());
        } else {
            // If the user didn't suggest a date format, or the suggestion was wrong, try all
            // possible date formats and credit all possible date formats.
            for(DateParserFormat possibleSdf: knownSdfs) {
                // Every known format that parses gets a point, so one cell can credit several
                // formats.
                if(canBeParsed(cellValue, possibleSdf))
                    addPoint(sdfScorecard, possibleSdf);
            }
        }
    }

    /**
     * Check if the date on a cell can be parsed using a given SDF.
     */
    private boolean canBeParsed(String cellValue, DateParserFormat dateParserFormat) {
        // Accept the date with or without a year.
        SimpleDate date = dateFormatter.parseDate(cellValue, dateParserFormat.tokenizedSdfString());
        // The full pattern is tried first, then the no-year variant; success with either counts as
        // a single match.
        if(null != date)
            return true;

        date = dateFormatter.parseDate(cellValue, dateParserFormat.tokenizedSdfStringNoYear());
        if(null != date)
            return true;

        return false;
    }

    /**
     * Create a scorecard for all the date formats in this column and assign zero points to all
     * of them.
     */
    private HashMap<String, Integer> createSdfScorecard(Optional<String> suggestedDateFormat) {
        HashMap<String, Integer> sdfScorecard = new HashMap<>();
        for(DateParserFormat knownSdf: knownSdfs)
            sdfScorecard.put(knownSdf.sdfString(), 0);

        // An empty suggested pattern gets no zero entry; addPoint still creates an entry if it
        // scores.
        if(suggestedDateFormat.isPresent() && !suggestedDateFormat.get().isEmpty())
            sdfScorecard.put(suggestedDateFormat.get(), 0);

        return sdfScorecard;
    }

    private static void addPoint(Map<String, Integer> sdfScorecard,
                                 DateParserFormat dateFormat) {
        String sdfString = dateFormat.sdfString();
        // getOrDefault lets a format missing from the scorecard start at 1 instead of failing.
        sdfScorecard.put(sdfString, sdfScorecard.getOrDefault(sdfString, 0) + 1);
    }
}
