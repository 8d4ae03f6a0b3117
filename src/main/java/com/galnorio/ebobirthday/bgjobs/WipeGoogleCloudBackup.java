/*
 * Activity that shows one confirmation dialog as soon as it starts. Confirming sets the wipe flag
 * through the backup agent, which schedules a backup pass that deletes the stored data.
 * Confirming, cancelling and dismissing the dialog all finish the activity, so nothing stays on
 * screen after a choice. The theme is applied from the injected preferences before the dialog is
 * shown.
 */
package com.galnorio.ebobirthday.bgjobs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.theme.ThemeUtils;
import com.galnorio.ebocore.preferences.PreferenceInterface;

import javax.inject.Inject;

public class WipeGoogleCloudBackup extends Hilt_WipeGoogleCloudBackup {
    /**
     * Passed to showDialog, which calls onCreateDialog with it the first time.
     */
    private static final int DIALOG_ID = 1;  // There's just one dialog.

    @Inject
    PreferenceInterface preferenceInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the correct theme before anything is done.
        ThemeUtils.setLocalStyle(this, preferenceInterface);

        // The dialog is the activity's only content.
        showDialog(DIALOG_ID);
    }

    @Override
    public Dialog onCreateDialog(int id) {
        AlertDialog.Builder dialog;

        // There's just one type of dialog.
        dialog = new AlertDialog.Builder(this);
        dialog.setMessage(R.string.wipe_google_cloud_backup_note)
            .setPositiveButton(R.string.okay,
                    (dialog1, which) -> {
                        // This only sets the flag and notifies BackupManager; the deletion itself
                        // happens later, when the backup service runs onBackup.
                        EboBirthdayBackupAgent.requestWipe(this, preferenceInterface);

                        finish();
                    })
                .setNegativeButton(R.string.cancel, (dialog1, which) -> {
                            finish();
                        }
                )
                .setOnCancelListener(dialog1 -> finish());

        return dialog.create();
    }
}
