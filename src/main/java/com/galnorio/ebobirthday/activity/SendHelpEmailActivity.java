package com.galnorio.ebobirthday.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.galnorio.ebobirthday.BirthdayHelper;
import com.galnorio.ebobirthday.BuildConfig;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.view.presentation.TroubleshooterOverlayPresentation;

/**
 * Composes an e-mail to support and closes. The body names the app's version and, once the
 * troubleshooter has been used, the question the user last opened in it.
 */
public class SendHelpEmailActivity extends AppCompatActivity {
    /** The support address, the one RedirectorImpl writes to. */
    static final String SUPPORT_ADDRESS = "support@birthdays.example";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String body = getString(R.string.help_email_version,
                BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE);

        // -1 until the troubleshooter has been used.
        int question = PreferenceManager.getDefaultSharedPreferences(this).getInt(
                TroubleshooterOverlayPresentation.PREFS_TROUBLESHOOTER_ACTIVE_QUESTION, -1);
        if (question >= 0) {
            body += "\n" + getString(R.string.help_email_troubleshooter_question,
                    getString(TroubleshooterOverlayPresentation.QUESTIONS[question].getQuestion()));
        }

        Intent intent = BirthdayHelper.newEmailIntent(this, SUPPORT_ADDRESS);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        startActivity(intent);
        finish();
    }
}
