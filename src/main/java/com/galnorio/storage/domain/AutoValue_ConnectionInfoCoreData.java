/*
 * Immutable value holding a connection's display name, email address and user image Uri. Only the
 * nested Builder creates it, and build passes the builder's current fields to the private
 * constructor. No field is checked for null, so any may be null, and equality and hashing treat
 * null as matching only null. equals accepts any ConnectionInfoCoreData and reads the other side
 * through its package-private accessors.
 */
package com.galnorio.storage.domain;

import android.net.Uri;

 final class AutoValue_ConnectionInfoCoreData extends ConnectionInfoCoreData {

  private final String displayName;

  private final String emailAddress;

  private final Uri userImage;

  private AutoValue_ConnectionInfoCoreData(
      String displayName,
      String emailAddress,
      Uri userImage) {
    this.displayName = displayName;
    this.emailAddress = emailAddress;
    this.userImage = userImage;
  }

  @Override
  String displayName() {
    return displayName;
  }

  @Override
  String emailAddress() {
    return emailAddress;
  }

  @Override
  Uri userImage() {
    return userImage;
  }

  @Override
  public String toString() {
    return "ConnectionInfoCoreData{"
        + "displayName=" + displayName + ", "
        + "emailAddress=" + emailAddress + ", "
        + "userImage=" + userImage
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ConnectionInfoCoreData) {
      ConnectionInfoCoreData that = (ConnectionInfoCoreData) o;
      return ((this.displayName == null) ? (that.displayName() == null) : this.displayName.equals(that.displayName()))
           && ((this.emailAddress == null) ? (that.emailAddress() == null) : this.emailAddress.equals(that.emailAddress()))
           && ((this.userImage == null) ? (that.userImage() == null) : this.userImage.equals(that.userImage()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For each field in order, the hash multiplies by 1000003 and XORs that field's hash, with
    // null as 0, so swapping two field values changes the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (displayName == null) ? 0 : displayName.hashCode();
    h$ *= 1000003;
    h$ ^= (emailAddress == null) ? 0 : emailAddress.hashCode();
    h$ *= 1000003;
    h$ ^= (userImage == null) ? 0 : userImage.hashCode();
    return h$;
  }


  /**
   * Mutable builder whose setters overwrite and return this for chaining. build may be called
   * repeatedly, and each call yields a new instance from the values set so far, with any never-set
   * field left null.
   */
  static final class Builder extends ConnectionInfoCoreData.Builder {
    Builder() {
    }
    @Override
    public ConnectionInfoCoreData.Builder displayName(final String displayName) {
        this.displayName = displayName;
      return this;
    }


    @Override
    public ConnectionInfoCoreData.Builder emailAddress(final String emailAddress) {
        this.emailAddress = emailAddress;
      return this;
    }


    @Override
    public ConnectionInfoCoreData.Builder userImage(final Uri userImage) {
        this.userImage = userImage;
      return this;
    }


    @Override
    public ConnectionInfoCoreData build() {
      return new AutoValue_ConnectionInfoCoreData(displayName, emailAddress, userImage);
    }

    private String displayName;

    private String emailAddress;

    private Uri userImage;

  }

}
