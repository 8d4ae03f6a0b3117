/*
 * Holds the immutable result of searching a note: a required search result, an integer index and
 * an optional date that may be null. equals and hashCode cover all three, matching a null date
 * only to another null and hashing it as 0.
 */
package com.galnorio.ebobirthday.model;

final class AutoValue_ContactsBirthdayInterface_NoteIndex extends ContactsBirthdayInterface.NoteIndex {

  private final ContactsBirthdayInterface.NoteIndex.SearchResult result;

  private final int index;

  private final SimpleDate date;

  AutoValue_ContactsBirthdayInterface_NoteIndex(
      ContactsBirthdayInterface.NoteIndex.SearchResult result,
      int index,
      SimpleDate date) {
    // Only result is checked; date is stored as given, so callers must handle a null date.
    if (result == null) {
      throw new NullPointerException("Null result");
    }
    this.result = result;
    this.index = index;
    this.date = date;
  }

  @Override
  public ContactsBirthdayInterface.NoteIndex.SearchResult result() {
    return result;
  }

  @Override
  public int index() {
    return index;
  }

  @Override
  public SimpleDate date() {
    return date;
  }

  @Override
  public String toString() {
    return "NoteIndex{"
        + "result=" + result + ", "
        + "index=" + index + ", "
        + "date=" + date
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ContactsBirthdayInterface.NoteIndex) {
      ContactsBirthdayInterface.NoteIndex that = (ContactsBirthdayInterface.NoteIndex) o;
      return (this.result.equals(that.result()))
           && (this.index == that.index())
           && (this.date == null ? that.date() == null : this.date.equals(that.date()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= result.hashCode();
    h *= 1000003;
    h ^= index;
    h *= 1000003;
    h ^= (date == null) ? 0 : date.hashCode();
    return h;
  }

}
