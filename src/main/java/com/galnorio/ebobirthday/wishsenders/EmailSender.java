package com.galnorio.ebobirthday.wishsenders;

import android.content.Intent;
import android.net.Uri;

import javax.inject.Inject;

public class EmailSender {
    @Inject
    public EmailSender() {
    }

    /**
     * The mailto: data keeps the chooser to e-mail apps. Subject and body are the already resolved
     * templates.
     */
    public Intent createIntent(String emailAddress, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", emailAddress, null));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // Lets the intent be started from a non-Activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
