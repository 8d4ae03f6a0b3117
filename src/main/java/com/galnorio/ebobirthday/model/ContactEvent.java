/*
 * Immutable record of one dated contact event: its row id, event type id, the owning contact's
 * lookup key and the date. The constructor stores each argument as given, without null checks, so
 * the lookup key and date may be null.
 */
package com.galnorio.ebobirthday.model;

public class ContactEvent {
    private final long id;
    private final int eventTypeId;
    private final String personLookupKey;
    private final SimpleDate date;

    public ContactEvent(final long id, final int eventTypeId, final String personLookupKey,
            final SimpleDate date) {
        this.id = id;
        this.eventTypeId = eventTypeId;
        this.personLookupKey = personLookupKey;
        this.date = date;
    }

    public long getId() {
        return id;
    }

    public int getEventTypeId() {
        return eventTypeId;
    }

    public String getPersonLookupKey() {
        return personLookupKey;
    }

    public SimpleDate getDate() {
        return date;
    }
}
