/*
 * Screen that steps through problematic birthday entries, letting the user choose which contact
 * and which date to keep for each, all driven by a RelinkContactsViewModel. Four LiveData streams
 * feed it. State decides which panels show and which radio buttons are checked, data fills in
 * names, dates and contact URIs, and two image streams set photos. The latest state and data are
 * cached in fields, so the image callbacks can check that a photo belongs to the entry on screen.
 * Button clicks only forward to the view model, and the screen changes when the view model
 * publishes new values.
 */
package com.galnorio.ebobirthday.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.lifecycle.ViewModelProvider;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.databinding.RelinkContactsBinding;
import com.galnorio.ebobirthday.theme.ThemeUtils;
import com.galnorio.ebobirthday.viewmodel.RelinkContactData;
import com.galnorio.ebobirthday.viewmodel.RelinkContactState;
import com.galnorio.ebobirthday.viewmodel.RelinkContactsViewModel;
import com.galnorio.ebocore.preferences.PreferenceInterface;

import javax.inject.Inject;

public class RelinkContactsActivity extends Hilt_RelinkContactsActivity {
    private RelinkContactsViewModel viewModel;
    private RelinkContactsBinding binding;
    /**
     * Must be injected by the time onCreate calls setLocalStyle after super.onCreate.
     */
    @Inject PreferenceInterface preferenceInterface;
    /**
     * Latest non-null state and data from the view model. Both are null until the first emission,
     * which updateUi and updateDataUi check for.
     */
    private RelinkContactState state;
    private RelinkContactData data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before the layout is inflated, so any style it sets applies to the inflated
        // views.
        ThemeUtils.setLocalStyle(this, preferenceInterface);

        // A ViewModelProvider scoped to this activity returns the same view model across
        // configuration changes, so the progress through entries survives recreation.
        viewModel = new ViewModelProvider(this).get(RelinkContactsViewModel.class);

        binding = RelinkContactsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // These observers are tied to the activity lifecycle. Each receives the current value on
        // registration if one exists, so a recreated activity is refreshed at once.
        viewModel.getRelinkContactState().observe(this, this::onStateChanged);
        viewModel.getRelinkContactData().observe(this, this::onDataChanged);
        viewModel.getCurrentImage().observe(this, this::onCurrentImageChanged);
        viewModel.getPossibleImage().observe(this, this::onPossibleImageChanged);

        // Contact buttons map to three sources and date buttons to four. EXISTING_CONTACT is
        // offered only as a date source.
        binding.firstContactButton.setOnClickListener(v -> viewModel.setContact(
                RelinkContactState.SelectedSource.DATABASE_RECORD));
        binding.secondContactButton.setOnClickListener(v -> viewModel.setContact(
                RelinkContactState.SelectedSource.CONTACT_BY_NAME));
        binding.neitherContactButton.setOnClickListener(v -> viewModel.setContact(
                RelinkContactState.SelectedSource.NEITHER));

        binding.firstDateButton.setOnClickListener(v -> viewModel.setDate(
                RelinkContactState.SelectedSource.DATABASE_RECORD));
        binding.secondDateButton.setOnClickListener(v -> viewModel.setDate(
                RelinkContactState.SelectedSource.CONTACT_BY_NAME));
        binding.thirdDateButton.setOnClickListener(v -> viewModel.setDate(
                RelinkContactState.SelectedSource.EXISTING_CONTACT));
        binding.neitherDateButton.setOnClickListener(v -> viewModel.setDate(
                RelinkContactState.SelectedSource.NEITHER));

        // done closes the screen, skip asks for the next entry and fix applies the current
        // choices. fix is enabled only while state.canFix() is true.
        binding.done.setOnClickListener(this::onDone);
        binding.skip.setOnClickListener(this::onSkip);
        binding.fix.setOnClickListener(this::onFix);
    }

    private void onDone(View view) {
        finish();
    }

    private void onSkip(View view) {
        // Nothing is returned here; the next entry's state and data arrive later through the
        // observers.
        viewModel.processNextResult();
    }

    private void onFix(View view) {
        viewModel.fixResult();
    }

    private void onStateChanged(RelinkContactState state) {
        // Null emissions are ignored, so the last shown state stays on screen.
        if (state == null) return;

        this.state = state;
        updateUi();
    }

    private void onDataChanged(RelinkContactData data) {
        if (data == null) return;
        this.data = data;
        updateDataUi();
    }

    /**
     * Chooses one of three layouts in priority order: done, then loading, then the chooser. Done
     * wins even if loading is also set, because that branch returns first.
     */
    private void updateUi() {
        if (this.state == null) {
            return;
        }

        if (this.state.isDone()) {
            binding.contactCard.setVisibility(View.INVISIBLE);
            binding.buttons.setVisibility(View.GONE);
            binding.mainChooser.setVisibility(View.GONE);
            binding.doneRow.setVisibility(View.VISIBLE);
            binding.skip.setVisibility(View.INVISIBLE);
            binding.status.setVisibility(View.VISIBLE);
            // conflicts() picks the message. With 3 conflicts the screen reports that all
            // problematic entries were processed; with 0 it reports there were none.
            binding.status.setText(this.state.conflicts() > 0 ?
                    R.string.all_problematic_entries_processed :
                    R.string.no_problematic_entries);
            return;
        } else {
            // The else branch hides doneRow, so leaving the done state removes it again.
            binding.doneRow.setVisibility(View.GONE);
        }

        if (this.state.isLoading()) {
            binding.contactCard.setVisibility(View.INVISIBLE);
            binding.buttons.setVisibility(View.GONE);
            binding.mainChooser.setVisibility(View.GONE);
            binding.status.setVisibility(View.VISIBLE);
            binding.status.setText(R.string.loading_contact_birthdays);
            binding.skip.setVisibility(View.INVISIBLE);
            return;
        }

        // Reached only when neither done nor loading. Every panel hidden by those branches is
        // shown again here, so this block must cover all of them.
        binding.contactCard.setVisibility(View.VISIBLE);
        binding.buttons.setVisibility(View.VISIBLE);
        binding.mainChooser.setVisibility(View.VISIBLE);
        binding.status.setVisibility(View.GONE);

        binding.fix.setEnabled(this.state.canFix());
        // Each chooser group shows only when its field is in conflict. For example, with only a
        // date conflict the contact group is hidden.
        binding.datesChooser.setVisibility(this.state.hasConflictingDates() ?
                View.VISIBLE : View.GONE);
        binding.contactChooser.setVisibility(this.state.hasConflictingContacts() ?
                View.VISIBLE : View.GONE);

        // Only the contact buttons get a highlight; the date buttons are only checked or
        // unchecked.
        setHighlight(binding.firstContactButton,
                this.state.contactSelection() == RelinkContactState.SelectedSource.DATABASE_RECORD);
        setHighlight(binding.secondContactButton,
                this.state.contactSelection() == RelinkContactState.SelectedSource.CONTACT_BY_NAME);
        setHighlight(binding.neitherContactButton,
                this.state.contactSelection() == RelinkContactState.SelectedSource.NEITHER);

        // At most one button per group matches the selection. A selection matching none of a
        // group's listed sources leaves every button in that group unchecked, for example
        // EXISTING_CONTACT in the contact group.
        setSelected(binding.firstContactButton,
                this.state.contactSelection() == RelinkContactState.SelectedSource.DATABASE_RECORD);
        setSelected(binding.secondContactButton,
                this.state.contactSelection() == RelinkContactState.SelectedSource.CONTACT_BY_NAME);
        setSelected(binding.neitherContactButton,
                this.state.contactSelection() == RelinkContactState.SelectedSource.NEITHER);
        setSelected(binding.firstDateButton,
                this.state.dateSelection() == RelinkContactState.SelectedSource.DATABASE_RECORD);
        setSelected(binding.secondDateButton,
                this.state.dateSelection() == RelinkContactState.SelectedSource.CONTACT_BY_NAME);
        setSelected(binding.thirdDateButton,
                this.state.dateSelection() == RelinkContactState.SelectedSource.EXISTING_CONTACT);
        setSelected(binding.neitherDateButton,
                this.state.dateSelection() == RelinkContactState.SelectedSource.NEITHER);

        binding.skip.setVisibility(View.VISIBLE);
    }

    /**
     * Skips setChecked when the button already matches, so repeated updateUi calls leave unchanged
     * buttons alone.
     */
    private static void setSelected(RadioButton button, boolean selected) {
        if (button.isChecked() != selected) {
            button.setChecked(selected);
        }
    }

    /**
     * The else branch sets both background and foreground to null. That removes any drawable the
     * layout gave them, not just the highlight.
     */
    private static void setHighlight(View v, boolean highlight) {
        if (highlight) {
            // Green with a zero alpha channel.
            v.setBackgroundColor(0x00FF00);
            v.setForeground(new ColorDrawable(0x00FF00));
        } else {
            v.setBackground(null);
            v.setForeground(null);
        }
    }

    /**
     * Fills in the entry being fixed and its candidate match. The first date option is the stored
     * entry's date, the second the date of the entry matched by name, and the third the date on
     * the entry's current contact. Any option whose date is null is hidden.
     */
    private void updateDataUi() {
        if (data == null) {
            return;
        }

        binding.personName.setText(data.currentEntry().name());
        binding.personDates.setText(data.currentEntry().date());

        setDateOption(binding.firstDate, binding.firstDateButton, data.currentEntry().date());
        setDateOption(binding.secondDate, binding.secondDateButton, data.possibleEntry().date());
        setDateOption(binding.thirdDate, binding.thirdDateButton, data.dateForCurrentContact());

        binding.secondDateButton.setText(data.possibleEntry().date());


        // Photos are not set here. They arrive through the image observers, which match them
        // against these entries' lookup keys.
        binding.firstContactImage.assignContactUri(data.currentEntry().contactUri());
        binding.secondContactImage.assignContactUri(data.possibleEntry().contactUri());
    }

    /**
     * A null date hides the whole group, label included. Any non-null date shows the group with
     * that text.
     */
    private static void setDateOption(View dateGroup, RadioButton dateButton, String currentDate) {
        if (currentDate == null) {
            dateGroup.setVisibility(View.GONE);
        } else {
            dateButton.setText(currentDate);
            dateGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The current image fills both the first option and the main photo. A drawable keyed to
     * another entry, for example one arriving after the data has moved on, is dropped.
     * isCorrectImage also rejects a null image.
     */
    private void onCurrentImageChanged(RelinkContactsViewModel.KeyedDrawable image) {
        if (data == null) return;
        if (isCorrectImage(image, data.currentEntry().personLookupKey())) {
            binding.firstContactImage.setImageDrawable(image.drawable());
            binding.contactPhoto.setImageDrawable(image.drawable());
        }
    }

    private void onPossibleImageChanged(RelinkContactsViewModel.KeyedDrawable image) {
        if (image == null || data == null) return;
        if (isCorrectImage(image, data.possibleEntry().personLookupKey())) {
            binding.secondContactImage.setImageDrawable(image.drawable());
        }
    }

    /**
     * Keys match when both are null or when they are equal. A null key with a null target gives
     * true; key "a" with a null target gives false.
     */
    private static boolean isCorrectImage(RelinkContactsViewModel.KeyedDrawable image,
            String lookupKeyToMatch) {
        if (image == null) return false;
        if (image.personLookupKey() == null) return lookupKeyToMatch == null;
        return image.personLookupKey().equals(lookupKeyToMatch);
    }
}
