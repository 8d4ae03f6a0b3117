/*
 * Robolectric tests of the contacts permission question shown on a fresh install. startFresh
 * denies both contacts permissions, launches the main screen and takes the intent it starts, which
 * must be RequestPermissionActivity. stored reads back the grant state the question saved in
 * preferences. Each test answers the question, then checks the stored state, that the question
 * finishes, and that it restarts the main screen.
 */
package com.galnorio.ebobirthday.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.galnorio.ebobirthday.EboBirthday;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.TestApp;
import com.galnorio.ebocore.permissions.Permission;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.permissions.PermissionHandlerImpl;
import com.galnorio.ebocore.preferences.PreferenceInterfaceAndroid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RequestPermissionActivityTest {
    /**
     * Read and write are denied and granted together, so the tests treat contacts access as one
     * permission.
     */
    private static final String[] CONTACTS = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

    /** A fresh install: the launcher sends the user to the contacts question first. */
    private static RequestPermissionActivity startFresh(Application app) throws Exception {
        TestApp.start();
        // Denied before the main screen is created, so its startup finds no contacts access and
        // redirects.
        shadowOf(app).denyPermissions(CONTACTS);
        Robolectric.buildActivity(EboBirthday.class).setup();
        // Runs the main screen's queued work so the redirect intent gets recorded.
        TestApp.settle();
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(RequestPermissionActivity.class.getName(), ask.getComponent().getClassName());
        return Robolectric.buildActivity(RequestPermissionActivity.class, ask).setup().get();
    }

    private static PermissionHandler.GrantState stored(Application app) {
        // A new handler over the app's preferences on each call, so it sees whatever the activity
        // saved.
        return new PermissionHandlerImpl(new PreferenceInterfaceAndroid(app))
                .getPermissionPreference(app, Permission.CONTACTS);
    }

    @Test
    public void allowingRecordsTheGrantAndReturnsToTheList() throws Exception {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        RequestPermissionActivity ask = startFresh(app);
        ask.findViewById(R.id.allow_contacts).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        // Allowing triggers a system request whose first permission is contacts read.
        assertEquals(Manifest.permission.READ_CONTACTS, request.requestedPermissions[0]);
        // The shadow grants before the result is delivered, so any permission check made while
        // handling it agrees with the granted codes.
        shadowOf(app).grantPermissions(CONTACTS);
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        assertEquals(PermissionHandler.GrantState.GRANTED, stored(app));
        assertTrue(ask.isFinishing());
        assertEquals(EboBirthday.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingRecordsItReturnsToTheListAndIsNotAskedAgain() throws Exception {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        RequestPermissionActivity ask = startFresh(app);
        ask.findViewById(R.id.deny_contacts).performClick();

        assertEquals(PermissionHandler.GrantState.DENIED, stored(app));
        assertTrue(ask.isFinishing());
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(EboBirthday.class.getName(), back.getComponent().getClassName());
        // Relaunching the main screen with the returned intent must start nothing, because the
        // refusal is remembered.
        Robolectric.buildActivity(EboBirthday.class, back).setup();
        TestApp.settle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
