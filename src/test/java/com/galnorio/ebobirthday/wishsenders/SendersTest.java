/*
 * Checks the intents SmsSender and EmailSender build from a recipient and already filled-in text.
 * Each must be an ACTION_SENDTO intent whose data URI scheme names the channel and whose
 * scheme-specific part is the recipient. The text must travel in the extras the receiving app
 * reads.
 */
package com.galnorio.ebobirthday.wishsenders;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The texts here are templates as BirthdayHelper.resolveTemplate fills them ("%f" became the
 * first name).
 */
@RunWith(RobolectricTestRunner.class)
public class SendersTest {
    @Test
    public void smsGoesToTheNumberWithTheMessage() {
        Intent intent = new SmsSender().createIntent("+49 151 1234", "Happy birthday, Anna!");

        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("smsto", intent.getData().getScheme());
        assertEquals("+49 151 1234", intent.getData().getSchemeSpecificPart());
        // The message travels in the "sms_body" extra, the key SMS apps read for a prefilled text.
        assertEquals("Happy birthday, Anna!", intent.getStringExtra("sms_body"));
    }

    @Test
    public void mailGoesToTheAddressWithSubjectAndBody() {
        Intent intent = new EmailSender().createIntent("anna@example.com",
                "Happy birthday, Anna", "All the best, Anna!");

        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto", intent.getData().getScheme());
        assertEquals("anna@example.com", intent.getData().getSchemeSpecificPart());
        // The address appears twice, in the mailto URI and in EXTRA_EMAIL as a one-element array,
        // so an app that reads either finds it.
        assertArrayEquals(new String[]{"anna@example.com"},
                intent.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Happy birthday, Anna", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("All the best, Anna!", intent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
