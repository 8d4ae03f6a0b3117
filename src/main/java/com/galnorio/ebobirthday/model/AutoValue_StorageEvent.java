/*
 * Immutable value implementation of StorageEvent that describes one storage change: a required
 * operation plus an optional event type, event type id, birthday entry and entry id. The
 * constructor enforces only the operation, and every other field may be null. equals, hashCode and
 * toString all handle those nulls: two nulls count as equal and a null adds 0 to the hash.
 */
package com.galnorio.ebobirthday.model;

final class AutoValue_StorageEvent extends StorageEvent {

  private final StorageEvent.Operation operation;

  private final EventType eventType;

  private final Long eventTypeId;

  private final BirthdayEntry birthdayEntry;

  private final Long entryId;

  /**
   * Package-visible and with no builder, so callers pass all five values, and only a null
   * operation is rejected with NullPointerException.
   */
  AutoValue_StorageEvent(
      StorageEvent.Operation operation,
      EventType eventType,
      Long eventTypeId,
      BirthdayEntry birthdayEntry,
      Long entryId) {
    if (operation == null) {
      throw new NullPointerException("Null operation");
    }
    this.operation = operation;
    this.eventType = eventType;
    this.eventTypeId = eventTypeId;
    this.birthdayEntry = birthdayEntry;
    this.entryId = entryId;
  }

  @Override
  public StorageEvent.Operation operation() {
    return operation;
  }

  @Override
  public EventType eventType() {
    return eventType;
  }

  @Override
  public Long eventTypeId() {
    return eventTypeId;
  }

  @Override
  public BirthdayEntry birthdayEntry() {
    return birthdayEntry;
  }

  @Override
  public Long entryId() {
    return entryId;
  }

  @Override
  public String toString() {
    return "StorageEvent{"
        + "operation=" + operation + ", "
        + "eventType=" + eventType + ", "
        + "eventTypeId=" + eventTypeId + ", "
        + "birthdayEntry=" + birthdayEntry + ", "
        + "entryId=" + entryId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof StorageEvent) {
      StorageEvent that = (StorageEvent) o;
      // The operation is compared without a null check because the constructor guarantees it,
      // while each remaining field uses a null-aware comparison.
      return (this.operation.equals(that.operation()))
           && ((this.eventType == null) ? (that.eventType() == null) : this.eventType.equals(that.eventType()))
           && ((this.eventTypeId == null) ? (that.eventTypeId() == null) : this.eventTypeId.equals(that.eventTypeId()))
           && ((this.birthdayEntry == null) ? (that.birthdayEntry() == null) : this.birthdayEntry.equals(that.birthdayEntry()))
           && ((this.entryId == null) ? (that.entryId() == null) : this.entryId.equals(that.entryId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed in declaration order by multiplying the running hash and XORing in the
    // field's hash, using the same fields that equals compares.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.operation.hashCode();
    h$ *= 1000003;
    h$ ^= (eventType == null) ? 0 : this.eventType.hashCode();
    h$ *= 1000003;
    h$ ^= (eventTypeId == null) ? 0 : this.eventTypeId.hashCode();
    h$ *= 1000003;
    h$ ^= (birthdayEntry == null) ? 0 : this.birthdayEntry.hashCode();
    h$ *= 1000003;
    h$ ^= (entryId == null) ? 0 : this.entryId.hashCode();
    return h$;
  }

}
