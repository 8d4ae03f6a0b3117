/*
 * Reads and writes per-contact data through ContactsContract. Each lookup first maps a contact id
 * to a raw contact id with getRawContactId. It then queries Data rows of one MIME type for that
 * raw contact and takes the first row's data1 value. checkFroyo sets BirthdayHelper.isFroyo and
 * moves the calendar URIs in EboCalendarHack to the newer authority on Froyo or later SDKs.
 */
package com.galnorio.ebobirthday;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;

class EclairInterface
{
    private static final String TAG = "EclairInterface";

static Uri getEclairContacts()
{
    return ContactsContract.Contacts.CONTENT_URI;
}

static String getEclairContactFilter()
{
    return ContactsContract.Contacts.IN_VISIBLE_GROUP;
}
    /**
     * data1 is the generic Data column, and ContactsContract maps Note.NOTE, Phone.NUMBER and
     * Email.ADDRESS onto it.
     */
    static String[] NOTE_PROJECTION =
            new String[] {
                    "data1"
            };

            static String[] PHONE_PROJECTION =
            new String[] {
                    "data1"
            };

    static String[] EMAIL_PROJECTION =
            new String[] {
                    "data1"
            };

    /**
     * On older SDKs nothing changes, so the calendar helpers keep their original URIs and isFroyo
     * keeps its previous value.
     */
    static void checkFroyo()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
        {
            Log.v(TAG, "This is Froyo and beyond!");
            BirthdayHelper.isFroyo = true;
            EboCalendarHack.setToFroyo();
        }
    }

    // TODO should really cache most of this stuff.
    static long getRawContactId(Context ctx, long contactId)
    {
        // A contact can have several raw contacts, but only the first row returned is used. The
        // method returns 0 for a null cursor or when there are no rows.
        Cursor rawContacts = ctx.getContentResolver().query(RawContacts.CONTENT_URI, new String[] {RawContacts._ID}, RawContacts.CONTACT_ID + "=?", new String[] {Long.toString(contactId)}, null);
        if (rawContacts == null)
            return 0;
        long id = 0;
        if (rawContacts.moveToFirst())
            id = rawContacts.getLong(0);
        rawContacts.close();
        return id;
    }

    /**
     * Returns the first mobile number stripped to digits and '+', or null if there is no mobile
     * row. Example: "+1 (555) 123-4567" becomes "+15551234567".
     */
    static String getMobileNumber(Context ctx, long contactId)
    {
        String cellNumber = null;
        long rawContactId = getRawContactId(ctx, contactId);
        Cursor phones = ctx.getContentResolver().query(Data.CONTENT_URI,
                PHONE_PROJECTION,
                Data.RAW_CONTACT_ID + " = ? AND " +
                        Data.MIMETYPE + " = ? AND " +
                        Phone.TYPE + " =?",
                new String[] {Long.toString(rawContactId),
                        Phone.CONTENT_ITEM_TYPE,
                        Integer.toString(Phone.TYPE_MOBILE)}, null);

        if (phones.moveToFirst())
        {
            cellNumber = phones.getString(0);
            StringBuilder cleanNumber = new StringBuilder();
            int len = cellNumber.length();
            for (int i = 0; i < len; i++)
            {
                char chr = cellNumber.charAt(i);
                if ((chr >= '0' && chr <= '9') || (chr == '+'))
                    cleanNumber.append(chr);
            }
            phones.close();
            return cleanNumber.toString();
        }
        else
            phones.close();


        return cellNumber;
    }

    static String getEmailAddress(Context ctx, long contactId)
    {
        String emailAddr = null;
        long rawContactId = getRawContactId(ctx, contactId);
        Cursor emails = ctx.getContentResolver().query(Data.CONTENT_URI,
                EMAIL_PROJECTION,
                Data.RAW_CONTACT_ID + " = ? AND " +
                        Data.MIMETYPE + " =?",
                new String[] {Long.toString(rawContactId),
                        Email.CONTENT_ITEM_TYPE}, null);

        if (emails.moveToFirst())
            emailAddr = emails.getString(0);
        emails.close();
        return emailAddr;
    }

    static String getNote(Context ctx, long contactId)
{
    String note = null;
    long rawContactId = getRawContactId(ctx, contactId);
    Cursor notes = ctx.getContentResolver().query(Data.CONTENT_URI,
            NOTE_PROJECTION,
            Data.RAW_CONTACT_ID + " = ? AND " +
                    Data.MIMETYPE + " = ?",
            new String[] {Long.toString(rawContactId), Note.CONTENT_ITEM_TYPE},
                    null);

    if (notes.moveToFirst())
        note = notes.getString(0);
    notes.close();
    return note;
}

    static String[] NOTE_AND_ID_PROJECTION =
            new String[] {
                 Note.NOTE,
                 Data._ID
    };

/**
 * Writes the contact's note. If a note row exists, it is updated only when the text differs. If
 * none exists, a new Data row is inserted with the Note MIME type and the raw contact id.
 */
static void setNote(Context ctx, long contactId, String note)
{
    long rawContactId = getRawContactId(ctx, contactId);

    ContentValues values = new ContentValues();
    values.put(Note.NOTE, note);
    Cursor noteCur = ctx.getContentResolver().query(Data.CONTENT_URI,
            NOTE_AND_ID_PROJECTION,
            Data.RAW_CONTACT_ID + " = ? AND " +
                    Data.MIMETYPE + " = ?",
            new String[] {Long.toString(rawContactId), Note.CONTENT_ITEM_TYPE},
            null);
    if (noteCur.moveToFirst())
    {
        // Update if different.
        String oldNote = noteCur.getString(0);
        // Column 1 is Data._ID, following the order of NOTE_AND_ID_PROJECTION.
        long id = noteCur.getLong(1);
        noteCur.close();

        // A stored null note always counts as different, so it is overwritten.
        if (oldNote == null || !oldNote.equals(note))
        {
            ctx.getContentResolver().update(ContentUris.withAppendedId(Data.CONTENT_URI, id), values, null, null);
        }
    }
    else
    {
        noteCur.close();

        // Insert new
        Uri noteUri = ContactsContract.Data.CONTENT_URI;
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);

        ctx.getContentResolver().insert(noteUri, values);
    }
}
}
