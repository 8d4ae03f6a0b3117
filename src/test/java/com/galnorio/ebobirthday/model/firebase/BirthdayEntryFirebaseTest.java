/*
 * Converts a BirthdayEntry to its online form and back. The name and lookup key must travel only
 * in the encrypted fields, with the plain fields left null. toModel must restore both values along
 * with the date.
 */
package com.galnorio.ebobirthday.model.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.SimpleDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BirthdayEntryFirebaseTest {
    @Test
    public void theNameAndLookupKeyGoOnlineEncryptedAndComeBackAsTheyWere() {
        BirthdayEntry entry = BirthdayEntry.builder().id(7).personName("Ada Lovelace")
                .personLookupKey("0r12-3A4B").eventTypeId(2).date(new SimpleDate(1815, 12, 10)).build();
        BirthdayEntryFirebase online = BirthdayEntryFirebase.fromModel(entry);
        assertNull(online.personName);
        assertNull(online.personLookupKey);
        // These substring checks show only that the plain text does not appear in the encrypted
        // values.
        assertFalse(online.encryptedPersonName.contains("Ada"));
        assertFalse(online.encryptedPersonLookupKey.contains("3A4B"));

        BirthdayEntry back = online.toModel();
        assertEquals("Ada Lovelace", back.personName());
        assertEquals("0r12-3A4B", back.personLookupKey());
        assertEquals(entry.date(), back.date());
    }
}
