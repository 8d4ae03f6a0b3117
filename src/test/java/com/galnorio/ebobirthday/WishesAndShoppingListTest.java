/*
 * Tests the actions in a birthday row's context menu. setUp gives the birthday event type SMS and
 * mail templates, adds Anna with a mobile number and an e-mail and Carl with only an e-mail, and
 * launches the main screen. contextMenu long-presses the row with the matching name and returns
 * the dialog, items lists its labels, and pick clicks a label, settles and returns the intent that
 * click started. The tests then check each intent's action, address and filled-in text.
 */
package com.galnorio.ebobirthday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorio.ebobirthday.model.EventType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Wishes and the shopping list from an entry's context menu. */
@RunWith(RobolectricTestRunner.class)
public class WishesAndShoppingListTest {
    private Application app;
    private EboBirthday activity;

    @Before
    public void setUp() throws Exception {
        app = TestApp.start();
        // Reads the birthday type's id, then saves a copy with templates. The results below show
        // %f filled with the first name, %n with the full name and %l with the last name.
        int birthday = TestApp.data().getBirthdayEventTypeId();
        EventType type = TestApp.data().getEventTypeById(app, birthday);
        TestApp.data().updateEventType(app, type.toBuilder()
                .setSmsTemplate("Hi %f!")
                .setMailSubjectTemplate("For %n")
                .setMailBodyTemplate("Dear %f %l, happy birthday!").build());
        // Birthdays one and two days from today are expected to keep both rows among those the
        // birthday list shows.
        TestApp.addEntry("Anna Berg", TestApp.addContact("Anna Berg", "+49 151 12345678",
                "anna@example.com"), birthday, TestApp.dateIn(1, 1990));
        TestApp.addEntry("Carl Moor", TestApp.addContact("Carl Moor", null, "carl@example.com"),
                birthday, TestApp.dateIn(2, 1980));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        activity = Robolectric.buildActivity(EboBirthday.class, launch).setup().get();
        TestApp.settle();
    }

    /** Long-presses the entry's row; returns the items of its context menu. */
    private AlertDialog contextMenu(String name) {
        // Only laid-out rows are searched; a name not among them fails the test instead of
        // returning null.
        RecyclerView list = activity.findViewById(R.id.birthday_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(android.R.id.text1)).getText().toString())) {
                row.performLongClick();
                return (AlertDialog) ShadowDialog.getLatestDialog();
            }
        }
        throw new AssertionError(name + " is not shown");
    }

    private static List<String> items(AlertDialog menu) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            items.add(menu.getListView().getAdapter().getItem(i).toString());
        }
        return items;
    }

    private Intent pick(AlertDialog menu, String item) throws InterruptedException {
        // indexOf gives -1 for a label the menu lacks, so callers must name an item the menu has.
        shadowOf(menu).clickOnItem(items(menu).indexOf(item));
        TestApp.settle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void wishesGoToTheContactsAddressWithTheTemplateFilledIn() throws Exception {
        Intent mail = pick(contextMenu("Anna Berg"), "Send an e-mail");
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail goes to Anna's address through SENDTO, with subject and body taken from the
        // templates.
        assertEquals("anna@example.com", mail.getData().getSchemeSpecificPart());
        assertEquals("For Anna Berg", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Dear Anna Berg, happy birthday!", mail.getStringExtra(Intent.EXTRA_TEXT));

        Intent sms = pick(contextMenu("Anna Berg"), "Send a text message");
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto", sms.getScheme());
        // The SMS address has its spaces dropped: "+49 151 12345678" becomes "+4915112345678".
        assertEquals("+4915112345678", sms.getData().getSchemeSpecificPart());
        assertEquals("Hi Anna!", sms.getStringExtra("sms_body"));
        Intent whatsApp = pick(contextMenu("Anna Berg"), "Send a WhatsApp message");
        assertEquals(Intent.ACTION_VIEW, whatsApp.getAction());
        // The wa.me link also drops the plus sign and form-encodes the text, so "Hi Anna!" becomes
        // "Hi+Anna%21".
        assertEquals("https://wa.me/4915112345678?text=Hi+Anna%21", whatsApp.getDataString());

        // Without a mobile number there is no SMS or WhatsApp, the e-mail stays.
        List<String> carl = items(contextMenu("Carl Moor"));
        assertTrue(carl.toString(), carl.contains("Send an e-mail"));
        assertFalse(carl.contains("Send a text message") || carl.contains("Send a WhatsApp message"));
    }

    @Test
    public void aGiftGoesToTheShoppingListAndAnEmptyListOfAppsIsToldOnReturn() throws Exception {
        AlertDialog menu = contextMenu("Carl Moor");
        // The gift item starts an ACTION_CHOOSER for a result, wrapping an ACTION_SEND whose text
        // names the person and the event type in brackets.
        shadowOf(menu).clickOnItem(items(menu).indexOf("Add a gift to the shopping list"));
        TestApp.settle();
        org.robolectric.shadows.ShadowActivity.IntentForResult started =
                shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        Intent gift = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, gift.getAction());
        assertEquals("Gift for Carl Moor (Birthday)", gift.getStringExtra(Intent.EXTRA_TEXT));

        // No app on this phone takes it: coming back says so.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        TestApp.settle();
        // The toast text is compared with the string resource, so the check follows whatever
        // language the resources give.
        assertEquals(app.getString(R.string.no_shopping_list_app), ShadowToast.getTextOfLatestToast());
    }
}
