/*
 * Lets the user choose between signing in with Google for online storage and staying offline.
 * onCreate builds a LoginManager from the injected domain, wires each button to signIn with its
 * connection type, and starts the manager with the launch intent; onDestroy stops it. As the
 * LoginInterface, the activity receives progress and error callbacks and shows them in its layout.
 * Activity results go to the domain first.
 */
package com.galnorio.ebobirthday.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.ViewModelProvider;
import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.databinding.ActivityPickDataStorageBinding;
import com.galnorio.ebobirthday.storage.BirthdayDomain;
import com.galnorio.ebobirthday.viewmodel.PickDataStorageActivityViewModel;
import com.galnorio.storage.LoginInterface;
import com.galnorio.storage.LoginManager;
import com.galnorio.storage.domain.Domain;
import com.google.android.gms.common.SignInButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import javax.inject.Inject;

public class PickDataStorageActivity extends Hilt_PickDataStorageActivity implements LoginInterface {
    private PickDataStorageActivityViewModel viewModel;
    private ActivityPickDataStorageBinding binding;
    private LoginManager loginManager;
    private ActivityResultLauncher<Intent> activityResultLauncher;

    @Inject
    BirthdayDomain domain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityPickDataStorageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        viewModel = new ViewModelProvider(this).get(PickDataStorageActivityViewModel.class);

        // The user subdomain supplies the activity launcher. The manager is built before the
        // listeners below, which call into it.
        loginManager = new LoginManager(this, domain.getSubDomain(Domain.IdDomain.USER).createActivityLauncher(this), domain,
            this);

        binding.signInButton.setSize(SignInButton.SIZE_WIDE);
        binding.signInButton.setOnClickListener(this::loginFirebase);
        binding.storageStayOffline.setOnClickListener(this::stayOffline);
        // Started only after the layout and both listeners are in place, so any progress or error
        // callback it triggers finds binding ready.
        loginManager.start(this, getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with start in onCreate, releasing what the manager set up for this activity.
        loginManager.stop(this);
    }

    @Override
    protected void onActivityResult(
        int requestCode, int resultCode, Intent intent) {
        // The domain gets the first chance to consume the result, and the default handling runs
        // only when the domain returns false.
        if (!domain.onActivityResult(this, requestCode, resultCode, intent)) {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void showProgress(boolean showProgress) {
        ConstraintSet set = new ConstraintSet();
        // Copies constraints from one of two layouts: the loading variant while progress is shown,
        // the normal one otherwise. The views themselves stay the same.
        set.clone(this, showProgress ? R.layout.activity_pick_data_storage_loading : R.layout.activity_pick_data_storage);
        ChangeBounds bounds = new ChangeBounds();
        // Accelerates into the loading layout and decelerates back out, each over 400 ms.
        bounds.setInterpolator(showProgress ? new AccelerateInterpolator(1) : new DecelerateInterpolator(1));
        bounds.setDuration(400);
        // Must come before applyTo so the constraint change is animated instead of jumping.
        TransitionManager.beginDelayedTransition(binding.loginUi, bounds);
        set.applyTo(binding.loginUi);
    }

    @Override
    public void showError(String errorMsg) {
        // Replaces whatever error text was shown before.
        binding.errorMessage.setText(errorMsg);
    }

    @Override
    public void showErrorDialog(String errorTitle) {
        // The OK button only closes the dialog, and the activity stays on this screen.
        new MaterialAlertDialogBuilder(this)
            .setMessage(errorTitle)
            .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                // Ignore
            })
            .create()
            .show();
    }

    private void loginFirebase(View view) {
        loginManager.signIn(Domain.ConnectionType.FIREBASE_GOOGLE);
    }

    private void stayOffline(View view) {
        loginManager.signIn(Domain.ConnectionType.SQL_LOCAL);
    }
}
