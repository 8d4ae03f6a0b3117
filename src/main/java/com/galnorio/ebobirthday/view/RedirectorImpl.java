/*
 * Implements Redirector by building an Intent for each destination and starting it from the
 * caller's Activity. The permission and main-screen moves finish the caller first, so the caller
 * leaves the back stack. The donation email, contact date editor and entry editor open on top of
 * the caller. Contact editing resolves the lookup key through ContactsInterface and lets
 * ContactsBirthdayInterface adjust the intent using the preferences.
 */
package com.galnorio.ebobirthday.view;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;

import com.galnorio.ebobirthday.BirthdayHelper;
import com.galnorio.ebobirthday.EboBirthday;
import com.galnorio.ebobirthday.EboBirthdayProvider;
import com.galnorio.ebobirthday.activity.RequestPermissionActivity;
import com.galnorio.ebobirthday.model.ContactsBirthdayInterface;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.google.common.base.Preconditions;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RedirectorImpl implements Redirector {
    private final ContactsInterface contactsInterface;
    private final PreferenceInterface preferenceInterface;

    @Inject
    public RedirectorImpl(ContactsInterface contactsInterface,
                          PreferenceInterface preferenceInterface) {
        // A null argument fails at construction with NullPointerException rather than later at
        // first use.
        this.contactsInterface = Preconditions.checkNotNull(contactsInterface);
        this.preferenceInterface = Preconditions.checkNotNull(preferenceInterface);
    }

    @Override
    public void requestContactPermission(Activity activity, Intent returnIntent) {
        Intent intent = new Intent(activity, RequestPermissionActivity.class);
        // The caller's intent is attached as the extra return_intent for RequestPermissionActivity
        // to read.
        intent.putExtra("return_intent", returnIntent);
        // finish only marks the activity for closing, so calling startActivity on it afterwards
        // still works.
        activity.finish();
        activity.startActivity(intent);
    }

    @Override
    public void mainScreen(Activity activity) {
        Intent intent = new Intent(activity, EboBirthday.class);
        activity.finish();
        activity.startActivity(intent);
    }

    @Override
    public void makeDonation(Activity activity) {
        Intent intent = BirthdayHelper.newEmailIntent(activity, "support@birthdays.example");

        // Only the body text is added here, and the rest of the email intent comes from
        // newEmailIntent.
        intent.putExtra(Intent.EXTRA_TEXT, "I am trying to donate, but donations are not supported on my device. What can I do?");
        activity.startActivity(intent);
    }

    @Override
    public void editDatesByContact(Activity activity, String lookupKey) {
        Uri contactUri = contactsInterface.getUriFromPersonLookupKey(activity, lookupKey);

        Intent intent = new Intent("com.galnorio.ebobirthday.EditDates.EDIT", contactUri);
        ContactsBirthdayInterface.fixIntentType(activity, preferenceInterface, intent);

        activity.startActivity(intent);
    }

    @Override
    public void editEntryById(Activity activity, long id) {
        // Appends the row id as a path segment, so for example id 42 gives CONTENT_URI/42.
        Uri uri = ContentUris.withAppendedId(EboBirthdayProvider.Birthdays.CONTENT_URI, id);
        Intent intent = new Intent(Intent.ACTION_EDIT, uri);
        activity.startActivity(intent);
    }
}
