/*
 * Describes one permission request: the primary permission used for checks, the array actually
 * requested, and two optional dialog string IDs where 0 means none. It also holds a mutable denial
 * time. The rationale preference key is derived from rationaleId.
 */
package com.galnorio.ebocore.permissions;

import java.util.Locale;

public class RequestGroup {
    /**
     * A format pattern: rationaleId 42 gives perm_rationale_shown_42. Groups sharing a rationale
     * ID, including 0, therefore share one flag.
     */
    private static final String RATIONALE_PREFS_PREFIX = "perm_rationale_shown_%d";

    private final String permission;
    private final String permissions[];
    private final int rationaleId;
    private final int postRationaleId;
    private long lastDenial;

    public RequestGroup(String permission, String permissions[], int rationaleId) {
        this(permission, permissions, rationaleId, 0);
    }

    public RequestGroup(String permission,
                        String permissions[], int rationaleId, int postRationaleId) {
        this.permission = permission;
        this.permissions = permissions;
        this.rationaleId = rationaleId;
        this.postRationaleId = postRationaleId;
        lastDenial = 0;
    }

    public RequestGroup(String permission, String permissions[]) {
        this(permission, permissions, 0, 0);
    }

    /**
     * Zero clears any blackout time stored through setLastDenial.
     */
    public void resetBlackout() {
        lastDenial = 0;
    }

    public String getRationalePrefsString() {
        return String.format(Locale.US, RATIONALE_PREFS_PREFIX, rationaleId);
    }

    public String getPermission() {
        return permission;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public int getRationaleId() {
        return rationaleId;
    }

    public int getPostRationaleId() {
        return postRationaleId;
    }

    public long getLastDenial() {
        return lastDenial;
    }

    public void setLastDenial(long lastDenial) {
        this.lastDenial = lastDenial;
    }
}
