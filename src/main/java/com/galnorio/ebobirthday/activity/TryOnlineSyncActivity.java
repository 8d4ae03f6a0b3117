package com.galnorio.ebobirthday.activity;

import android.content.Intent;
import android.os.Bundle;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.config.BirthdayRemoteConfig;
import com.galnorio.ebobirthday.storage.BirthdayDomain;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import javax.inject.Inject;

/**
 * Turns online sync on for this user: from now on the drawer offers to sync and the settings no
 * longer offer to try it. A user whose data is still local is then offered to start syncing.
 */
public class TryOnlineSyncActivity extends Hilt_TryOnlineSyncActivity {
    @Inject
    BirthdayRemoteConfig remoteConfig;

    @Inject
    BirthdayDomain domain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        remoteConfig.setEnableFirebase();

        if (!domain.isLocalUser()) {
            finish();
            return;
        }

        new MaterialAlertDialogBuilder(this)
            .setMessage(R.string.online_sync_enabled)
            .setPositiveButton(R.string.start_syncing_data, (dialog, which) -> {
                finish();
                startActivity(new Intent(this, StartSyncingActivity.class));
            })
            .setNegativeButton(R.string.nothanks, (dialog, which) -> finish())
            .setOnCancelListener(dialog -> finish())
            .create()
            .show();
    }
}
