/*
 * Offline auth handler. On each call, login at once publishes OFFLINE_ONLY for the fixed account
 * "localUser", with no network call or activity, and ignores all its parameters. Logout and revoke
 * do nothing. getAuthTypeId returns this handler's constant.
 */
package com.galnorio.storage.domain;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

/**
 * Auth handler which keeps us offline.
 */
public class FirebaseLocalAuthHandler extends FirebaseAuthHandler {

    // A String constant uniquely identifying this auth type for serialization
    public static final String IDENTIFIER = "FirebaseLocalAuth";

    public FirebaseLocalAuthHandler(Application application, JSONObject connectionInfo) {
        super(application, connectionInfo);
    }

    @Override
    public void login(final Context context, final FragmentActivity fragmentActivity, final ActivityResultLauncher<Intent> activityResultLauncher, final FirebaseLoginData ld) {
        // Not going online
        setAuthData(FirebaseAuthData.builder().
                state(FirebaseAuthData.State.OFFLINE_ONLY).
                accountId("localUser").
                displayName("Local User").
                build());
    }

    /**
     * Publishes nothing, whereas the Google handler publishes NOT_AUTHENTICATED on logout.
     */
    @Override
    public void logout(final Context context, final FirebaseLoginData ld) {
    }

    @Override
    public void revokeAccess(final FragmentActivity fragmentActivity) {
    }

    @Override
    public String getAuthTypeId() {
        return IDENTIFIER;
    }


}
