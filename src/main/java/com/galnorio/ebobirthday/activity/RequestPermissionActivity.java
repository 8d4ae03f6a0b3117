/*
 * Full-screen prompt for the contacts permission. A RequestContactPermissionView reports either a
 * grant or a denial. Either way the outcome is saved through PermissionHandler, the activity
 * finishes, and the Intent passed in the return_intent extra, if there is one, is started.
 */
package com.galnorio.ebobirthday.activity;

import android.content.Intent;
import android.os.Bundle;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.view.RequestContactPermissionView;
import com.galnorio.ebocore.permissions.Permission;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.preferences.PreferenceInterface;

import javax.inject.Inject;

public class RequestPermissionActivity extends Hilt_RequestPermissionActivity {
    /**
     * Extra key under which callers put the Intent to start once the user has answered.
     */
    public static final String INTENT_RETURN_INTENT = "return_intent";

    @Inject PermissionHandler permissionHandler;
    @Inject PreferenceInterface preferenceInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.FullScreen);
        setContentView(R.layout.request_contact_permission);
        RequestContactPermissionView requestContactPermissionView =
                findViewById(R.id.request_permission);
        requestContactPermissionView.setOnPermissionGranted(this::onGranted);
        requestContactPermissionView.setOnPermissionDenied(this::onDenied);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results after the framework's own processing, so the handler sees every result
        // this activity receives.
        permissionHandler.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void onGranted() {
        this.permissionHandler.setPermissionPreference(this, Permission.CONTACTS,
                PermissionHandler.GrantState.GRANTED);
        // The launching intent is read before finish. finish only schedules closing, so
        // startActivity still works afterwards.
        Intent intent = getIntent();
        finish();
        callReturnIntent(intent);
    }

    private void onDenied() {
        this.permissionHandler.setPermissionPreference(this, Permission.CONTACTS,
                PermissionHandler.GrantState.DENIED);
        Intent intent = getIntent();
        finish();
        callReturnIntent(intent);
    }

    private void callReturnIntent(Intent intent) {
        // getParcelableExtra returns null when the extra is missing, and in that case nothing is
        // started.
        Intent returnIntent = (Intent) intent.getParcelableExtra(INTENT_RETURN_INTENT);

        if (returnIntent != null) {
            startActivity(returnIntent);
        }
    }
}
