/*
 * Opens the screen for editing a person's dates and hosts the editing fragment. The fragment gets
 * a contact lookup key and an entry id, both worked out from the launching intent. The id comes
 * from the app's own data URI. The key comes from an extra or from a contacts data URI. If a
 * lookup key extra is given but contacts permission is missing, the activity finishes before any
 * layout is set.
 */
package com.galnorio.ebobirthday.activity;

import android.content.ContentUris;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;

import androidx.appcompat.widget.Toolbar;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebobirthday.theme.ThemeUtils;
import com.galnorio.ebobirthday.view.EditDatesNewFragment;
import com.galnorio.ebocore.Strings;
import com.galnorio.ebocore.permissions.Permission;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.preferences.PreferenceInterface;

import javax.inject.Inject;

public class EditDatesNewActivity extends Hilt_EditDatesNewActivity {
    /**
     * Intent extra holding a contact lookup key. When it is present, the data URI is never used to
     * find a key, and the id stays 0.
     */
    public static final String EXTRA_PERSON_LOOKUP_KEY = "person_lookup_key";

    /**
     * Injected fields are package-private so the members injector in this package can assign them
     * directly.
     */
    @Inject ContactsInterface contactsInterface;
    @Inject @StorageModule.MainDatabase DataProvider birthdayStore;
    @Inject PermissionHandler permissionHandler;
    @Inject PreferenceInterface preferenceInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeUtils.setLocalStyle(this, preferenceInterface);

        long id = 0;

        String personLookupKey = getIntent().getStringExtra(EXTRA_PERSON_LOOKUP_KEY);

        if (Strings.isEmpty(personLookupKey)) {
            // An ACTION_INSERT intent keeps id 0 even with an app URI. Otherwise the last path
            // segment becomes the id, e.g. a URI ending in /42 yields 42.
            if (isAppAuthority() && !isNewEntryAction())
                id = ContentUris.parseId(getIntent().getData());
        } else {
            if (!permissionHandler.hasPermission(this, Permission.CONTACTS)) {
                finish();
                return;
            }
        }

        // Only a null key falls back to the data URI; an empty string from the extra is passed on
        // unchanged.
        if (personLookupKey == null)
            personLookupKey = getPersonLookupKeyFromIntent();

        setContentView(R.layout.activity_edit_dates_new);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // On recreation the fragment manager restores the existing fragment, so adding one here
        // again would duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, EditDatesNewFragment.newInstance(personLookupKey, id))
                    .commit();
        }
    }

    private boolean isAppAuthority() {
        if (getIntent().getData() == null)
            return false;

        return "com.galnorio.ebobirthday".equals(getIntent().getData().getAuthority());
    }

    private boolean isNewEntryAction() {
        return Intent.ACTION_INSERT.equals(getIntent().getAction());
    }

    private int getEditEntryGroupId() {
        final long id = ContentUris.parseId(getIntent().getData());
        BirthdayEntry entry = birthdayStore.getEntryById(this, id);

        if (entry == null)
            return 0;

        return entry.personGroup();
    }

    private String getPersonLookupKeyFromIntent() {
        if (getIntent().getData() == null)
            return null;

        if (!permissionHandler.hasPermission(this, Permission.CONTACTS))
            return null;

        // Are we editing an existing contact?
        if (!getIntent().getData().getAuthority().equals(
                ContactsContract.Contacts.CONTENT_URI.getAuthority()))
            return null;

        final int index = getIntent().getDataString().lastIndexOf('/');
        if (index == -1)
            return null;

        return getIntent().getDataString().substring(index + 1);
    }
}
