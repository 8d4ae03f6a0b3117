/*
 * Test double for the permission handler that answers permission checks from an in-memory map
 * rather than the device, so a test grants or denies each permission with setGrantState before the
 * code under test calls hasPermission.
 */
package com.galnorio.ebocore.permissions.testing;

import android.content.Context;

import com.galnorio.ebocore.permissions.Permission;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.permissions.PermissionHandlerImpl;
import com.galnorio.ebocore.preferences.PreferenceInterface;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FakePermissionHandler extends PermissionHandlerImpl {

    /**
     * A permission never set has no entry, so get returns null and hasPermission reports it as not
     * granted.
     */
    private final HashMap<Permission, PermissionHandler.GrantState> grantStates = new HashMap<>();

    @Inject
    public FakePermissionHandler(PreferenceInterface preferenceInterface) {
        super(preferenceInterface);
    }

    @Override
    public boolean hasPermission(Context context, Permission permission) {
        return grantStates.get(permission) == PermissionHandler.GrantState.GRANTED;
    }

    public void setGrantState(Permission permission, PermissionHandler.GrantState grantState) {
        grantStates.put(permission, grantState);
    }
}
