/*
 * Holds the two values that start the dates editor: a numeric entry id that must be set and a
 * lookup key that may be absent. The nested Builder collects both, and build() checks that the id
 * was set before calling the private constructor. After that the fields never change. equals and
 * hashCode read the same two fields, so equal inputs also hash alike and can serve as map keys.
 */
package com.galnorio.ebobirthday.view.presentation;

/**
 * Immutable input. nonContactEntryId is required; personLookupKey is null for a non-contact.
 */
final class AutoValue_EditDatesNewFragmentViewModel_Input extends EditDatesNewFragmentViewModel.Input {

  private final long nonContactEntryId;
  private final String personLookupKey;

  private AutoValue_EditDatesNewFragmentViewModel_Input(
      long nonContactEntryId,
      String personLookupKey) {
    this.nonContactEntryId = nonContactEntryId;
    this.personLookupKey = personLookupKey;
  }

  @Override
  public long nonContactEntryId() {
    return nonContactEntryId;
  }

  @Override
  public String personLookupKey() {
    return personLookupKey;
  }

  @Override
  public String toString() {
    return "Input{"
        + "nonContactEntryId=" + nonContactEntryId + ", "
        + "personLookupKey=" + personLookupKey
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any implementation of Input through its accessors, not only this exact class, and
    // the key comparison treats two nulls as equal.
    if (o instanceof EditDatesNewFragmentViewModel.Input) {
      EditDatesNewFragmentViewModel.Input that = (EditDatesNewFragmentViewModel.Input) o;
      return (this.nonContactEntryId == that.nonContactEntryId())
           && (this.personLookupKey == null ? that.personLookupKey() == null : this.personLookupKey.equals(that.personLookupKey()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Folds the 64-bit id into 32 bits by xoring its high and low halves; for an id of -1 both
    // halves are all ones, so it contributes 0, the same as an id of 0.
    h$ ^= (int) ((nonContactEntryId >>> 32) ^ nonContactEntryId);
    h$ *= 1000003;
    h$ ^= (personLookupKey == null) ? 0 : personLookupKey.hashCode();
    return h$;
  }

  static final class Builder extends EditDatesNewFragmentViewModel.Input.Builder {
    /**
     * Boxed so null can mean "never set"; a primitive long would default to 0, and build() could
     * not tell that apart from a real 0.
     */
    private Long nonContactEntryId;
    private String personLookupKey;
    Builder() {
    }
    @Override
    public EditDatesNewFragmentViewModel.Input.Builder nonContactEntryId(long nonContactEntryId) {
      this.nonContactEntryId = nonContactEntryId;
      return this;
    }
    @Override
    public EditDatesNewFragmentViewModel.Input.Builder personLookupKey(String personLookupKey) {
      this.personLookupKey = personLookupKey;
      return this;
    }
    @Override
    public EditDatesNewFragmentViewModel.Input build() {
      if (this.nonContactEntryId == null) {
        StringBuilder missing = new StringBuilder();
        if (this.nonContactEntryId == null) {
          missing.append(" nonContactEntryId");
        }
        // The message lists each missing name after a space, which gives "Missing required
        // properties: nonContactEntryId" here.
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_EditDatesNewFragmentViewModel_Input(
          this.nonContactEntryId,
          this.personLookupKey);
    }
  }

}
