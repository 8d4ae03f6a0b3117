/*
 * Immutable holder for one relink entry: a required name plus an optional lookup key, date,
 * contact photo and contact URI, created only through the nested Builder. The Builder refuses a
 * null name in setName and a missing one in build, so every instance has a non-null name. Equality
 * and hashing combine all five fields, with two nulls counted as equal, so instances compare by
 * value with any other RelinkEntryDefinition.
 */
package com.galnorio.ebobirthday.viewmodel;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.Nullable;

final class AutoValue_RelinkEntryDefinition extends RelinkEntryDefinition {

  private final String name;

  private final String personLookupKey;

  private final String date;

  private final Drawable contactPhoto;

  private final Uri contactUri;

  /**
   * Private, so instances come only from Builder.build, which has already checked that name is
   * non-null; the other four values may be null.
   */
  private AutoValue_RelinkEntryDefinition(
      String name,
      @Nullable String personLookupKey,
      @Nullable String date,
      @Nullable Drawable contactPhoto,
      @Nullable Uri contactUri) {
    this.name = name;
    this.personLookupKey = personLookupKey;
    this.date = date;
    this.contactPhoto = contactPhoto;
    this.contactUri = contactUri;
  }

  @Override
  public String name() {
    return name;
  }

  @Nullable
  @Override
  public String personLookupKey() {
    return personLookupKey;
  }

  @Nullable
  @Override
  public String date() {
    return date;
  }

  @Nullable
  @Override
  public Drawable contactPhoto() {
    return contactPhoto;
  }

  @Nullable
  @Override
  public Uri contactUri() {
    return contactUri;
  }

  @Override
  public String toString() {
    return "RelinkEntryDefinition{"
        + "name=" + name + ", "
        + "personLookupKey=" + personLookupKey + ", "
        + "date=" + date + ", "
        + "contactPhoto=" + contactPhoto + ", "
        + "contactUri=" + contactUri
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Reads the other side through its accessors, so any RelinkEntryDefinition can be equal to
    // this one, not just this class; name is dereferenced without a null check because build
    // guarantees it.
    if (o instanceof RelinkEntryDefinition) {
      RelinkEntryDefinition that = (RelinkEntryDefinition) o;
      return this.name.equals(that.name())
          && (this.personLookupKey == null ? that.personLookupKey() == null : this.personLookupKey.equals(that.personLookupKey()))
          && (this.date == null ? that.date() == null : this.date.equals(that.date()))
          && (this.contactPhoto == null ? that.contactPhoto() == null : this.contactPhoto.equals(that.contactPhoto()))
          && (this.contactUri == null ? that.contactUri() == null : this.contactUri.equals(that.contactUri()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 before mixing in each field, so field order matters, and a null field
    // XORs in 0; for an entry with only a name the result is (1000003 ^ name.hashCode()) times
    // 1000003 four more times, wrapping on int overflow.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= (personLookupKey == null) ? 0 : personLookupKey.hashCode();
    h$ *= 1000003;
    h$ ^= (date == null) ? 0 : date.hashCode();
    h$ *= 1000003;
    h$ ^= (contactPhoto == null) ? 0 : contactPhoto.hashCode();
    h$ *= 1000003;
    h$ ^= (contactUri == null) ? 0 : contactUri.hashCode();
    return h$;
  }

  /**
   * Mutable collector whose setters return this for chaining; build can be called again on the
   * same builder, and each call makes a new instance from the current values.
   */
  static final class Builder extends RelinkEntryDefinition.Builder {
    private String name;
    private String personLookupKey;
    private String date;
    private Drawable contactPhoto;
    private Uri contactUri;
    Builder() {
    }
    @Override
    public RelinkEntryDefinition.Builder setName(String name) {
      // Fails at once so a null name is reported at the call that passed it rather than later at
      // build.
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }
    @Override
    public RelinkEntryDefinition.Builder setPersonLookupKey(@Nullable String personLookupKey) {
      this.personLookupKey = personLookupKey;
      return this;
    }
    @Override
    public RelinkEntryDefinition.Builder setDate(@Nullable String date) {
      this.date = date;
      return this;
    }
    @Override
    public RelinkEntryDefinition.Builder setContactPhoto(@Nullable Drawable contactPhoto) {
      this.contactPhoto = contactPhoto;
      return this;
    }
    @Override
    public RelinkEntryDefinition.Builder setContactUri(@Nullable Uri contactUri) {
      this.contactUri = contactUri;
      return this;
    }
    @Override
    public RelinkEntryDefinition build() {
      // Reached only when setName was never called, since setName already refuses null.
      if (name == null) {
        String missing = " name";
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_RelinkEntryDefinition(
          name,
          personLookupKey,
          date,
          contactPhoto,
          contactUri);
    }
  }

}
