/*
 * Maps a BirthdayEntry to a flat object of public fields for the Firebase Realtime Database, and
 * back again. On write, the person name and lookup key are stored only in encrypted form. On read,
 * records that hold them as plain personName and personLookupKey are also accepted.
 * @ThrowOnExtraProperties makes reading fail on any stored property that has no matching field.
 */
package com.galnorio.ebobirthday.model.firebase;

import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.SimpleDate;
import com.galnorio.ebocore.crypto.Crypto;
import com.google.firebase.database.ThrowOnExtraProperties;

@ThrowOnExtraProperties
public class BirthdayEntryFirebase {
    /**
     * A single shared instance does both the encrypting in fromModel and the decrypting in
     * toModel.
     */
    private static final Crypto CRYPTO = new Crypto("CHANGEME");

    public long id;
    public int eventTypeId;
    public String date;
    public long personId;
    public String encryptedPersonLookupKey;
    public String encryptedPersonName;
    public int personGroup;
    public long lastModified;
    public String image;

    /**
     * fromModel leaves these plain fields null. toModel reads them only when the matching
     * encrypted field is null.
     */
    public String personLookupKey;
    public String personName;

    public static BirthdayEntryFirebase fromModel(BirthdayEntry birthdayEntry) {
        BirthdayEntryFirebase birthdayEntryFirebase = new BirthdayEntryFirebase();
        birthdayEntryFirebase.id = birthdayEntry.id();
        birthdayEntryFirebase.eventTypeId = birthdayEntry.eventTypeId();
        birthdayEntryFirebase.date = birthdayEntry.date().toSqlDate();
        birthdayEntryFirebase.personId = birthdayEntry.personId();
        birthdayEntryFirebase.encryptedPersonLookupKey = CRYPTO.encrypt(birthdayEntry.personLookupKey());
        birthdayEntryFirebase.encryptedPersonName = CRYPTO.encrypt(birthdayEntry.personName());
        birthdayEntryFirebase.personGroup = birthdayEntry.personGroup();
        birthdayEntryFirebase.lastModified = birthdayEntry.lastModified();
        birthdayEntryFirebase.image = birthdayEntry.image();

        return birthdayEntryFirebase;
    }

    public BirthdayEntry toModel() {
        return BirthdayEntry.builder()
                .id(id)
                .eventTypeId(eventTypeId)
                .date(SimpleDate.fromSqlDate(date))
                .personId(personId)
                .personLookupKey(encryptedPersonLookupKey != null ?
                        CRYPTO.decrypt(encryptedPersonLookupKey) : personLookupKey)
                .personName(encryptedPersonName != null ?
                        CRYPTO.decrypt(encryptedPersonName) : personName)
                .personGroup(personGroup)
                .lastModified(lastModified)
                .image(image)
                .build();
    }
}
