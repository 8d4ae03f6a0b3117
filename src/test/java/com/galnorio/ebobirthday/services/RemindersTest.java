/*
 * Tests the reminder notification end to end. setUp adds three birthday entries at 0, 3 and 10
 * days from now. Only the first, Anna's, is linked to a contact, which has a phone number, an
 * e-mail address and a photo. Each check sets "NotificationAdvance" to a number of days, sends a
 * boot broadcast and waits for notification id 1. Snoozing is read back from
 * "NotificationDisabledBefore", and the send actions come from the birthday event type's
 * templates.
 */
package com.galnorio.ebobirthday.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.preference.PreferenceManager;

import com.galnorio.ebobirthday.EboBirthday;
import com.galnorio.ebobirthday.TestApp;
import com.galnorio.ebobirthday.model.EventType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

/** The reminder notification, its advance window and its snooze. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    private Application app;
    /**
     * The shadow lets the tests read posted notifications by id, and see when one is gone.
     */
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        app = TestApp.start();
        notifications = shadowOf((NotificationManager) app.getSystemService(
                Application.NOTIFICATION_SERVICE));
        int birthday = TestApp.data().getBirthdayEventTypeId();
        // The returned lookup key links the entry and the photo to this contact.
        String anna = TestApp.addContact("Anna Berg", "+49 151 12345678", "anna@example.com");
        TestApp.addEntry("Anna Berg", anna, birthday, TestApp.dateIn(0, 1990));
        // The photo is what the single-date reminder is expected to show as its large icon.
        addPhoto(anna);
        TestApp.addEntry("Bob Stone", null, birthday, TestApp.dateIn(3, 1980));
        TestApp.addEntry("Carl Moor", null, birthday, TestApp.dateIn(10, 1970));
    }

    /** A contact photo, as the contacts app stores it. */
    private void addPhoto(String lookupKey) {
        // A blank 120x120 PNG is enough, since only the presence of an icon is checked.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.PNG, 100, png);
        ContentValues photo = new ContentValues();
        // Photo data rows attach to a raw contact, so the raw contact id is looked up from the
        // lookup key first. try-with-resources closes the cursor.
        try (Cursor c = app.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data.RAW_CONTACT_ID},
                ContactsContract.Data.LOOKUP_KEY + "=?", new String[]{lookupKey}, null)) {
            c.moveToFirst();
            photo.put(ContactsContract.Data.RAW_CONTACT_ID, c.getLong(0));
        }
        photo.put(ContactsContract.Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
        photo.put(Photo.PHOTO, png.toByteArray());
        app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, photo);
    }

    /** What a boot does: the periodic update is scheduled and WorkManager runs it at once. */
    private Notification reminderAfterBoot(String advance) throws InterruptedException {
        // commit writes synchronously, so the new window is stored before the broadcast triggers
        // the update.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("NotificationAdvance", advance).commit();
        ((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).cancelAll();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestApp.idleUntil("the reminder", () -> notifications.getNotification(1) != null);
        return notifications.getNotification(1);
    }

    @Test
    public void severalDatesInTheDefaultWindowGiveAListOneDateGivesSendActions() throws Exception {
        // Removing the key tests the default window, which must hold 3 days but not 10.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .remove("NotificationAdvance").commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestApp.idleUntil("the reminder", () -> notifications.getNotification(1) != null);
        Notification list = notifications.getNotification(1);
        assertEquals("birthday_reminder", list.getChannelId());
        // The title counts the dates in the window: Anna's and Bob's, 2.
        assertEquals("2 upcoming events", list.extras.getString(Notification.EXTRA_TITLE));
        String bigText = list.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString();
        assertTrue(bigText, bigText.contains("Anna Berg") && bigText.contains("Bob Stone"));
        assertFalse(bigText.contains("Carl Moor"));
        // The list form offers no send actions.
        assertNull(list.actions);
        // Tapping opens the app with START_AND_CLEAR; swiping reaches NotificationService, ClearAll.
        assertEquals("com.galnorio.ebobirthday.EboBirthday.START_AND_CLEAR",
                shadowOf(list.contentIntent).getSavedIntent().getAction());
        // The swipe intent targets NotificationService with the clear-all extra set to true.
        Intent swipe = shadowOf(list.deleteIntent).getSavedIntent();
        assertEquals(NotificationService.class.getName(), swipe.getComponent().getClassName());
        assertTrue(swipe.getBooleanExtra(NotificationService.EXTRA_CLEAR_ALL, false));

        // The window's edges: 3 days still holds Bob's date in 3 days, 2 does not.
        assertEquals("2 upcoming events",
                reminderAfterBoot("3").extras.getString(Notification.EXTRA_TITLE));
        // With 2 days only Anna's date today remains, so the single form is shown.
        Notification single = reminderAfterBoot("2");
        assertEquals("Birthday today!", single.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(single.getLargeIcon());
        // The send actions (SMS and WhatsApp come first when the phone number can be read).
        Notification.Action mail = single.actions[single.actions.length - 1];
        assertEquals("E-mail", mail.title.toString());
        Intent mailIntent = shadowOf(mail.actionIntent).getSavedIntent();
        // The address is the data URI's part after the scheme.
        assertEquals("anna@example.com", mailIntent.getData().getSchemeSpecificPart());
        String body = mailIntent.getStringExtra(Intent.EXTRA_TEXT);
        // "%f" is a placeholder for the first name and must not be left in the text.
        assertTrue(body, body.contains("Anna") && !body.contains("%f"));
    }

    @Test
    public void tappingOrSwipingSnoozesUntilTomorrow() throws Exception {
        // The next local midnight; add rolls over the month and year when needed.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        midnight.add(Calendar.DAY_OF_YEAR, 1);
        long tomorrow = midnight.getTimeInMillis();

        // A 5-day window holds two dates, so this is the list form.
        Notification reminder = reminderAfterBoot("5");
        Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
        // The saved tap intent is aimed at EboBirthday and launched, as the system would on a tap.
        Robolectric.buildActivity(EboBirthday.class, tap.setClass(app, EboBirthday.class)).setup();
        TestApp.settle();
        // Tapping snoozes the reminder until the coming midnight.
        assertEquals(tomorrow, PreferenceManager.getDefaultSharedPreferences(app)
                .getLong("NotificationDisabledBefore", 0));

        // While snoozed an update takes the reminder away instead of showing it.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // While snoozed, the update removes notification 1 instead of posting it.
        TestApp.idleUntil("the cancel", () -> notifications.getNotification(1) == null);

        // The snooze is reset so the next boot shows a reminder to swipe.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong("NotificationDisabledBefore", 0).commit();
        reminder = reminderAfterBoot("5");
        Intent swipe = shadowOf(reminder.deleteIntent).getSavedIntent();
        // Delivers the swipe intent straight to the service, as the system would on a swipe.
        Robolectric.buildService(NotificationService.class, swipe).create()
                .startCommand(0, 1);
        TestApp.settle();
        assertEquals(tomorrow, PreferenceManager.getDefaultSharedPreferences(app)
                .getLong("NotificationDisabledBefore", 0));
        // The next started service intent lacks the clear-all extra, so it is a fresh start rather
        // than a repeat of the swipe.
        Intent restart = shadowOf(app).getNextStartedService();
        assertNotNull(restart);
        assertFalse(restart.hasExtra(NotificationService.EXTRA_CLEAR_ALL));
    }

    /** The send actions of a rebuilt reminder carry the texts the user changed. */
    @Test
    public void theSendActionsCarryTheEditedTexts() throws Exception {
        // A reminder is built before the edit, so the one below is a rebuild.
        reminderAfterBoot("2");
        EventType birthday = TestApp.data().getEventTypeById(app,
                TestApp.data().getBirthdayEventTypeId());
        // The %f in the SMS template becomes the first name, giving "Alles Gute, Anna!".
        TestApp.data().updateEventType(app, birthday.toBuilder()
                .setSmsTemplate("Alles Gute, %f!").setMailSubjectTemplate("Gratulation").build());
        Notification reminder = reminderAfterBoot("2");
        // With Anna's number readable, the SMS action comes first and carries its text in the
        // "sms_body" extra.
        Intent sms = shadowOf(reminder.actions[0].actionIntent).getSavedIntent();
        assertEquals("Alles Gute, Anna!", sms.getStringExtra("sms_body"));
        Intent mail = shadowOf(reminder.actions[reminder.actions.length - 1].actionIntent)
                .getSavedIntent();
        // The edited mail subject template arrives unchanged as the e-mail subject.
        assertEquals("Gratulation", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
