/*
 * Sets out the permission contract: one-shot and live grant checks, a stored grant preference for
 * each permission, and a request flow. For that flow, the activity must pass its own system result
 * back through onRequestPermissionsResult. Each GrantState carries the integer that gets
 * persisted.
 */
package com.galnorio.ebocore.permissions;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LiveData;

public interface PermissionHandler {
    enum GrantState {
        /**
         * The stored integers are -1, 0 and 1. PermissionHandlerImpl maps a stored value that
         * matches none of them back to PENDING.
         */
        DENIED(-1),
        PENDING(0),
        GRANTED(1);

        private final int preferenceValue;

        GrantState(int preferenceValue) {
            this.preferenceValue = preferenceValue;
        }

        public int getPreferenceValue() {
            return preferenceValue;
        }
    }

    boolean hasPermission(Context context, Permission permission);

    GrantState getPermissionPreference(Context context, Permission permission);

    void setPermissionPreference(Context context, Permission permission, GrantState grantState);

    GrantState getGrantState(Context context, Permission permission);

    LiveData<GrantState> getLiveGrantState(Context context, Permission permission);

    // Request a permission; the request's callbacks are run once it is granted or denied.
    void request(Activity activity, PermissionRequest permissionRequest);

    @SuppressWarnings("EmptyMethod")
    void onRequestPermissionsResult(Activity activity, int requestCode, String permissions[], int[] grantResults);
}
