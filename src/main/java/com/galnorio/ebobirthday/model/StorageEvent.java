/*
 * Immutable change notice for the birthday store, generated by AutoValue. Each factory sets an
 * operation and exactly one payload field, leaving the others null. Added event types carry the
 * full EventType and removed ones only their id. Added or modified entries carry the full
 * BirthdayEntry and removed entries only their id.
 */
package com.galnorio.ebobirthday.model;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class StorageEvent {
    /**
     * Package-private, so the generated AutoValue_StorageEvent is the only subclass, and callers
     * go through the factories.
     */
    StorageEvent() {
    }

    public static StorageEvent create(
            Operation operation,
            EventType eventType,
            Long eventTypeId,
            BirthdayEntry birthdayEntry,
            Long entryId) {
        return new AutoValue_StorageEvent(operation, eventType, eventTypeId, birthdayEntry, entryId);
    }

    public static StorageEvent addEventType(EventType eventType) {
        return create(Operation.ADD, eventType, null, null, null);
    }

    public static StorageEvent deleteEventType(long eventTypeId) {
        return create(Operation.DELETE, null, eventTypeId,  null, null);
    }

    public static StorageEvent addEntry(BirthdayEntry birthdayEntry) {
        return create(Operation.ADD, null, null, birthdayEntry, null);
    }

    public static StorageEvent modifyEntry(BirthdayEntry birthdayEntry) {
        return create(Operation.MODIFY, null, null, birthdayEntry, null);
    }

    public static StorageEvent deleteEntry(long entryId) {
        return create(Operation.DELETE, null, null, null, entryId);
    }

    enum Operation {
        ADD,
        MODIFY,
        DELETE
    }

    public abstract Operation operation();

    @Nullable
    public abstract EventType eventType();

    @Nullable
    public abstract Long eventTypeId();

    @Nullable
    public abstract BirthdayEntry birthdayEntry();

    @Nullable
    public abstract Long entryId();
}
