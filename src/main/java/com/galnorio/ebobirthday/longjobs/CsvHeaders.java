package com.galnorio.ebobirthday.longjobs;

import com.galnorio.ebobirthday.BirthdayHelper;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.EventType;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.Collection;
import java.util.Optional;

import javax.inject.Inject;

/**
 * Given a list of event types found in the database and a list of headers found in the CSV
 * file, associates which headers correspond to which events.
 */
public class CsvHeaders {
    /**
     * Also consulted for the birthday and anniversary type IDs while matching.
     */
    private final DataProvider dataProvider;
    private final Collection<EventType> eventTypes;

    @Inject
    public CsvHeaders(@StorageModule.MainDatabase DataProvider dataProvider) {
        this.dataProvider = Preconditions.checkNotNull(dataProvider);
        // The event-type LiveData must already hold a value at construction, otherwise this throws
        // IllegalStateException.
        Preconditions.checkState(null != dataProvider.getEventTypesLive().getValue());
        // Snapshot taken once; event types added later are not seen by this instance.
        this.eventTypes = ImmutableList.copyOf(dataProvider.getEventTypesLive().getValue());
    }

    /**
     * Search the eventTypes list and see if any of them match one of the headers found in
     * the CSV file.
     *
     * @param headers A list of column headers from the CSV file.
     * @return A mapping of event type ID to the matching header, in lowercase.
     */
    public ImmutableMap<Integer, String> matchEventTypesToColumns(Collection<String> headers) {
        // build() throws if two event types share an ID, since ImmutableMap rejects duplicate
        // keys.
        ImmutableMap.Builder builder = ImmutableMap.builder();
        for(EventType eventType: eventTypes) {
            Optional<String> header = matchEventTypeToColumns(eventType, headers);
            // The header is lowercased here, so map values are lowercase whichever branch matched.
            header.ifPresent(h -> builder.put(eventType.getId(), h.toLowerCase()));
        }
        return builder.build();
    }

    /**
     * Search the headers list and see if any of them match the eventType provided.
     *
     * @param eventType An event type found in the database.
     * @param headers A list of headers found in the CSV file.
     * @return Empty if we didn't find a match, or a string containing a specific header.
     */
    private Optional<String> matchEventTypeToColumns(EventType eventType,
                                                     Collection<String> headers) {
        // If we have a strong match between the title of the event type and the column in the
        // CSV file, use that one.
        if(headers.contains(eventType.getCsvKeyword().toLowerCase()))
            return Optional.of(eventType.getCsvKeyword());

        // Otherwise, check if the event type is a birthday/anniversary and search
        // for possible headers that can match.
        ImmutableList<String> linkWords = null;
        // Only reached when the keyword is not among the headers; a keyword match takes priority
        // over birthday or anniversary words.
        if(eventType.getId() == dataProvider.getBirthdayEventTypeId())
            linkWords = BirthdayHelper.BIRTHDAY_WORDS;
        else if(eventType.getId() == dataProvider.getAnniversaryEventTypeId())
            linkWords = BirthdayHelper.ANNIVERSARY_WORDS;

        if(null == linkWords)
            return Optional.empty();

        // Comparison is exact, so headers must already be lowercase to match the keyword or link
        // words; the first match in iteration order wins.
        for(String header: headers)
            if(linkWords.contains(header))
                return Optional.of(header);

        return Optional.empty();
    }
}
