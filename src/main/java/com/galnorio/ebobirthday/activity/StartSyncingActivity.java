package com.galnorio.ebobirthday.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.galnorio.ebobirthday.databinding.ActivityStartSyncingBinding;
import com.galnorio.ebobirthday.model.BirthdayStore;
import com.galnorio.ebobirthday.storage.BirthdayDomain;
import com.galnorio.ebobirthday.storage.FirebaseGoogle;
import com.galnorio.ebocore.Strings;
import com.galnorio.storage.domain.ConnectionInfo;
import com.galnorio.storage.domain.Domain;
import com.galnorio.storage.domain.LoginState;
import com.google.android.gms.common.SignInButton;

import javax.inject.Inject;

/**
 * Starts syncing online. The user signs in with Google into a Firebase connection held by the
 * TEMPORARY sub-domain; once it is logged in, MigrateOnlineActivity moves the local data there and
 * makes it the user's connection.
 */
public class StartSyncingActivity extends Hilt_StartSyncingActivity {
    /**
     * The Firebase instance the connection logs in as. It becomes the user's connection once the
     * data has moved, so it takes the user's instance name.
     */
    private static final String INSTANCE_ID = "user";

    @Inject
    BirthdayDomain domain;

    @Inject
    FirebaseGoogle.Factory firebaseFactory;

    private ActivityStartSyncingBinding binding;
    private ActivityResultLauncher<Intent> activityResultLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityStartSyncingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // A connection left from an earlier move that did not finish is dropped, so that only a
        // sign-in made here leads on to the move.
        if (savedInstanceState == null) {
            domain.getSubDomain(Domain.IdDomain.TEMPORARY).setConnectionInfo(null);
        }

        // Sign-in results go to the connection that the TEMPORARY sub-domain holds.
        activityResultLauncher =
                domain.getSubDomain(Domain.IdDomain.TEMPORARY).createActivityLauncher(this);
        domain.getSubDomain(Domain.IdDomain.TEMPORARY).getState().observe(this, this::onLoginStateChanged);

        binding.signInButton.setSize(SignInButton.SIZE_WIDE);
        binding.signInButton.setOnClickListener(this::signIn);
        binding.cancel.setOnClickListener(view -> finish());
    }

    private void signIn(View view) {
        ConnectionInfo<BirthdayStore> connection = firebaseFactory.createDefaultInstance();
        domain.getSubDomain(Domain.IdDomain.TEMPORARY).setConnectionInfo(connection);
        connection.login(this, this, activityResultLauncher, true, INSTANCE_ID);
    }

    private void onLoginStateChanged(LoginState loginState) {
        boolean loggingIn = loginState.state() == LoginState.State.LOGGING_IN;
        binding.progress.setVisibility(loggingIn ? View.VISIBLE : View.GONE);
        binding.signInButton.setVisibility(loggingIn ? View.GONE : View.VISIBLE);
        binding.errorMessage.setText(Strings.toNotNull(loginState.error()));

        if (loginState.state() == LoginState.State.LOGGED_IN) {
            finish();
            startActivity(new Intent(this, MigrateOnlineActivity.class));
        }
    }
}
