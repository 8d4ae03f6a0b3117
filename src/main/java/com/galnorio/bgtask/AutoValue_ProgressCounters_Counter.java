/*
 * Immutable value holder for a counter's ID, its two text resources and its analytics key, with
 * equality based on those four values. The constructor rejects a null analytics key, so equals and
 * hashCode can call its methods without null checks. The running count kept by the Counter base
 * class plays no part in toString, equals or hashCode.
 */
package com.galnorio.bgtask;

final class AutoValue_ProgressCounters_Counter extends ProgressCounters.Counter {

  private final int id;

  private final int counterTextRsc;

  private final int headerTextRsc;

  private final String analyticsKey;

  AutoValue_ProgressCounters_Counter(
      int id,
      int counterTextRsc,
      int headerTextRsc,
      String analyticsKey) {
    this.id = id;
    this.counterTextRsc = counterTextRsc;
    this.headerTextRsc = headerTextRsc;
    if (analyticsKey == null) {
      throw new NullPointerException("Null analyticsKey");
    }
    this.analyticsKey = analyticsKey;
  }

  @Override
  public int id() {
    return id;
  }

  @Override
  public int counterTextRsc() {
    return counterTextRsc;
  }

  @Override
  public int headerTextRsc() {
    return headerTextRsc;
  }

  @Override
  public String analyticsKey() {
    return analyticsKey;
  }

  @Override
  public String toString() {
    return "Counter{"
        + "id=" + id + ", "
        + "counterTextRsc=" + counterTextRsc + ", "
        + "headerTextRsc=" + headerTextRsc + ", "
        + "analyticsKey=" + analyticsKey
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any Counter implementation through its accessors, so two counters with the same four
    // values are equal even when their counts differ.
    if (o instanceof ProgressCounters.Counter) {
      ProgressCounters.Counter that = (ProgressCounters.Counter) o;
      return (this.id == that.id())
           && (this.counterTextRsc == that.counterTextRsc())
           && (this.headerTextRsc == that.headerTextRsc())
           && (this.analyticsKey.equals(that.analyticsKey()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds each field into the hash in declaration order, multiplying by the same constant before
    // each XOR, so equal counters give equal hashes.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= id;
    h$ *= 1000003;
    h$ ^= counterTextRsc;
    h$ *= 1000003;
    h$ ^= headerTextRsc;
    h$ *= 1000003;
    h$ ^= analyticsKey.hashCode();
    return h$;
  }

}
