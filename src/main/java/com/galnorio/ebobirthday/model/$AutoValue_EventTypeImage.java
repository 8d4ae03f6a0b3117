/*
 * Holds an event type's image choice as an immutable value: a required image type plus an optional
 * stock image and an optional image Uri, either of which may be null. Instances come from the
 * nested Builder, whose build() requires only the image type. equals and hashCode treat two nulls
 * as equal.
 */
package com.galnorio.ebobirthday.model;

import android.net.Uri;

abstract class $AutoValue_EventTypeImage extends EventTypeImage {

  private final ImageType imageType;

  private final StockImage stockImage;

  private final Uri imageUri;

  $AutoValue_EventTypeImage(
      ImageType imageType,
      StockImage stockImage,
      Uri imageUri) {
    if (imageType == null) {
      throw new NullPointerException("Null imageType");
    }
    this.imageType = imageType;
    // stockImage and imageUri are stored without a null check, and null stands for "not given".
    this.stockImage = stockImage;
    this.imageUri = imageUri;
  }

  @Override
  public ImageType getImageType() {
    return imageType;
  }

  @Override
  public StockImage getStockImage() {
    return stockImage;
  }

  @Override
  public Uri getImageUri() {
    return imageUri;
  }

  @Override
  public String toString() {
    return "EventTypeImage{"
         + "imageType=" + imageType + ", "
         + "stockImage=" + stockImage + ", "
         + "imageUri=" + imageUri
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any EventTypeImage and compares through its getters; a null optional field matches
    // only another null.
    if (o instanceof EventTypeImage) {
      EventTypeImage that = (EventTypeImage) o;
      return (this.imageType.equals(that.getImageType()))
           && (this.stockImage == null ? that.getStockImage() == null : this.stockImage.equals(that.getStockImage()))
           && (this.imageUri == null ? that.getImageUri() == null : this.imageUri.equals(that.getImageUri()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= imageType.hashCode();
    h$ *= 1000003;
    // A null optional field contributes 0, so hashing never dereferences it and two nulls hash
    // alike.
    h$ ^= (stockImage == null) ? 0 : stockImage.hashCode();
    h$ *= 1000003;
    h$ ^= (imageUri == null) ? 0 : imageUri.hashCode();
    return h$;
  }

  /**
   * This builder always starts empty, and each setter returns it for chaining.
   */
  static class Builder extends EventTypeImage.Builder {
    private ImageType imageType;
    private StockImage stockImage;
    private Uri imageUri;
    Builder() {
    }
    @Override
    public EventTypeImage.Builder setImageType(ImageType imageType) {
      if (imageType == null) {
        throw new NullPointerException("Null imageType");
      }
      this.imageType = imageType;
      return this;
    }
    @Override
    public EventTypeImage.Builder setStockImage(StockImage stockImage) {
      this.stockImage = stockImage;
      return this;
    }
    @Override
    public EventTypeImage.Builder setImageUri(Uri imageUri) {
      this.imageUri = imageUri;
      return this;
    }
    @Override
    public EventTypeImage build() {
      // Only imageType is required because the other two setters accept null, so the missing list
      // can name imageType and nothing else.
      if (this.imageType == null) {
        StringBuilder missing = new StringBuilder();
        if (this.imageType == null) {
          missing.append(" imageType");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_EventTypeImage(
          this.imageType,
          this.stockImage,
          this.imageUri);
    }
  }

}
