/*
 * Requests permissions from static code, grouped by RequestGroup. getPermission checks the group's
 * primary permission and may show a rationale dialog once. makeRequest then assigns a rolling
 * request code and stores the callback in a static map. The host must forward the system result to
 * onRequestPermissionsResult, which removes the entry and then calls onGranted or onDenied. On
 * denial it may instead show a dialog that can ask again. Declining a rationale is stored in
 * preferences so that dialog is skipped afterwards.
 */
package com.galnorio.ebocore.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebologger.EboLogger;

public class Permissions {
    @SuppressWarnings({"WeakerAccess", "SameParameterValue"})
    public interface OnPermissionResult {
        void onDenied();

        void onGranted();
    }

    /**
     * Pairs a caller's callback with its group, so the result handler can reach both from the
     * request code alone.
     */
    private static class Request {
        private final OnPermissionResult onPermissionResult;
        private final RequestGroup requestGroup;

        public Request(OnPermissionResult onPermissionResult, RequestGroup requestGroup) {
            this.onPermissionResult = onPermissionResult;
            this.requestGroup = requestGroup;
        }

        public OnPermissionResult getOnPermissionResult() {
            return onPermissionResult;
        }

        public RequestGroup getRequestGroup() {
            return requestGroup;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    // Class
    //
    ///////////////////////////////////////////////////////////////////////////

    private static final long DENIAL_BLACKOUT_TIME = 5000;
    private static final int SDKVER_MARSHMALLOW = 23;
    /**
     * Starts at 100, advances with each makeRequest, and is shared by every caller in the process.
     */
    private static int smNextRequestCode = 100;

    /**
     * Static, so entries outlive the activity that made them; an entry is removed only when its
     * result arrives.
     */
    private static final SparseArray<Request> smOpenRequests = new SparseArray<>();
    private static final EboLogger logger = EboLogger.get();

    ///////////////////////////////////////////////////////////////////////////
    //
    // Permission Checks
    //
    ///////////////////////////////////////////////////////////////////////////

    public static boolean disableIfNotAllowed(
            Context context, PreferenceInterface pi, RequestGroup rg, String prefsKey) {
        // Checks only the primary permission, with no API level shortcut. A missing permission
        // also writes false under prefsKey.
        int result = ContextCompat.checkSelfPermission(context, rg.getPermission());
        if (result != PackageManager.PERMISSION_GRANTED) {
            pi.setBoolean(prefsKey, false);
            return false;
        } else {
            return true;
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT < SDKVER_MARSHMALLOW) {
            return true;
        }

        int result = ContextCompat.checkSelfPermission(context, permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public static void getPermission(Activity activity, PreferenceInterface pi,
                                     RequestGroup rg, OnPermissionResult onPermissionResult) {
        // Older platforms grant at install time, so the callback runs at once.
        if (Build.VERSION.SDK_INT < SDKVER_MARSHMALLOW) {
            logger.verbose().log("Pre-Marshmallow: Permission granted");
            onPermissionResult.onGranted();
            return;
        }

        int result = ContextCompat.checkSelfPermission(activity, rg.getPermission());
        if (result != PackageManager.PERMISSION_GRANTED) {
            logger.info().log("Missing permission %s", rg.getPermission());

            // The rationale path is taken only when the system says to show one and the group has
            // a rationale string; a rationaleId of 0 requests directly.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    activity, rg.getPermission()) && rg.getRationaleId() != 0) {
                final String rationalePrefsString = rg.getRationalePrefsString();
                boolean shownRationale = pi.getBoolean(rationalePrefsString, false);
                // The flag is set only when the user answers no, so after each yes and a further
                // denial the dialog can appear again.
                if (!shownRationale) {
                    logger.verbose().log("Need to show rationale for %s", rg.getPermission());

                    // Need to run this on the GUI thread.
                    activity.runOnUiThread(() ->
                            new AlertDialog.Builder(activity)
                                    .setMessage(rg.getRationaleId())
                                    .setPositiveButton(android.R.string.yes,
                                            (dialogInterface, i) ->
                                                    makeRequest(activity, rg, onPermissionResult))
                                    .setNegativeButton(android.R.string.no,
                                            (dialogInterface, i) -> {
                                                // Declining skips the system request and reports
                                                // denial at once.
                                                pi.setBoolean(rationalePrefsString, true);
                                                onPermissionResult.onDenied();
                                            }).create().show());
                } else {
                    makeRequest(activity, rg, onPermissionResult);
                }
            } else {
                makeRequest(activity, rg, onPermissionResult);
            }
        } else {
            logger.verbose().log("Already had permission for %s", rg.getPermission());
            onPermissionResult.onGranted();
        }
    }

    private static void makeRequest(Activity activity, RequestGroup rg,
                                    OnPermissionResult onPermissionResult) {
        logger.info().log("Making permission request for " + rg.getPermission());

        // Request codes wrap around within the lowest byte.
        int requestCode = smNextRequestCode;
        // For example, 255 becomes (255 + 1) & 0xff = 0, so after the first pass codes cycle
        // through 0 to 255. An unanswered old entry sharing a code is overwritten by put.
        smNextRequestCode = (smNextRequestCode + 1) & 0xff;
        Request request = new Request(onPermissionResult, rg);
        smOpenRequests.put(requestCode, request);

        ActivityCompat.requestPermissions(activity, rg.getPermissions(), requestCode);
    }

    // Simple version
    public static boolean makeSimpleRequest(Fragment f, String permission, int requestCode) {
        // The result goes to the fragment's own callback and is not stored in smOpenRequests, so
        // the caller must match requestCode itself.
        if (hasPermission(f.getActivity(), permission)) {
            logger.verbose().log("Already had permission %s", permission);
            return true;
        }

        logger.info().log("Making simple permission request for %s, request=%d", permission, requestCode);
        f.requestPermissions(new String[]{permission}, requestCode);
        return false;
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    // Handle Permission Requests
    //
    ///////////////////////////////////////////////////////////////////////////

    public static boolean werePermissionsGranted(int[] grantResults) {
        // Only the first entry counts. An empty array, which the platform delivers when a request
        // is interrupted, counts as denied.
        return grantResults.length > 0 &&
                (grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }

    public static void onRequestPermissionsResult(Fragment f,
                                                  PreferenceInterface pi, int requestCode,
                                                  String permissions[],
                                                  int[] grantResults) {
        // Delegates using the fragment's host activity as the dialog context.
        Permissions.onRequestPermissionsResult(f.getActivity(), pi, requestCode, permissions, grantResults);
    }

    public static void onRequestPermissionsResult(Activity activity,
                                                  PreferenceInterface pi, int requestCode,
                                                  String permissions[], int[] grantResults) {
        // Used only for the log line; a null or empty array logs "(none)".
        String firstPermission = (permissions != null && permissions.length > 0) ? permissions[0] : "(none)";

        logger.info().log("Received permission request result for %d, perm=%s", requestCode, firstPermission);

        Request request = smOpenRequests.get(requestCode);
        if (request == null) {
            logger.error().log("No registered request for code %d", requestCode);
            return;
        }
        // Removed before any callback runs, so a retry through makeRequest stores a fresh entry
        // under a new code.
        smOpenRequests.remove(requestCode);

        final RequestGroup requestGroup = request.getRequestGroup();
        OnPermissionResult onPermissionResult = request.getOnPermissionResult();

        // Obtain the results.
        if (werePermissionsGranted(grantResults)) {
            logger.info().log("Granted");
            onPermissionResult.onGranted();
        } else {
            logger.info().log("Denied");

            // Post-request dialog, in which we ask again.
            if (requestGroup.getPostRationaleId() != 0) {
                new AlertDialog.Builder(activity)
                        .setMessage(requestGroup.getPostRationaleId())
                        .setPositiveButton(android.R.string.yes, (dialogInterface, i) ->
                                makeRequest(activity, requestGroup, onPermissionResult))
                        .setNegativeButton(android.R.string.no, (dialogInterface, i) -> {
                            String rationalePrefsString = requestGroup.getRationalePrefsString();
                            pi.setBoolean(rationalePrefsString, true);
                            onPermissionResult.onDenied();
                        }).create().show();

                return;
            }

            // Stores a time 5000 ms after the denial rather than the denial itself; a denial at
            // 1000000 stores 1005000.
            requestGroup.setLastDenial(System.currentTimeMillis() + DENIAL_BLACKOUT_TIME);
            onPermissionResult.onDenied();
        }
    }
}
