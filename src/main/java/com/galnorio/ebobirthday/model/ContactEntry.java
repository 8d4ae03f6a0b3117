/*
 * Immutable value for one contact: display name, lookup key and numeric contact id, set once in
 * the constructor and read through getters.
 */
package com.galnorio.ebobirthday.model;

import com.google.common.base.Preconditions;

/**
 * Small class describing a contact entry.
 */
public class ContactEntry {
    private final String displayName;
    private final String personLookupKey;
    private final long contactId;

    public ContactEntry(final String displayName, final String personLookupKey,
            final long contactId) {
        // A null name or key throws NullPointerException at once; the id is not checked, so zero
        // or negative values are accepted.
        this.displayName = Preconditions.checkNotNull(displayName);
        this.personLookupKey = Preconditions.checkNotNull(personLookupKey);
        this.contactId = contactId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPersonLookupKey() {
        return personLookupKey;
    }

    public long getContactId() {
        return contactId;
    }
}
