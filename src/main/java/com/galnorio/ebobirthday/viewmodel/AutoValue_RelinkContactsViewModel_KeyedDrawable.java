/*
 * Pairs an optional drawable with the lookup key it belongs to in one immutable value. Neither
 * property is checked, so the Builder's build() always succeeds. The value may carry a drawable
 * without a key, a key without a drawable, or neither.
 */
package com.galnorio.ebobirthday.viewmodel;

import android.graphics.drawable.Drawable;

/**
 * Immutable photo and key pair. Both are null when there is no person to show.
 */
final class AutoValue_RelinkContactsViewModel_KeyedDrawable extends RelinkContactsViewModel.KeyedDrawable {

  private final Drawable drawable;
  private final String personLookupKey;

  private AutoValue_RelinkContactsViewModel_KeyedDrawable(
      Drawable drawable,
      String personLookupKey) {
    this.drawable = drawable;
    this.personLookupKey = personLookupKey;
  }

  @Override
  public Drawable drawable() {
    return drawable;
  }

  @Override
  public String personLookupKey() {
    return personLookupKey;
  }

  @Override
  public String toString() {
    return "KeyedDrawable{"
        + "drawable=" + drawable + ", "
        + "personLookupKey=" + personLookupKey
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RelinkContactsViewModel.KeyedDrawable) {
      RelinkContactsViewModel.KeyedDrawable that = (RelinkContactsViewModel.KeyedDrawable) o;
      // The drawable is compared with its own equals; two values match only when both the drawable
      // and the key match, with null matching only null.
      return (this.drawable == null ? that.drawable() == null : this.drawable.equals(that.drawable()))
           && (this.personLookupKey == null ? that.personLookupKey() == null : this.personLookupKey.equals(that.personLookupKey()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null drawable or key contributes 0, so any two values with both properties null hash the
    // same.
    h$ ^= (drawable == null) ? 0 : drawable.hashCode();
    h$ *= 1000003;
    h$ ^= (personLookupKey == null) ? 0 : personLookupKey.hashCode();
    return h$;
  }

  static final class Builder extends RelinkContactsViewModel.KeyedDrawable.Builder {
    /**
     * Start null, so a property the caller never sets stays null in the built value.
     */
    private Drawable drawable;
    private String personLookupKey;
    Builder() {
    }
    @Override
    public RelinkContactsViewModel.KeyedDrawable.Builder setDrawable(Drawable drawable) {
      this.drawable = drawable;
      return this;
    }
    @Override
    public RelinkContactsViewModel.KeyedDrawable.Builder setPersonLookupKey(String personLookupKey) {
      this.personLookupKey = personLookupKey;
      return this;
    }
    @Override
    public RelinkContactsViewModel.KeyedDrawable build() {
      // Whatever the setters last received, null included, goes into the value unchanged.
      return new AutoValue_RelinkContactsViewModel_KeyedDrawable(
          this.drawable,
          this.personLookupKey);
    }
  }

}
