/*
 * Holds the id and starting name handed to the event type editor, either of which may be absent.
 * The Builder stores whatever it is given, null included, and build() copies both into a fixed
 * instance without any checks. equals and hashCode handle a null in either field.
 */
package com.galnorio.ebobirthday.viewmodel;

/**
 * Immutable editor input. Both properties are nullable, so build() never fails.
 */
final class AutoValue_EditEventTypeViewModel_Input extends EditEventTypeViewModel.Input {

  private final Integer eventTypeId;
  private final String initialName;

  private AutoValue_EditEventTypeViewModel_Input(
      Integer eventTypeId,
      String initialName) {
    this.eventTypeId = eventTypeId;
    this.initialName = initialName;
  }

  @Override
  public Integer eventTypeId() {
    return eventTypeId;
  }

  @Override
  public String initialName() {
    return initialName;
  }

  @Override
  public String toString() {
    return "Input{"
        + "eventTypeId=" + eventTypeId + ", "
        + "initialName=" + initialName
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EditEventTypeViewModel.Input) {
      EditEventTypeViewModel.Input that = (EditEventTypeViewModel.Input) o;
      // eventTypeId is a boxed Integer, so it is compared with equals rather than ==, which would
      // compare references; a null on either side matches only another null.
      return (this.eventTypeId == null ? that.eventTypeId() == null : this.eventTypeId.equals(that.eventTypeId()))
           && (this.initialName == null ? that.initialName() == null : this.initialName.equals(that.initialName()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null property contributes 0 to the mix instead of throwing.
    h$ ^= (eventTypeId == null) ? 0 : eventTypeId.hashCode();
    h$ *= 1000003;
    h$ ^= (initialName == null) ? 0 : initialName.hashCode();
    return h$;
  }

  static final class Builder extends EditEventTypeViewModel.Input.Builder {
    /**
     * Start null, so a property the caller never sets stays null in the built value.
     */
    private Integer eventTypeId;
    private String initialName;
    Builder() {
    }
    @Override
    public EditEventTypeViewModel.Input.Builder eventTypeId(Integer eventTypeId) {
      this.eventTypeId = eventTypeId;
      return this;
    }
    @Override
    public EditEventTypeViewModel.Input.Builder initialName(String initialName) {
      this.initialName = initialName;
      return this;
    }
    @Override
    public EditEventTypeViewModel.Input build() {
      return new AutoValue_EditEventTypeViewModel_Input(
          this.eventTypeId,
          this.initialName);
    }
  }

}
