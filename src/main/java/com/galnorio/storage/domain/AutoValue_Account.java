/*
 * Immutable Account value that holds three strings, where displayName must be non-null and email
 * and image may be null. equals and hashCode compare all three fields against any Account through
 * its accessors, not only against this class.
 */
package com.galnorio.storage.domain;

 final class AutoValue_Account extends Account {

  private final String displayName;

  private final String email;

  private final String image;

  AutoValue_Account(
      String displayName,
      String email,
      String image) {
    if (displayName == null) {
      throw new NullPointerException("Null displayName");
    }
    this.displayName = displayName;
    this.email = email;
    this.image = image;
  }

  @Override
  public String displayName() {
    return displayName;
  }

  @Override
  public String email() {
    return email;
  }

  @Override
  public String image() {
    return image;
  }

  @Override
  public String toString() {
    return "Account{"
        + "displayName=" + displayName + ", "
        + "email=" + email + ", "
        + "image=" + image
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Account) {
      Account that = (Account) o;
      // displayName is compared directly because the constructor rejects null, while email and
      // image use null-aware checks.
      return (this.displayName.equals(that.displayName()))
           && ((this.email == null) ? (that.email() == null) : this.email.equals(that.email()))
           && ((this.image == null) ? (that.image() == null) : this.image.equals(that.image()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Hash starts at 1 and, for each field in turn, multiplies by 1000003 and then XORs that
    // field's hash, with null counting as 0, so equal values hash equally.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= displayName.hashCode();
    h$ *= 1000003;
    h$ ^= (email == null) ? 0 : email.hashCode();
    h$ *= 1000003;
    h$ ^= (image == null) ? 0 : image.hashCode();
    return h$;
  }

}
