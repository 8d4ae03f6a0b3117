/*
 * Parcelable form of EventType that lets event types travel through Android Parcels. writeToParcel
 * writes the id, then the string fields in a fixed order, the image as a nested Parcelable and the
 * hidden flag as an int. CREATOR reads them back in exactly that order and passes them to the
 * constructor. Any change to one sequence must be mirrored in the other, or values land in the
 * wrong fields.
 */
package com.galnorio.ebobirthday.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_EventType extends $AutoValue_EventType {

    AutoValue_EventType(
            int id,
            String name,
            String smsTemplate,
            String mailSubjectTemplate,
            String mailBodyTemplate,
            String csvKeyword,
            String csvDateFormat,
            EventTypeImage eventTypeImage,
            String contactKeyword,
            String contactDateFormat,
            boolean isNormallyHidden) {
        super(id, name, smsTemplate, mailSubjectTemplate, mailBodyTemplate, csvKeyword, csvDateFormat,
                eventTypeImage, contactKeyword, contactDateFormat, isNormallyHidden);
    }

    public static final Parcelable.Creator<AutoValue_EventType> CREATOR
            = new Parcelable.Creator<AutoValue_EventType>() {
        @Override
        public AutoValue_EventType createFromParcel(Parcel in) {
            // Argument order matches both the constructor and the write order in writeToParcel.
            // The image is loaded with EventType's class loader, and the boolean is rebuilt from
            // the 1/0 int written for isNormallyHidden.
            return new AutoValue_EventType(
                    in.readInt(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    (EventTypeImage) in.readParcelable(EventType.class.getClassLoader()),
                    in.readString(),
                    in.readString(),
                    in.readInt() == 1
            );
        }

        @Override
        public AutoValue_EventType[] newArray(int size) {
            return new AutoValue_EventType[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getId());
        dest.writeString(getName());
        dest.writeString(getSmsTemplate());
        dest.writeString(getMailSubjectTemplate());
        dest.writeString(getMailBodyTemplate());
        dest.writeString(getCsvKeyword());
        dest.writeString(getCsvDateFormat());
        dest.writeParcelable(getEventTypeImage(), flags);
        dest.writeString(getContactKeyword());
        dest.writeString(getContactDateFormat());
        dest.writeInt(getIsNormallyHidden()? 1 : 0);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
