/*
 * Reports whether the running app's own package has the external-storage install flag in its
 * ApplicationInfo, read through PackageManager. If the lookup throws, the exception is logged and
 * the answer is false.
 */
package com.galnorio.ebocore.storage;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class InstallLocation {
    private static final String TAG = "EboInstallLoc";

    public static boolean isInstalledToSd(Context context) {
        // Stays false unless the flag is found, so any failed lookup returns false.
        boolean ret = false;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
                ret = true;
            }
        }
        catch (Exception e) {
            Log.e(TAG, "Can't check for SD installation", e);
        }
        return ret;
    }
}
