package com.galnorio.ebobirthday.model;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;

/**
 * A kind of event (birthday, anniversary, ...) with its templates, its CSV and contact keywords and
 * date formats, and its image. Id 0 marks a type that has not been stored yet.
 */
@AutoValue
public abstract class EventType implements Parcelable {
    public abstract int getId();

    public abstract String getName();

    public abstract String getSmsTemplate();

    public abstract String getMailSubjectTemplate();

    public abstract String getMailBodyTemplate();

    public abstract String getCsvKeyword();

    /**
     * An empty format means the device's date format.
     */
    public abstract String getCsvDateFormat();

    public abstract EventTypeImage getEventTypeImage();

    public abstract String getContactKeyword();

    public abstract String getContactDateFormat();

    public abstract boolean getIsNormallyHidden();

    public abstract Builder toBuilder();

    public static Builder builder() {
        return new AutoValue_EventType.Builder();
    }

    /**
     * An unsaved type (id 0) with empty texts and formats, no image, and not hidden.
     */
    public static Builder defaultBuilder() {
        return builder()
                .setId(0)
                .setName("")
                .setSmsTemplate("")
                .setMailSubjectTemplate("")
                .setMailBodyTemplate("")
                .setCsvKeyword("")
                .setCsvDateFormat("")
                .setEventTypeImage(EventTypeImage.NONE)
                .setContactKeyword("")
                .setContactDateFormat("")
                .setIsNormallyHidden(false);
    }

    public EventType copyWithId(int id) {
        return toBuilder().setId(id).build();
    }

    /**
     * Spinner adapters show event types through toString, so this is the name.
     */
    @Override
    public String toString() {
        return getName();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setId(int id);

        public abstract Builder setName(String name);

        public abstract Builder setSmsTemplate(String smsTemplate);

        public abstract Builder setMailSubjectTemplate(String mailSubjectTemplate);

        public abstract Builder setMailBodyTemplate(String mailBodyTemplate);

        public abstract Builder setCsvKeyword(String csvKeyword);

        public abstract Builder setCsvDateFormat(String csvDateFormat);

        public abstract Builder setEventTypeImage(EventTypeImage eventTypeImage);

        public abstract Builder setContactKeyword(String contactKeyword);

        public abstract Builder setContactDateFormat(String contactDateFormat);

        public abstract Builder setIsNormallyHidden(boolean isNormallyHidden);

        public abstract EventType build();
    }
}
