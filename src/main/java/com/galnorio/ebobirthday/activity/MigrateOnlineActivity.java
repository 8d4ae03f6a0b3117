/*
 * Shows a screen that moves the user's birthday data between offline and online storage, with the
 * work run by MigrateOnlineViewModel. The merge, overwrite and cancel buttons call into the view
 * model or close the screen. The view model's migration status is observed, and each update
 * re-renders the whole screen. CONFIRM_MERGE shows the choices, IN_PROGRESS shows a title and
 * progress bar, DONE shows a completion message and a thanks button, and ERROR leaves only cancel.
 * The isMigratingToOnline direction picks the texts and decides whether merging is offered at all.
 */
package com.galnorio.ebobirthday.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.activity.MigrateOnlineViewModel.MigrationStatus;
import com.galnorio.ebobirthday.databinding.ActivityMigrateOnlineBinding;
import com.galnorio.ebobirthday.storage.BirthdayDomain;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint
public class MigrateOnlineActivity extends Hilt_MigrateOnlineActivity {
    /**
     * Obtained through ViewModelProvider scoped to this activity, so the same instance and its
     * status survive configuration changes such as rotation.
     */
    private MigrateOnlineViewModel viewModel;

    /**
     * Left package-visible rather than private because the members injector assigns this field
     * directly.
     */
    @Inject
    BirthdayDomain domain;

    private ActivityMigrateOnlineBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before the observer is registered, because every status callback
        // writes to its views.
        binding = ActivityMigrateOnlineBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        viewModel = new ViewModelProvider(this).get(MigrateOnlineViewModel.class);
        // Because the observer is lifecycle-bound, LiveData redelivers the latest status when the
        // activity becomes active, so a recreated screen rebuilds from current state.
        viewModel.getMigrationStatus().observe(this, this::onMigrationStatusChanged);

        binding.merge.setOnClickListener(this::onMerge);
        binding.overwrite.setOnClickListener(this::onOverwrite);
        binding.cancel.setOnClickListener(this::onCancel);

        binding.thanks.setOnClickListener(view -> finish());
    }

    private void onMerge(View v) {
        viewModel.merge();
    }

    /**
     * Only the move to online asks for confirmation first, while the offline direction overwrites
     * immediately. The negative button's empty handler just lets the dialog dismiss.
     */
    private void onOverwrite(View v) {
        if (!viewModel.isMigratingToOnline()) {
            viewModel.overwrite();
            return;
        }

        new AlertDialog.Builder(this).setMessage(R.string.confirm_online_overwrite)
                .setPositiveButton(R.string.do_it, (dialog, which) -> viewModel.overwrite())
                .setNegativeButton(R.string.cancel, (dialog, which) -> {})
                .create().show();
    }

    private void onCancel(View v) {
        finish();
    }

    /**
     * Recomputes every view's visibility and text from scratch on each update, so no earlier state
     * leaks between statuses.
     */
    private void onMigrationStatusChanged(MigrationStatus migrationStatus) {
        if (migrationStatus == null)
            return;

        // For example, IN_PROGRESS shows the title and progress bar and hides thanks, while DONE
        // shows only thanks among these three.
        binding.title.setVisibility(migrationStatus.status() == MigrationStatus.Status.IN_PROGRESS ? View.VISIBLE : View.GONE);
        binding.progress.setVisibility(migrationStatus.status() == MigrationStatus.Status.IN_PROGRESS ? View.VISIBLE : View.GONE);
        binding.thanks.setVisibility(migrationStatus.status() == MigrationStatus.Status.DONE ? View.VISIBLE : View.GONE);

        // Direction is read from the view model on each update rather than cached, so texts always
        // match its current setting.
        boolean isOnline = viewModel.isMigratingToOnline();
        binding.title.setText(isOnline ? R.string.moving_your_data_online : R.string.moving_your_data_offline);
        binding.cancel.setText(isOnline ? R.string.cancel_stay_offline : R.string.cancel);
        binding.overwrite.setText(isOnline ? R.string.delete_and_overwrite : R.string.move_offline);

        // Merge is offered only when going online. Going offline shows overwrite labelled as move
        // offline, and the body names the source instead of the destination.
        if (migrationStatus.status() == MigrationStatus.Status.CONFIRM_MERGE) {
            binding.warning.setVisibility(View.VISIBLE);
            binding.body.setVisibility(View.VISIBLE);
            binding.merge.setVisibility(isOnline ? View.VISIBLE : View.GONE);
            binding.overwrite.setVisibility(View.VISIBLE);
            binding.cancel.setVisibility(View.VISIBLE);
            if (isOnline)
                binding.body.setText(getString(R.string.already_have_online_data, viewModel.getDestDisplayName()));
            else
                binding.body.setText(getString(R.string.confirm_going_offline, viewModel.getSourceDisplayName()));
        } else {
            binding.warning.setVisibility(View.GONE);
            binding.merge.setVisibility(View.GONE);
            binding.overwrite.setVisibility(View.GONE);
            // A failed migration leaves only the way out.
            binding.cancel.setVisibility(migrationStatus.status() == MigrationStatus.Status.ERROR
                    ? View.VISIBLE : View.GONE);
            if (migrationStatus.status() == MigrationStatus.Status.DONE) {
                binding.body.setVisibility(View.VISIBLE);
                binding.body.setText(R.string.merge_complete);
            } else {
                binding.body.setVisibility(View.GONE);
                // A positive maximum gives a determinate bar, e.g. max 40 and current 10 fills a
                // quarter. A maximum of zero or less switches to an indeterminate spinner.
                if (migrationStatus.maxProgress() > 0) {
                    binding.progress.setIndeterminate(false);
                    binding.progress.setMax(migrationStatus.maxProgress());
                    binding.progress.setProgress(migrationStatus.currentProgress());
                } else {
                    binding.progress.setIndeterminate(true);
                }
            }
        }
    }
}
