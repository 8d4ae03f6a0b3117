/*
 * Immutable value class bundling a BirthdayEntry with the optional contact Uris and drawables used
 * to display it in the list. Instances are made only through the nested Builder, which requires
 * only entry and accepts null for every other property. To match that rule, equals and hashCode
 * treat entry as never null and guard every other field against null. Two entries compare equal
 * when entry matches and each optional field is either null on both sides or equal.
 */
package com.galnorio.ebobirthday.view;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.galnorio.ebobirthday.model.BirthdayEntry;

final class AutoValue_FormattedListEntry extends FormattedListEntry {

  /**
   * The only required field; the builder refuses both a null argument and a build without it.
   */
  private final BirthdayEntry entry;
  private final Uri contactUri;
  private final Drawable mainDrawable;
  private final Uri mainContactUri;
  private final Uri mainImageUri;
  private final Drawable overlayDrawable;

  private AutoValue_FormattedListEntry(
      BirthdayEntry entry,
      Uri contactUri,
      Drawable mainDrawable,
      Uri mainContactUri,
      Uri mainImageUri,
      Drawable overlayDrawable) {
    this.entry = entry;
    this.contactUri = contactUri;
    this.mainDrawable = mainDrawable;
    this.mainContactUri = mainContactUri;
    this.mainImageUri = mainImageUri;
    this.overlayDrawable = overlayDrawable;
  }

  @Override
  public BirthdayEntry entry() {
    return entry;
  }

  @Override
  public Uri contactUri() {
    return contactUri;
  }

  @Override
  public Drawable mainDrawable() {
    return mainDrawable;
  }

  @Override
  public Uri mainContactUri() {
    return mainContactUri;
  }

  @Override
  public Uri mainImageUri() {
    return mainImageUri;
  }

  @Override
  public Drawable overlayDrawable() {
    return overlayDrawable;
  }

  @Override
  public String toString() {
    return "FormattedListEntry{"
        + "entry=" + entry + ", "
        + "contactUri=" + contactUri + ", "
        + "mainDrawable=" + mainDrawable + ", "
        + "mainContactUri=" + mainContactUri + ", "
        + "mainImageUri=" + mainImageUri + ", "
        + "overlayDrawable=" + overlayDrawable
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FormattedListEntry) {
      FormattedListEntry that = (FormattedListEntry) o;
      // Each optional field counts as matching when both sides are null, and otherwise uses
      // equals; comparison reads the other object through accessors, so any FormattedListEntry
      // subclass can match.
      return (this.entry.equals(that.entry()))
           && (this.contactUri == null ? that.contactUri() == null : this.contactUri.equals(that.contactUri()))
           && (this.mainDrawable == null ? that.mainDrawable() == null : this.mainDrawable.equals(that.mainDrawable()))
           && (this.mainContactUri == null ? that.mainContactUri() == null : this.mainContactUri.equals(that.mainContactUri()))
           && (this.mainImageUri == null ? that.mainImageUri() == null : this.mainImageUri.equals(that.mainImageUri()))
           && (this.overlayDrawable == null ? that.overlayDrawable() == null : this.overlayDrawable.equals(that.overlayDrawable()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // entry is hashed without a null check because the builder guarantees it is set.
    h$ ^= entry.hashCode();
    h$ *= 1000003;
    // A null optional field contributes 0 before the next multiply, so null and set values usually
    // give different hashes.
    h$ ^= (contactUri == null) ? 0 : contactUri.hashCode();
    h$ *= 1000003;
    h$ ^= (mainDrawable == null) ? 0 : mainDrawable.hashCode();
    h$ *= 1000003;
    h$ ^= (mainContactUri == null) ? 0 : mainContactUri.hashCode();
    h$ *= 1000003;
    h$ ^= (mainImageUri == null) ? 0 : mainImageUri.hashCode();
    h$ *= 1000003;
    h$ ^= (overlayDrawable == null) ? 0 : overlayDrawable.hashCode();
    return h$;
  }

  static final class Builder extends FormattedListEntry.Builder {
    private BirthdayEntry entry;
    private Uri contactUri;
    private Drawable mainDrawable;
    private Uri mainContactUri;
    private Uri mainImageUri;
    private Drawable overlayDrawable;
    Builder() {
    }
    @Override
    public FormattedListEntry.Builder setEntry(BirthdayEntry entry) {
      // Rejecting null at once gives an earlier and clearer error than the check in build.
      if (entry == null) {
        throw new NullPointerException("Null entry");
      }
      this.entry = entry;
      return this;
    }
    @Override
    public FormattedListEntry.Builder setContactUri(Uri contactUri) {
      // Optional properties accept null and simply keep their default of null when never set.
      this.contactUri = contactUri;
      return this;
    }
    @Override
    public FormattedListEntry.Builder setMainDrawable(Drawable mainDrawable) {
      this.mainDrawable = mainDrawable;
      return this;
    }
    @Override
    public FormattedListEntry.Builder setMainContactUri(Uri mainContactUri) {
      this.mainContactUri = mainContactUri;
      return this;
    }
    @Override
    public FormattedListEntry.Builder setMainImageUri(Uri mainImageUri) {
      this.mainImageUri = mainImageUri;
      return this;
    }
    @Override
    public FormattedListEntry.Builder setOverlayDrawable(Drawable overlayDrawable) {
      this.overlayDrawable = overlayDrawable;
      return this;
    }
    @Override
    public FormattedListEntry build() {
      // Missing names are appended one by one; with entry unset the message becomes "Missing
      // required properties: entry".
      String missing = "";
      if (this.entry == null) {
        missing += " entry";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The optional fields are passed through as they are, so unset ones stay null in the built
      // object.
      return new AutoValue_FormattedListEntry(
          this.entry,
          this.contactUri,
          this.mainDrawable,
          this.mainContactUri,
          this.mainImageUri,
          this.overlayDrawable);
    }
  }

}
