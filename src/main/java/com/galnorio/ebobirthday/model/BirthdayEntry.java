package com.galnorio.ebobirthday.model;

import com.galnorio.ebocore.Strings;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class BirthdayEntry {
    public abstract long id();
    public abstract long lastModified();
    public abstract long personId();
    public abstract int personGroup();
    public abstract String personName();
    public abstract String personLookupKey();
    public abstract int eventTypeId();
    public abstract SimpleDate date();
    public abstract String image();

    public abstract Builder toBuilder();

    /**
     * id, personGroup, personId and lastModified default to 0. The event type, date and string
     * fields are not defaulted here.
     */
    public static Builder builder() {
        return new AutoValue_BirthdayEntry.Builder()
            .id(0)
            .personGroup(0)
            .personId(0)
            .lastModified(0);
    }

    /**
     * Method generating an identifier for this birthday entry. It includes the name and either the
     * lookup key or, if there is none, the group.
     * @return A String that identifies this object and can be used to merge similar entries.
     */
    public String generateIdentifier() {
        // "Jane Doe" with lookup key "abc" gives "Jane Doe$Labc"; with no key and group 3 it gives
        // "Jane Doe$G3". An empty key counts as none, and the $L/$G markers keep the two cases
        // apart.
        StringBuilder builder = new StringBuilder(128);

        if (personName() != null)
            builder.append(personName());

        if (!Strings.isEmpty(personLookupKey())) {
            builder.append("$L");
            builder.append(personLookupKey());
        } else {
            builder.append("$G");
            builder.append(personGroup());
        }

        return builder.toString();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder id(long id);

        public abstract Builder lastModified(long lastModified);

        public abstract Builder personId(long personId);

        public abstract Builder personGroup(int group);

        public abstract Builder personName(String name);

        public abstract Builder personLookupKey(String personLookupKey);

        public abstract Builder eventTypeId(int eventTypeId);

        public abstract Builder date(SimpleDate date);

        public abstract Builder image(String image);

        public abstract BirthdayEntry build();
    }
}
