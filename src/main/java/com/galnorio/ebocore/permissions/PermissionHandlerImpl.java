/*
 * Implements PermissionHandler as one injected instance with two pieces of shared state. The first
 * holds requests awaiting a system result, keyed by the Permission ordinal used as the request
 * code. The second holds one MutableLiveData per Permission, created lazily from the current grant
 * state. request either calls back at once or records the request and asks the system.
 * onRequestPermissionsResult then removes the record and updates the live state and callbacks.
 * Grant preferences are stored as integers through PreferenceInterface under keys such as
 * permission_request_contacts.
 */
package com.galnorio.ebocore.permissions;

import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galnorio.ebocore.R;
import com.galnorio.ebocore.preferences.PreferenceInterface;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PermissionHandlerImpl implements PermissionHandler {
    private static final String PREFS_KEY_PREFIX = "permission_request_";
    /**
     * API level 23. Below it, permissions are granted at install time, so hasPermission returns
     * true without checking.
     */
    private static final int SDKVER_MARSHMALLOW = 23;

    /**
     * Keyed by request code. A second request for the same permission before its result arrives
     * replaces the first, whose callbacks then never run.
     */
    private final Map<Integer, PermissionRequest> openRequests = new HashMap<>();
    /**
     * Updated with setValue, so result handling must run on the main thread.
     */
    private final EnumMap<Permission, MutableLiveData<GrantState>> grantStates =
            new EnumMap<>(Permission.class);
    private final PreferenceInterface preferenceInterface;

    @Inject
    public PermissionHandlerImpl(PreferenceInterface preferenceInterface) {
        this.preferenceInterface = preferenceInterface;
    }

    /**
     * Opens the system details page for this app, using a URI of the form package:<this app's
     * package name>.
     */
    private static void goToAppSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * For CONTACTS this gives permission_request_contacts.
     */
    private static String getPrefsKey(Permission permission) {
        return PREFS_KEY_PREFIX + permission.getPrefsKey();
    }

    /**
     * Scans every Permission for the one whose ordinal equals requestCode; a code that matches
     * none does nothing. Only the first grant result decides the outcome, so granting the read
     * permission but not the write one counts as granted.
     */
    private void handleRequestPermissionsResult(Activity activity,
                                                int requestCode, PermissionRequest req, int[] grantResults) {
        for (Permission permission : Permission.values()) {
            if (requestCode != permission.ordinal()) {
                continue;
            }

            // An empty result array falls through to the denial branches.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getOrCreateLiveGrantState(activity, permission).setValue(GrantState.GRANTED);
                req.handleGranted();
                return;
            }

            // If no rationale is offered after a denial, the user can only grant from settings.
            // The live state is left unchanged here, and the denial callback runs only if the user
            // declines the dialog; choosing settings runs no callback.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    permission.getPermission())) {
                // user has selected "do not ask again" -- offer to jump to app settings
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.perm_hard_denied)
                        .setPositiveButton(R.string.ok, (dialogInterface, i) -> goToAppSettings(activity))
                        .setNegativeButton(R.string.nothanks, (dialogInterface, i) -> req.handleDenial()).create().show();
            } else {
                // user has denied but can still be asked again
                getOrCreateLiveGrantState(activity, permission).setValue(GrantState.DENIED);
                req.handleDenial();
            }
        }
    }

    @Override
    public boolean hasPermission(Context context, Permission permission) {
        // Older platforms grant at install time, so there is nothing to check.
        if (Build.VERSION.SDK_INT < SDKVER_MARSHMALLOW) {
            return true;
        }

        int result = ContextCompat.checkSelfPermission(context, permission.getPermission());
        return result == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public GrantState getPermissionPreference(Context context, Permission permission) {
        // A missing key defaults to PENDING's value 0. A stored value matching no GrantState also
        // falls back to PENDING.
        int prefInt = preferenceInterface.getInt(getPrefsKey(permission),
                GrantState.PENDING.getPreferenceValue());
        for (GrantState grantState : GrantState.values()) {
            if (grantState.getPreferenceValue() == prefInt) {
                return grantState;
            }
        }

        return GrantState.PENDING;
    }

    @Override
    public void setPermissionPreference(Context context, Permission permission,
                                        GrantState grantState) {
        preferenceInterface.setInt(getPrefsKey(permission), grantState.getPreferenceValue());
    }

    @Override
    public GrantState getGrantState(Context context, Permission permission) {
        // The actual permission wins over the preference. DENIED is reported only when the
        // permission is missing and the stored preference says DENIED; every other case is
        // PENDING.
        if (hasPermission(context, permission)) {
            return GrantState.GRANTED;
        }

        if (getPermissionPreference(context, permission) == GrantState.DENIED) {
            return GrantState.DENIED;
        }

        return GrantState.PENDING;
    }

    @Override
    public LiveData<GrantState> getLiveGrantState(Context context, Permission permission) {
        return getOrCreateLiveGrantState(context, permission);
    }

    @Override
    public void request(Activity activity, PermissionRequest permissionRequest) {
        // An already-held permission calls handleGranted synchronously, without storing the
        // request.
        if (hasPermission(activity, permissionRequest.getPermission())) {
            permissionRequest.handleGranted();
        } else {
            // The ordinal is the request code: CALENDAR gives 1, which
            // handleRequestPermissionsResult maps back to the Permission.
            int code = permissionRequest.getPermission().ordinal();
            openRequests.put(code, permissionRequest);
            ActivityCompat.requestPermissions(activity,
                    permissionRequest.getPermission().getPermissions(),
                    code);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode,
                                           String[] permissions, int[] grantResults) {
        PermissionRequest permissionRequest = openRequests.get(requestCode);
        if (permissionRequest != null) {
            // Removed before handling, so a repeated callback for the same code is ignored. Codes
            // never stored here are dropped.
            openRequests.remove(requestCode);
            handleRequestPermissionsResult(activity, requestCode, permissionRequest, grantResults);
        }
    }

    private MutableLiveData<GrantState> getOrCreateLiveGrantState(
            Context context, Permission permission) {
        // The first access seeds the value from getGrantState with this context. Later calls
        // return the same object, which only the result handling in this class updates;
        // setPermissionPreference does not touch it.
        MutableLiveData<GrantState> grantState = grantStates.get(permission);
        if (grantState != null) {
            return grantState;
        }

        grantState = new MutableLiveData<>(getGrantState(context, permission));
        grantStates.put(permission, grantState);
        return grantState;
    }
}
