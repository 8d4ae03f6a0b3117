/*
 * Immutable value class for a contact photo request, keyed by a contact Uri and a high-resolution
 * flag. Instances are made only through the nested Builder, which rejects a null Uri and refuses
 * to build until both properties have been set. Because of that, equals and hashCode can call
 * methods on contactUri without null checks, and two requests with the same Uri and flag compare
 * equal and hash alike.
 */
package com.galnorio.ebobirthday.view;

import android.net.Uri;

final class AutoValue_ContactPhotoModelLoader_ContactPhotoRequest extends ContactPhotoModelLoader.ContactPhotoRequest {

  private final Uri contactUri;
  private final boolean isHighRes;

  private AutoValue_ContactPhotoModelLoader_ContactPhotoRequest(
      Uri contactUri,
      boolean isHighRes) {
    this.contactUri = contactUri;
    this.isHighRes = isHighRes;
  }

  @Override
  public Uri contactUri() {
    return contactUri;
  }

  @Override
  public boolean isHighRes() {
    return isHighRes;
  }

  @Override
  public String toString() {
    return "ContactPhotoRequest{"
        + "contactUri=" + contactUri + ", "
        + "isHighRes=" + isHighRes
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ContactPhotoModelLoader.ContactPhotoRequest) {
      ContactPhotoModelLoader.ContactPhotoRequest that = (ContactPhotoModelLoader.ContactPhotoRequest) o;
      // contactUri cannot be null here because the builder rejects null, and the other side is
      // read through its accessors so any ContactPhotoRequest subclass can match.
      return (this.contactUri.equals(that.contactUri()))
           && (this.isHighRes == that.isHighRes());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // Each step multiplies by the prime 1000003 and XORs in the next field, letting int overflow
    // wrap; for example, 1 becomes 1000003 before the Uri hash is mixed in.
    h$ *= 1000003;
    h$ ^= contactUri.hashCode();
    h$ *= 1000003;
    // 1231 and 1237 are the same values Boolean.hashCode returns for true and false.
    h$ ^= isHighRes ? 1231 : 1237;
    return h$;
  }

  static final class Builder extends ContactPhotoModelLoader.ContactPhotoRequest.Builder {
    private Uri contactUri;
    /**
     * Boxed so that null can mean "not yet set", letting build detect a missing flag even though
     * the setter takes a primitive.
     */
    private Boolean isHighRes;
    Builder() {
    }
    @Override
    public ContactPhotoModelLoader.ContactPhotoRequest.Builder setContactUri(Uri contactUri) {
      if (contactUri == null) {
        throw new NullPointerException("Null contactUri");
      }
      this.contactUri = contactUri;
      return this;
    }
    @Override
    public ContactPhotoModelLoader.ContactPhotoRequest.Builder setIsHighRes(boolean isHighRes) {
      this.isHighRes = isHighRes;
      return this;
    }
    @Override
    public ContactPhotoModelLoader.ContactPhotoRequest build() {
      // Every missing property is listed in a single exception, for example " contactUri
      // isHighRes" when neither setter was called.
      if (this.contactUri == null
          || this.isHighRes == null) {
        StringBuilder missing = new StringBuilder();
        if (this.contactUri == null) {
          missing.append(" contactUri");
        }
        if (this.isHighRes == null) {
          missing.append(" isHighRes");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxing isHighRes cannot throw here because the check above rejected null.
      return new AutoValue_ContactPhotoModelLoader_ContactPhotoRequest(
          this.contactUri,
          this.isHighRes);
    }
  }

}
