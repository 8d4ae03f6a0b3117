/*
 * Carries the four values a list query depends on: filter text, sort order, cached type filter and
 * today's date. The Builder rejects a null filter or date as soon as it is set. build() refuses to
 * run until all four were set, and the instance is fixed from then on. Value equality over all
 * four fields lets two inputs built from the same settings compare and hash equal.
 */
package com.galnorio.ebobirthday.viewmodel;

import com.galnorio.ebobirthday.model.SimpleDate;

/**
 * Immutable query input. All four properties are required.
 */
final class AutoValue_EboBirthdayMainListViewModel_Input extends EboBirthdayMainListViewModel.Input {

  private final String filter;
  private final int sortOrder;
  private final int cachedTypeFilter;
  private final SimpleDate todaysDate;

  private AutoValue_EboBirthdayMainListViewModel_Input(
      String filter,
      int sortOrder,
      int cachedTypeFilter,
      SimpleDate todaysDate) {
    this.filter = filter;
    this.sortOrder = sortOrder;
    this.cachedTypeFilter = cachedTypeFilter;
    this.todaysDate = todaysDate;
  }

  @Override
  public String filter() {
    return filter;
  }

  @Override
  public int sortOrder() {
    return sortOrder;
  }

  @Override
  public int cachedTypeFilter() {
    return cachedTypeFilter;
  }

  @Override
  public SimpleDate todaysDate() {
    return todaysDate;
  }

  @Override
  public String toString() {
    return "Input{"
        + "filter=" + filter + ", "
        + "sortOrder=" + sortOrder + ", "
        + "cachedTypeFilter=" + cachedTypeFilter + ", "
        + "todaysDate=" + todaysDate
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EboBirthdayMainListViewModel.Input) {
      EboBirthdayMainListViewModel.Input that = (EboBirthdayMainListViewModel.Input) o;
      // filter and todaysDate are compared with equals directly, because the builder never lets
      // either be null.
      return (this.filter.equals(that.filter()))
           && (this.sortOrder == that.sortOrder())
           && (this.cachedTypeFilter == that.cachedTypeFilter())
           && (this.todaysDate.equals(that.todaysDate()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies the running value by 1000003 and xors in one field, so the order of
    // fields matters; ints such as sortOrder go in as they are.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= filter.hashCode();
    h$ *= 1000003;
    h$ ^= sortOrder;
    h$ *= 1000003;
    h$ ^= cachedTypeFilter;
    h$ *= 1000003;
    h$ ^= todaysDate.hashCode();
    return h$;
  }

  static final class Builder extends EboBirthdayMainListViewModel.Input.Builder {
    private String filter;
    /**
     * Boxed so null marks an unset value; otherwise a sort order of 0 and one never set would look
     * the same.
     */
    private Integer sortOrder;
    private Integer cachedTypeFilter;
    private SimpleDate todaysDate;
    Builder() {
    }
    @Override
    public EboBirthdayMainListViewModel.Input.Builder filter(String filter) {
      // Fails at the setter, with a NullPointerException naming the property, rather than later in
      // build().
      if (filter == null) {
        throw new NullPointerException("Null filter");
      }
      this.filter = filter;
      return this;
    }
    @Override
    public EboBirthdayMainListViewModel.Input.Builder sortOrder(int sortOrder) {
      this.sortOrder = sortOrder;
      return this;
    }
    @Override
    public EboBirthdayMainListViewModel.Input.Builder cachedTypeFilter(int cachedTypeFilter) {
      this.cachedTypeFilter = cachedTypeFilter;
      return this;
    }
    @Override
    public EboBirthdayMainListViewModel.Input.Builder todaysDate(SimpleDate todaysDate) {
      if (todaysDate == null) {
        throw new NullPointerException("Null todaysDate");
      }
      this.todaysDate = todaysDate;
      return this;
    }
    @Override
    public EboBirthdayMainListViewModel.Input build() {
      // Any unset property stops the build. The message names each missing one in declaration
      // order, for example "Missing required properties: sortOrder todaysDate" when those two were
      // never set.
      if (this.filter == null
          || this.sortOrder == null
          || this.cachedTypeFilter == null
          || this.todaysDate == null) {
        StringBuilder missing = new StringBuilder();
        if (this.filter == null) {
          missing.append(" filter");
        }
        if (this.sortOrder == null) {
          missing.append(" sortOrder");
        }
        if (this.cachedTypeFilter == null) {
          missing.append(" cachedTypeFilter");
        }
        if (this.todaysDate == null) {
          missing.append(" todaysDate");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxing the Integers here cannot throw, because the check above has ruled out null.
      return new AutoValue_EboBirthdayMainListViewModel_Input(
          this.filter,
          this.sortOrder,
          this.cachedTypeFilter,
          this.todaysDate);
    }
  }

}
