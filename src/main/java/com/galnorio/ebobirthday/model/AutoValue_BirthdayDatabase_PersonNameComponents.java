/*
 * Holds a name as three strings (full, first and last), built through a Builder whose setters
 * reject null. build() fails and names every part still unset, so all three fields of a built
 * value are non-null. equals and hashCode compare the three strings exactly, against any
 * PersonNameComponents implementation.
 */
package com.galnorio.ebobirthday.model;

/**
 * Immutable name split. All three parts are required; an absent part is the empty string.
 */
final class AutoValue_BirthdayDatabase_PersonNameComponents extends BirthdayDatabase.PersonNameComponents {

  private final String fullName;
  private final String firstName;
  private final String lastName;

  private AutoValue_BirthdayDatabase_PersonNameComponents(
      String fullName,
      String firstName,
      String lastName) {
    this.fullName = fullName;
    this.firstName = firstName;
    this.lastName = lastName;
  }

  @Override
  public String fullName() {
    return fullName;
  }

  @Override
  public String firstName() {
    return firstName;
  }

  @Override
  public String lastName() {
    return lastName;
  }

  @Override
  public String toString() {
    return "PersonNameComponents{"
        + "fullName=" + fullName + ", "
        + "firstName=" + firstName + ", "
        + "lastName=" + lastName
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BirthdayDatabase.PersonNameComponents) {
      BirthdayDatabase.PersonNameComponents that = (BirthdayDatabase.PersonNameComponents) o;
      // The comparison is case-sensitive: "Ann" and "ann" make different values. No null checks
      // are needed because build() never leaves a field null.
      return (this.fullName.equals(that.fullName()))
           && (this.firstName.equals(that.firstName()))
           && (this.lastName.equals(that.lastName()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Follows the same multiply-by-1000003-and-XOR scheme as the other value classes. It uses each
    // string's hash in field order, so values that are equal also hash alike.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= fullName.hashCode();
    h$ *= 1000003;
    h$ ^= firstName.hashCode();
    h$ *= 1000003;
    h$ ^= lastName.hashCode();
    return h$;
  }

  /**
   * There is no toBuilder, so a new Builder starts empty and all three setters must be called
   * before build().
   */
  static final class Builder extends BirthdayDatabase.PersonNameComponents.Builder {
    private String fullName;
    private String firstName;
    private String lastName;
    Builder() {
    }
    @Override
    public BirthdayDatabase.PersonNameComponents.Builder fullName(String fullName) {
      if (fullName == null) {
        throw new NullPointerException("Null fullName");
      }
      this.fullName = fullName;
      return this;
    }
    @Override
    public BirthdayDatabase.PersonNameComponents.Builder firstName(String firstName) {
      if (firstName == null) {
        throw new NullPointerException("Null firstName");
      }
      this.firstName = firstName;
      return this;
    }
    @Override
    public BirthdayDatabase.PersonNameComponents.Builder lastName(String lastName) {
      if (lastName == null) {
        throw new NullPointerException("Null lastName");
      }
      this.lastName = lastName;
      return this;
    }
    @Override
    public BirthdayDatabase.PersonNameComponents build() {
      // For example, setting only fullName fails with "Missing required properties: firstName
      // lastName".
      if (this.fullName == null
          || this.firstName == null
          || this.lastName == null) {
        StringBuilder missing = new StringBuilder();
        if (this.fullName == null) {
          missing.append(" fullName");
        }
        if (this.firstName == null) {
          missing.append(" firstName");
        }
        if (this.lastName == null) {
          missing.append(" lastName");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_BirthdayDatabase_PersonNameComponents(
          this.fullName,
          this.firstName,
          this.lastName);
    }
  }

}
