/*
 * Builds an intent that opens a messaging app addressed to one phone number, with the message
 * prefilled for the caller to start.
 */
package com.galnorio.ebobirthday.wishsenders;

import android.content.Intent;
import android.net.Uri;

import javax.inject.Inject;

public class SmsSender {
    /**
     * The extra that SMS apps read the prefilled message text from.
     */
    static final String EXTRA_SMS_BODY = "sms_body";

    @Inject
    public SmsSender() {
    }

    public Intent createIntent(String phoneNumber, String message) {
        // The smsto: scheme limits resolution to messaging apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", phoneNumber, null));
        intent.putExtra(EXTRA_SMS_BODY, message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
