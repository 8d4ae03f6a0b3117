/*
 * Lists the permission groups the handler can request. Each constant pairs one permission used for
 * checks and rationale lookups with the full array passed to the system request, plus a key
 * fragment that builds its stored preference name. PermissionHandlerImpl uses the ordinal as the
 * request code, so reordering the constants changes those codes.
 */
package com.galnorio.ebocore.permissions;

import static android.Manifest.permission.READ_CALENDAR;
import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_CALENDAR;
import static android.Manifest.permission.WRITE_CONTACTS;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public enum Permission {
    CONTACTS(READ_CONTACTS,
            new String[]{READ_CONTACTS, WRITE_CONTACTS}, "contacts"),
    CALENDAR(READ_CALENDAR,
            new String[]{READ_CALENDAR, WRITE_CALENDAR}, "calendar"),
    EXTERNAL_STORAGE(READ_EXTERNAL_STORAGE,
            new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, "external_storage");

    /**
     * Checked on its own for grant status and rationale, while the read and write pair in
     * mPermissions is what actually gets requested.
     */
    private final String mPermission;
    private final String[] mPermissions;
    private final String mPrefsKey;

    Permission(String p, String[] ps, String key) {
        mPermission = p;
        mPermissions = ps;
        mPrefsKey = key;
    }

    public String getPermission() {
        return mPermission;
    }

    @SuppressWarnings("WeakerAccess")
    public String[] getPermissions() {
        return mPermissions;
    }

    public String getPrefsKey() {
        return mPrefsKey;
    }
}
