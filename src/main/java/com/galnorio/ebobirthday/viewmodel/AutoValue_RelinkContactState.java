/*
 * Snapshot of a progress screen's state: loading and done flags, counts of conflicts, total and
 * processed items, two conflict flags and two source selections. toBuilder() copies a state into a
 * Builder, where a caller can change some fields and call build() to get a new instance; the old
 * one is left untouched. build() demands all ten values and the setters reject null selections, so
 * equals and hashCode read every field without null checks.
 */
package com.galnorio.ebobirthday.viewmodel;

/**
 * Immutable UI state. Every property is required; builder() presets them all.
 */
final class AutoValue_RelinkContactState extends RelinkContactState {

  private final boolean isLoading;
  private final boolean canFix;
  private final int conflicts;
  private final int totalCount;
  private final int processedCount;
  private final boolean isDone;
  private final boolean hasConflictingContacts;
  private final boolean hasConflictingDates;
  private final RelinkContactState.SelectedSource contactSelection;
  private final RelinkContactState.SelectedSource dateSelection;

  /**
   * Private, so it is reached only through Builder.build(), after every value has been checked.
   */
  private AutoValue_RelinkContactState(
      boolean isLoading,
      boolean canFix,
      int conflicts,
      int totalCount,
      int processedCount,
      boolean isDone,
      boolean hasConflictingContacts,
      boolean hasConflictingDates,
      RelinkContactState.SelectedSource contactSelection,
      RelinkContactState.SelectedSource dateSelection) {
    this.isLoading = isLoading;
    this.canFix = canFix;
    this.conflicts = conflicts;
    this.totalCount = totalCount;
    this.processedCount = processedCount;
    this.isDone = isDone;
    this.hasConflictingContacts = hasConflictingContacts;
    this.hasConflictingDates = hasConflictingDates;
    this.contactSelection = contactSelection;
    this.dateSelection = dateSelection;
  }

  @Override
  public boolean isLoading() {
    return isLoading;
  }

  @Override
  public boolean canFix() {
    return canFix;
  }

  @Override
  public int conflicts() {
    return conflicts;
  }

  @Override
  public int totalCount() {
    return totalCount;
  }

  @Override
  public int processedCount() {
    return processedCount;
  }

  @Override
  public boolean isDone() {
    return isDone;
  }

  @Override
  public boolean hasConflictingContacts() {
    return hasConflictingContacts;
  }

  @Override
  public boolean hasConflictingDates() {
    return hasConflictingDates;
  }

  @Override
  public RelinkContactState.SelectedSource contactSelection() {
    return contactSelection;
  }

  @Override
  public RelinkContactState.SelectedSource dateSelection() {
    return dateSelection;
  }

  @Override
  public String toString() {
    return "RelinkContactState{"
        + "isLoading=" + isLoading + ", "
        + "canFix=" + canFix + ", "
        + "conflicts=" + conflicts + ", "
        + "totalCount=" + totalCount + ", "
        + "processedCount=" + processedCount + ", "
        + "isDone=" + isDone + ", "
        + "hasConflictingContacts=" + hasConflictingContacts + ", "
        + "hasConflictingDates=" + hasConflictingDates + ", "
        + "contactSelection=" + contactSelection + ", "
        + "dateSelection=" + dateSelection
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RelinkContactState) {
      RelinkContactState that = (RelinkContactState) o;
      // Primitives are compared with ==, the two selections with equals; no null guard is needed
      // because the builder rejects null selections.
      return (this.isLoading == that.isLoading())
           && (this.canFix == that.canFix())
           && (this.conflicts == that.conflicts())
           && (this.totalCount == that.totalCount())
           && (this.processedCount == that.processedCount())
           && (this.isDone == that.isDone())
           && (this.hasConflictingContacts == that.hasConflictingContacts())
           && (this.hasConflictingDates == that.hasConflictingDates())
           && (this.contactSelection.equals(that.contactSelection()))
           && (this.dateSelection.equals(that.dateSelection()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode uses,
    // so a flag changes the hash by more than a single bit.
    h$ ^= isLoading ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= canFix ? 1231 : 1237;
    h$ *= 1000003;
    // Counts are xored in as they are; changing conflicts from 2 to 3 flips the lowest bit of this
    // step's value before the next multiply.
    h$ ^= conflicts;
    h$ *= 1000003;
    h$ ^= totalCount;
    h$ *= 1000003;
    h$ ^= processedCount;
    h$ *= 1000003;
    h$ ^= isDone ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= hasConflictingContacts ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= hasConflictingDates ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= contactSelection.hashCode();
    h$ *= 1000003;
    h$ ^= dateSelection.hashCode();
    return h$;
  }

  @Override
  public RelinkContactState.Builder toBuilder() {
    // Copies every current value, so build() on the returned builder succeeds even if no setter is
    // called, and changes made to the builder do not reach this instance.
    return new Builder(this);
  }

  static final class Builder extends RelinkContactState.Builder {
    /**
     * Every builder field is boxed and starts null, which is how build() tells a value that was
     * never set from false or 0.
     */
    private Boolean isLoading;
    private Boolean canFix;
    private Integer conflicts;
    private Integer totalCount;
    private Integer processedCount;
    private Boolean isDone;
    private Boolean hasConflictingContacts;
    private Boolean hasConflictingDates;
    private RelinkContactState.SelectedSource contactSelection;
    private RelinkContactState.SelectedSource dateSelection;
    Builder() {
    }
    /**
     * Reads through the accessors, so it accepts any RelinkContactState implementation, not only
     * this class.
     */
    private Builder(RelinkContactState source) {
      this.isLoading = source.isLoading();
      this.canFix = source.canFix();
      this.conflicts = source.conflicts();
      this.totalCount = source.totalCount();
      this.processedCount = source.processedCount();
      this.isDone = source.isDone();
      this.hasConflictingContacts = source.hasConflictingContacts();
      this.hasConflictingDates = source.hasConflictingDates();
      this.contactSelection = source.contactSelection();
      this.dateSelection = source.dateSelection();
    }
    @Override
    public RelinkContactState.Builder setIsLoading(boolean isLoading) {
      this.isLoading = isLoading;
      return this;
    }
    @Override
    public RelinkContactState.Builder setCanFix(boolean canFix) {
      this.canFix = canFix;
      return this;
    }
    @Override
    public RelinkContactState.Builder setConflicts(int conflicts) {
      this.conflicts = conflicts;
      return this;
    }
    @Override
    public RelinkContactState.Builder setTotalCount(int totalCount) {
      this.totalCount = totalCount;
      return this;
    }
    @Override
    public RelinkContactState.Builder setProcessedCount(int processedCount) {
      this.processedCount = processedCount;
      return this;
    }
    @Override
    public RelinkContactState.Builder setIsDone(boolean isDone) {
      this.isDone = isDone;
      return this;
    }
    @Override
    public RelinkContactState.Builder setHasConflictingContacts(boolean hasConflictingContacts) {
      this.hasConflictingContacts = hasConflictingContacts;
      return this;
    }
    @Override
    public RelinkContactState.Builder setHasConflictingDates(boolean hasConflictingDates) {
      this.hasConflictingDates = hasConflictingDates;
      return this;
    }
    @Override
    public RelinkContactState.Builder setContactSelection(RelinkContactState.SelectedSource contactSelection) {
      // A null selection fails here with a NullPointerException; the primitive setters above
      // cannot receive null at all.
      if (contactSelection == null) {
        throw new NullPointerException("Null contactSelection");
      }
      this.contactSelection = contactSelection;
      return this;
    }
    @Override
    public RelinkContactState.Builder setDateSelection(RelinkContactState.SelectedSource dateSelection) {
      if (dateSelection == null) {
        throw new NullPointerException("Null dateSelection");
      }
      this.dateSelection = dateSelection;
      return this;
    }
    @Override
    public RelinkContactState build() {
      // A fresh Builder() has all ten values null, so building without calling every setter fails.
      // The message names the missing values in declaration order, for example "Missing required
      // properties: contactSelection dateSelection" when only the selections were left out.
      if (this.isLoading == null
          || this.canFix == null
          || this.conflicts == null
          || this.totalCount == null
          || this.processedCount == null
          || this.isDone == null
          || this.hasConflictingContacts == null
          || this.hasConflictingDates == null
          || this.contactSelection == null
          || this.dateSelection == null) {
        StringBuilder missing = new StringBuilder();
        if (this.isLoading == null) {
          missing.append(" isLoading");
        }
        if (this.canFix == null) {
          missing.append(" canFix");
        }
        if (this.conflicts == null) {
          missing.append(" conflicts");
        }
        if (this.totalCount == null) {
          missing.append(" totalCount");
        }
        if (this.processedCount == null) {
          missing.append(" processedCount");
        }
        if (this.isDone == null) {
          missing.append(" isDone");
        }
        if (this.hasConflictingContacts == null) {
          missing.append(" hasConflictingContacts");
        }
        if (this.hasConflictingDates == null) {
          missing.append(" hasConflictingDates");
        }
        if (this.contactSelection == null) {
          missing.append(" contactSelection");
        }
        if (this.dateSelection == null) {
          missing.append(" dateSelection");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxing the Boolean and Integer values here cannot throw, because the check above has
      // ruled out null.
      return new AutoValue_RelinkContactState(
          this.isLoading,
          this.canFix,
          this.conflicts,
          this.totalCount,
          this.processedCount,
          this.isDone,
          this.hasConflictingContacts,
          this.hasConflictingDates,
          this.contactSelection,
          this.dateSelection);
    }
  }

}
