package com.galnorio.filepicker;

// 
// -- This file was mechanically generated: Do not edit --
//

final class AutoValue_ImagePicker_PickerArguments extends ImagePicker.PickerArguments {

  private final String chooserTitle;
  private final String destinationFile;
  private final String notificationIntentExtraIdentifier;
  private final ImagePicker.OnImagePicked onImagePicked;
  private final ImagePicker.OnImageCopied onImageCopied;

  private AutoValue_ImagePicker_PickerArguments(
      String chooserTitle,
      String destinationFile,
      String notificationIntentExtraIdentifier,
      ImagePicker.OnImagePicked onImagePicked,
      ImagePicker.OnImageCopied onImageCopied) {
    this.chooserTitle = chooserTitle;
    this.destinationFile = destinationFile;
    this.notificationIntentExtraIdentifier = notificationIntentExtraIdentifier;
    this.onImagePicked = onImagePicked;
    this.onImageCopied = onImageCopied;
  }

  @Override
  public String chooserTitle() {
    return chooserTitle;
  }

  @Override
  public String destinationFile() {
    return destinationFile;
  }

  @Override
  public String notificationIntentExtraIdentifier() {
    return notificationIntentExtraIdentifier;
  }

  @Override
  public ImagePicker.OnImagePicked onImagePicked() {
    return onImagePicked;
  }

  @Override
  public ImagePicker.OnImageCopied onImageCopied() {
    return onImageCopied;
  }

  @Override
  public String toString() {
    return "PickerArguments{"
        + "chooserTitle=" + chooserTitle + ", "
        + "destinationFile=" + destinationFile + ", "
        + "notificationIntentExtraIdentifier=" + notificationIntentExtraIdentifier + ", "
        + "onImagePicked=" + onImagePicked + ", "
        + "onImageCopied=" + onImageCopied
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ImagePicker.PickerArguments) {
      ImagePicker.PickerArguments that = (ImagePicker.PickerArguments) o;
      return (this.chooserTitle.equals(that.chooserTitle()))
           && (this.destinationFile.equals(that.destinationFile()))
           && (this.notificationIntentExtraIdentifier.equals(that.notificationIntentExtraIdentifier()))
           && ((this.onImagePicked == null) ? (that.onImagePicked() == null) : this.onImagePicked.equals(that.onImagePicked()))
           && ((this.onImageCopied == null) ? (that.onImageCopied() == null) : this.onImageCopied.equals(that.onImageCopied()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= chooserTitle.hashCode();
    h *= 1000003;
    h ^= destinationFile.hashCode();
    h *= 1000003;
    h ^= notificationIntentExtraIdentifier.hashCode();
    h *= 1000003;
    h ^= (onImagePicked == null) ? 0 : onImagePicked.hashCode();
    h *= 1000003;
    h ^= (onImageCopied == null) ? 0 : onImageCopied.hashCode();
    return h;
  }

  static final class Builder extends ImagePicker.PickerArguments.Builder {
    private String chooserTitle;
    private String destinationFile;
    private String notificationIntentExtraIdentifier;
    private ImagePicker.OnImagePicked onImagePicked;
    private ImagePicker.OnImageCopied onImageCopied;
    Builder() {
    }
    @Override
    public ImagePicker.PickerArguments.Builder chooserTitle(String chooserTitle) {
      if (chooserTitle == null) {
        throw new NullPointerException("Null chooserTitle");
      }
      this.chooserTitle = chooserTitle;
      return this;
    }
    @Override
    public ImagePicker.PickerArguments.Builder destinationFile(String destinationFile) {
      if (destinationFile == null) {
        throw new NullPointerException("Null destinationFile");
      }
      this.destinationFile = destinationFile;
      return this;
    }
    @Override
    public ImagePicker.PickerArguments.Builder notificationIntentExtraIdentifier(String notificationIntentExtraIdentifier) {
      if (notificationIntentExtraIdentifier == null) {
        throw new NullPointerException("Null notificationIntentExtraIdentifier");
      }
      this.notificationIntentExtraIdentifier = notificationIntentExtraIdentifier;
      return this;
    }
    @Override
    public ImagePicker.PickerArguments.Builder onImagePicked(
        ImagePicker.OnImagePicked onImagePicked) {
      this.onImagePicked = onImagePicked;
      return this;
    }
    @Override
    public ImagePicker.PickerArguments.Builder onImageCopied(
        ImagePicker.OnImageCopied onImageCopied) {
      this.onImageCopied = onImageCopied;
      return this;
    }
    @Override
    public ImagePicker.PickerArguments build() {
      if (this.chooserTitle == null
          || this.destinationFile == null
          || this.notificationIntentExtraIdentifier == null) {
        StringBuilder missing = new StringBuilder();
        if (this.chooserTitle == null) {
          missing.append(" chooserTitle");
        }
        if (this.destinationFile == null) {
          missing.append(" destinationFile");
        }
        if (this.notificationIntentExtraIdentifier == null) {
          missing.append(" notificationIntentExtraIdentifier");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ImagePicker_PickerArguments(
          this.chooserTitle,
          this.destinationFile,
          this.notificationIntentExtraIdentifier,
          this.onImagePicked,
          this.onImageCopied);
    }
  }

}
