/*
 * Bundles the current entry, a possible entry and an optional date string for the current contact
 * into one immutable value. The Builder checks both entries for null at their setters and again in
 * build(), so a built instance always has both; only the date may be absent. equals and hashCode
 * cover all three fields, and a null date equals only another null date.
 */
package com.galnorio.ebobirthday.viewmodel;

/**
 * Immutable relink data. Both entries are required; dateForCurrentContact may be null.
 */
final class AutoValue_RelinkContactData extends RelinkContactData {

  private final RelinkEntryDefinition currentEntry;
  private final RelinkEntryDefinition possibleEntry;
  private final String dateForCurrentContact;

  /**
   * Private, so instances come only from Builder.build(), which has already checked both entries.
   */
  private AutoValue_RelinkContactData(
      RelinkEntryDefinition currentEntry,
      RelinkEntryDefinition possibleEntry,
      String dateForCurrentContact) {
    this.currentEntry = currentEntry;
    this.possibleEntry = possibleEntry;
    this.dateForCurrentContact = dateForCurrentContact;
  }

  @Override
  public RelinkEntryDefinition currentEntry() {
    return currentEntry;
  }

  @Override
  public RelinkEntryDefinition possibleEntry() {
    return possibleEntry;
  }

  @Override
  public String dateForCurrentContact() {
    return dateForCurrentContact;
  }

  @Override
  public String toString() {
    return "RelinkContactData{"
        + "currentEntry=" + currentEntry + ", "
        + "possibleEntry=" + possibleEntry + ", "
        + "dateForCurrentContact=" + dateForCurrentContact
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RelinkContactData) {
      RelinkContactData that = (RelinkContactData) o;
      // The entries are compared with their own equals and no null guard, which relies on the
      // builder's checks.
      return (this.currentEntry.equals(that.currentEntry()))
           && (this.possibleEntry.equals(that.possibleEntry()))
           && (this.dateForCurrentContact == null ? that.dateForCurrentContact() == null : this.dateForCurrentContact.equals(that.dateForCurrentContact()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= currentEntry.hashCode();
    h$ *= 1000003;
    h$ ^= possibleEntry.hashCode();
    h$ *= 1000003;
    // A null date contributes 0 to the hash.
    h$ ^= (dateForCurrentContact == null) ? 0 : dateForCurrentContact.hashCode();
    return h$;
  }

  static final class Builder extends RelinkContactData.Builder {
    private RelinkEntryDefinition currentEntry;
    private RelinkEntryDefinition possibleEntry;
    private String dateForCurrentContact;
    Builder() {
    }
    @Override
    public RelinkContactData.Builder setCurrentEntry(RelinkEntryDefinition currentEntry) {
      // Rejecting null here means a later build() can only find an entry missing if its setter was
      // never called.
      if (currentEntry == null) {
        throw new NullPointerException("Null currentEntry");
      }
      this.currentEntry = currentEntry;
      return this;
    }
    @Override
    public RelinkContactData.Builder setPossibleEntry(RelinkEntryDefinition possibleEntry) {
      if (possibleEntry == null) {
        throw new NullPointerException("Null possibleEntry");
      }
      this.possibleEntry = possibleEntry;
      return this;
    }
    @Override
    public RelinkContactData.Builder setDateForCurrentContact(String dateForCurrentContact) {
      this.dateForCurrentContact = dateForCurrentContact;
      return this;
    }
    @Override
    public RelinkContactData build() {
      // For a builder where only setPossibleEntry was called, the message is "Missing required
      // properties: currentEntry".
      if (this.currentEntry == null
          || this.possibleEntry == null) {
        StringBuilder missing = new StringBuilder();
        if (this.currentEntry == null) {
          missing.append(" currentEntry");
        }
        if (this.possibleEntry == null) {
          missing.append(" possibleEntry");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_RelinkContactData(
          this.currentEntry,
          this.possibleEntry,
          this.dateForCurrentContact);
    }
  }

}
