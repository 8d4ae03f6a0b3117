/*
 * Wraps a single non-null filter string in an immutable value whose equality and hash follow that
 * string alone.
 */
package com.galnorio.ebobirthday.viewmodel;

/**
 * Immutable filter input; a null filter is rejected.
 */
final class AutoValue_EditContactsDatesViewModel_Input extends EditContactsDatesViewModel.Input {

  private final String filter;

  /**
   * There is no builder: code in the package calls this constructor directly, and a null filter
   * fails here with a NullPointerException.
   */
  AutoValue_EditContactsDatesViewModel_Input(
      String filter) {
    if (filter == null) {
      throw new NullPointerException("Null filter");
    }
    this.filter = filter;
  }

  @Override
  String filter() {
    return filter;
  }

  @Override
  public String toString() {
    return "Input{"
        + "filter=" + filter
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EditContactsDatesViewModel.Input) {
      EditContactsDatesViewModel.Input that = (EditContactsDatesViewModel.Input) o;
      return (this.filter.equals(that.filter()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With filter "a" (hash 97) the result is 1000003 ^ 97 = 999970.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= filter.hashCode();
    return h$;
  }

}
