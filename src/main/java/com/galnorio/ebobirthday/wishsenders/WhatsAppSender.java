/*
 * Builds a view Intent for a wa.me link that carries a phone number and pre-filled text. It
 * returns null if the text cannot be URL-encoded, so callers must check for null.
 */
package com.galnorio.ebobirthday.wishsenders;

import android.content.Intent;
import android.net.Uri;

import com.galnorio.ebologger.EboLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.inject.Inject;

public class WhatsAppSender {
    @Inject
    public WhatsAppSender() {
    }

    public Intent createIntent(String phoneNumber, String message) {
        // Removes only '+' characters, so "+12 345" becomes "12 345"; spaces and dashes stay in
        // the link.
        String phoneString = phoneNumber.replace("+", "");
        String url;

        try {
            // URLEncoder uses form encoding, so a space in the message becomes '+', as in "Happy
            // day" becoming "Happy+day".
            url = String.format(
                    "https://wa.me/%s?text=%s", phoneString,
                    URLEncoder.encode(message, "UTF-8"));
        } catch (UnsupportedEncodingException exception) {
            logger.error().log("Cannot encode WhatsApp message", exception);
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
        // NEW_TASK lets the Intent be started from a context that is not an Activity, such as the
        // Application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private final EboLogger logger = EboLogger.get(this);
}
