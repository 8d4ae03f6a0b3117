/*
 * Parcelable form of EventTypeImage that stores the image type by enum name, an optional stock
 * image and an image Uri. The stock image is preceded by a presence flag so that a null value
 * survives the round trip. CREATOR must read the fields in the same order that writeToParcel
 * writes them.
 */
package com.galnorio.ebobirthday.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_EventTypeImage extends $AutoValue_EventTypeImage {

    AutoValue_EventTypeImage(
            EventTypeImage.ImageType imageType,
            EventTypeImage.StockImage stockImage,
            Uri imageUri) {
        super(imageType, stockImage, imageUri);
    }

    public static final Parcelable.Creator<AutoValue_EventTypeImage> CREATOR
            = new Parcelable.Creator<AutoValue_EventTypeImage>() {
        @Override
        public AutoValue_EventTypeImage createFromParcel(Parcel in) {
            // Enum constants are restored with Enum.valueOf on their names, so a name that is not
            // in the enum throws IllegalArgumentException.
            return new AutoValue_EventTypeImage(
                Enum.valueOf(EventTypeImage.ImageType.class, in.readString()),
                (in.readInt() == 0)? Enum.valueOf(EventTypeImage.StockImage.class, in.readString()) : null,
                (Uri) in.readParcelable(EventTypeImage.class.getClassLoader())
            );
        }

        @Override
        public AutoValue_EventTypeImage[] newArray(int size) {
            return new AutoValue_EventTypeImage[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getImageType().name());
        // Flag 0 means a stock image name follows and 1 means there is none, matching the check in
        // createFromParcel.
        if (getStockImage() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getStockImage().name());
        }
        dest.writeParcelable(getImageUri(), flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
