/*
 * Holds a migration's status and two progress counts as an immutable value. The Builder takes each
 * property and refuses a null status. build checks that all three were set before calling the
 * private constructor, and equals and hashCode use all three fields.
 */
package com.galnorio.ebobirthday.activity;

/**
 * Immutable migration status. All three properties are required.
 */
final class AutoValue_MigrateOnlineViewModel_MigrationStatus extends MigrateOnlineViewModel.MigrationStatus {

  private final MigrateOnlineViewModel.MigrationStatus.Status status;
  private final int currentProgress;
  private final int maxProgress;

  private AutoValue_MigrateOnlineViewModel_MigrationStatus(
      MigrateOnlineViewModel.MigrationStatus.Status status,
      int currentProgress,
      int maxProgress) {
    this.status = status;
    this.currentProgress = currentProgress;
    this.maxProgress = maxProgress;
  }

  @Override
  public MigrateOnlineViewModel.MigrationStatus.Status status() {
    return status;
  }

  @Override
  public int currentProgress() {
    return currentProgress;
  }

  @Override
  public int maxProgress() {
    return maxProgress;
  }

  @Override
  public String toString() {
    return "MigrationStatus{"
        + "status=" + status + ", "
        + "currentProgress=" + currentProgress + ", "
        + "maxProgress=" + maxProgress
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MigrateOnlineViewModel.MigrationStatus) {
      MigrateOnlineViewModel.MigrationStatus that = (MigrateOnlineViewModel.MigrationStatus) o;
      // status is never null, because the builder refuses it. Any MigrationStatus with an equal
      // status and the same counts is equal, whatever its class.
      return (this.status.equals(that.status()))
           && (this.currentProgress == that.currentProgress())
           && (this.maxProgress == that.maxProgress());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and xors in the next field, with int overflow wrapping. The
    // counts enter as their own values, so a currentProgress of 2 xors in 2.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= status.hashCode();
    h$ *= 1000003;
    h$ ^= currentProgress;
    h$ *= 1000003;
    h$ ^= maxProgress;
    return h$;
  }

  static final class Builder extends MigrateOnlineViewModel.MigrationStatus.Builder {
    private MigrateOnlineViewModel.MigrationStatus.Status status;
    /**
     * Boxed, so an int that was never set stays null and build can tell it apart from 0.
     */
    private Integer currentProgress;
    private Integer maxProgress;
    Builder() {
    }
    @Override
    public MigrateOnlineViewModel.MigrationStatus.Builder status(MigrateOnlineViewModel.MigrationStatus.Status status) {
      if (status == null) {
        throw new NullPointerException("Null status");
      }
      this.status = status;
      return this;
    }
    @Override
    public MigrateOnlineViewModel.MigrationStatus.Builder currentProgress(int currentProgress) {
      this.currentProgress = currentProgress;
      return this;
    }
    @Override
    public MigrateOnlineViewModel.MigrationStatus.Builder maxProgress(int maxProgress) {
      this.maxProgress = maxProgress;
      return this;
    }
    @Override
    public MigrateOnlineViewModel.MigrationStatus build() {
      // No check ties currentProgress to maxProgress or to zero; any int values pass.
      if (this.status == null
          || this.currentProgress == null
          || this.maxProgress == null) {
        StringBuilder missing = new StringBuilder();
        if (this.status == null) {
          missing.append(" status");
        }
        if (this.currentProgress == null) {
          missing.append(" currentProgress");
        }
        if (this.maxProgress == null) {
          missing.append(" maxProgress");
        }
        // Names every missing property: with only status set, the message is "Missing required
        // properties: currentProgress maxProgress".
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The Integer fields unbox here, which the null checks above let happen without a
      // NullPointerException.
      return new AutoValue_MigrateOnlineViewModel_MigrationStatus(
          this.status,
          this.currentProgress,
          this.maxProgress);
    }
  }

}
