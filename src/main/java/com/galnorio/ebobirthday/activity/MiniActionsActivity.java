/*
 * Performs a single log action chosen by the launching intent's action: it mails the log file for
 * ACTION_SEND_LOG and deletes it for ACTION_DELETE_LOG, then finishes. Any other or missing action
 * only applies the theme before finishing.
 */
package com.galnorio.ebobirthday.activity;

import android.content.Intent;
import android.os.Bundle;

import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.theme.ThemeUtils;
import com.galnorio.ebocore.preferences.PreferenceInterface;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint
/**
 * This activity does not show up. It is used to do actions quickly from anywhere.
 */
public class MiniActionsActivity extends Hilt_MiniActionsActivity {
    public static final String ACTION_SEND_LOG = "com.galnorio.ebobirthday.ACTION_SEND_LOG";
    public static final String ACTION_DELETE_LOG = "com.galnorio.ebobirthday.ACTION_DELETE_LOG";

    @Inject
    PreferenceInterface preferenceInterface;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // preferenceInterface is injected by the Hilt base class, so it must not be read before
        // super.onCreate.
        super.onCreate(savedInstanceState);

        ThemeUtils.setLocalStyle(this, preferenceInterface);

        Intent intent = getIntent();
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals(ACTION_SEND_LOG)) {
                FileLogger.mailLogFile(this);
            } else if (intent.getAction().equals(ACTION_DELETE_LOG)) {
                FileLogger.deleteLogFile();
            }
        }

        // Reached on every path, so the activity closes within the same onCreate call.
        finish();

    }
}
