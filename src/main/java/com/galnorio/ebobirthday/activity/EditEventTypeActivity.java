/*
 * Edits one event type. The launching intent supplies an optional id in its data URI and an
 * optional initial name, and both go to the view model as input. The view model's live event type
 * fills the form through onEventTypeChanged. Every onPause reads the form back into a new
 * EventType and saves it through the view model. A name watcher makes the CSV keyword follow the
 * name and flags names that another type already uses. An action mode started at creation offers
 * deletion, and ending that mode finishes the activity.
 */
package com.galnorio.ebobirthday.activity;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.galnorio.ebobirthday.BirthdayHelper;
import com.galnorio.ebobirthday.PickImage;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.databinding.EventtypeBinding;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.EventType;
import com.galnorio.ebobirthday.model.EventTypeImage;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebobirthday.theme.ThemeUtils;
import com.galnorio.ebobirthday.viewmodel.EditEventTypeViewModel;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.google.common.collect.FluentIterable;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class EditEventTypeActivity extends Hilt_EditEventTypeActivity
        implements PickImage.Listener {
    public static final String EXTRA_EVENT_TYPE_NAME = "event_type_name";
    private final NameWatcher nameWatcher = new NameWatcher();
    /**
     * Image currently chosen for the type. It is set from the loaded type, replaced by picker
     * results and written out on pause.
     */
    private EventTypeImage eventTypeImage;

    @Inject
    ContactsInterface contactsInterface;
    @Inject @StorageModule.MainDatabase
    DataProvider store;
    @Inject
    PreferenceInterface preferenceInterface;

    private EventtypeBinding binding;
    private EditEventTypeViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeUtils.setLocalStyle(this, preferenceInterface);

        viewModel = new ViewModelProvider(this).get(EditEventTypeViewModel.class);

        BirthdayHelper.showHelpIfApplicable(this, preferenceInterface);

        Intent intent = getIntent();

        binding = EventtypeBinding.inflate(getLayoutInflater());
        // The watcher is attached before the view model fills the form, so setting the loaded name
        // also runs onNewName.
        binding.EventTypeName.addTextChangedListener(nameWatcher);
        setContentView(binding.getRoot());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        EditEventTypeViewModel.Input.Builder input = EditEventTypeViewModel.Input.builder();
        // If the data URI's last segment is not a number or cannot be parsed, the id is left unset
        // instead of failing. The long id is narrowed to int.
        try {
            if (intent.getData() != null)
                input.eventTypeId((int)ContentUris.parseId(intent.getData()));
        } catch (NumberFormatException | UnsupportedOperationException ignored) {
        }

        input.initialName(intent.getStringExtra(EXTRA_EVENT_TYPE_NAME));
        viewModel.setInput(input.build());

        viewModel.getEventType().observe(this, this::onEventTypeChanged);

        // The action mode starts at once so the delete action is available; dismissing it ends the
        // activity through onDestroyActionMode.
        startActionMode();

        binding.EventTypeName.requestFocus();
    }

    private void onEventTypeChanged(EventType eventType) {
        BirthdayHelper.setupDateFormatSpinner(
                this, binding.ContactDateFormat, eventType.getContactDateFormat());
        BirthdayHelper.setupDateFormatSpinner(
                this, binding.CsvDateFormat, eventType.getCsvDateFormat());

        setText(binding.ContactKeyword, eventType.getContactKeyword());
        BirthdayHelper.setupDateFormatSpinner(
                this, binding.ContactDateFormat, eventType.getContactDateFormat());
        setText(binding.CsvKeyword, eventType.getCsvKeyword());
        BirthdayHelper.setupDateFormatSpinner(
                this, binding.CsvDateFormat, eventType.getCsvDateFormat());

        setText(binding.MailBodyTemplate, eventType.getMailBodyTemplate());
        setText(binding.MailSubjectTemplate, eventType.getMailSubjectTemplate());
        setText(binding.SmsTemplate, eventType.getSmsTemplate());

        // Runs after the CSV keyword is set. The watcher fired here therefore sees the loaded
        // keyword and changes it only if it is empty or matches the CSV form of the previous name
        // text.
        setText(binding.EventTypeName, eventType.getName());

        binding.normallyHidden.setChecked(eventType.getIsNormallyHidden());

        binding.eventTypeImage.setImageDrawable(eventType.getEventTypeImage().getDrawable(this));

        eventTypeImage = eventType.getEventTypeImage();
        // The listener is rebound on each update. It reads the type id at click time and passes
        // the currently chosen image to the picker.
        binding.pickImage.setOnClickListener(view ->
                PickImage.pickImage(this, eventTypeImage, getEventType().getId()));
    }

    /**
     * Skips setText when the text already matches, so an unchanged value does not fire the name
     * watcher again.
     */
    private static void setText(TextView textView, String text) {
        if (!textView.getText().toString().equals(text))
            textView.setText(text);
    }

    @Override
    public void onResult(EventTypeImage eventTypeImage, int requestCode) {
        this.eventTypeImage = eventTypeImage;
        binding.eventTypeImage.setImageDrawable(eventTypeImage.getDrawable(this));
    }

    @Override
    public void onPause() {
        super.onPause();

        // Id 0 is used when no event type has been loaded yet.
        int id = viewModel.getEventType().getValue() != null
                ? viewModel.getEventType().getValue().getId()
                : 0;

        // The saved type is built entirely from the current widget values plus the held image.
        // Every pause therefore writes the whole form, not just changed fields.
        EventType eventType = EventType.builder()
                .setId(id)
                .setName(binding.EventTypeName.getText().toString())
                .setContactKeyword(binding.ContactKeyword.getText().toString())
                .setCsvKeyword(binding.CsvKeyword.getText().toString())
                .setSmsTemplate(binding.SmsTemplate.getText().toString())
                .setMailSubjectTemplate(binding.MailSubjectTemplate.getText().toString())
                .setMailBodyTemplate(binding.MailBodyTemplate.getText().toString())
                .setContactDateFormat(
                        BirthdayHelper.getDateFormatFromSpinner(this, binding.ContactDateFormat))
                .setCsvDateFormat(
                        BirthdayHelper.getDateFormatFromSpinner(this, binding.CsvDateFormat))
                .setEventTypeImage(eventTypeImage)
                .setIsNormallyHidden(binding.normallyHidden.isChecked())
                .build();

        viewModel.save(eventType);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.eventtypemenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return BirthdayHelper.handleBaseMenu(this, contactsInterface, preferenceInterface, item);
    }

    private class NameWatcher implements TextWatcher {
        /**
         * Text before the current edit, captured in beforeTextChanged so onTextChanged can pass
         * both the old and the new name.
         */
        private String oldName;

        @Override
        public void beforeTextChanged(CharSequence text, int i, int i2, int i3) {
            oldName = text.toString();
        }

        @Override
        public void onTextChanged(CharSequence text, int i, int i2, int i3) {
            onNewName(oldName, text.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) { }
    }

    /**
     * Spaces become underscores and letters are lowered, e.g. "Name Day" gives "name_day".
     */
    private static String toCsvName(String name) {
        return name.replace(' ', '_').toLowerCase();
    }

    /**
     * The CSV keyword follows the name only while it is empty or still equals the CSV form of the
     * old name, so a hand-edited keyword survives. E.g. renaming "Name Day" to "Name Days" turns
     * "name_day" into "name_days", but leaves "nd" alone.
     */
    private void onNewName(String oldName, String newName) {
        String oldCsvName = toCsvName(oldName);
        String newCsvName = toCsvName(newName);

        String csvKeyword = binding.CsvKeyword.getText().toString();
        if (csvKeyword.isEmpty() || csvKeyword.equals(oldCsvName))
            binding.CsvKeyword.setText(newCsvName);

        // Names are compared case-insensitively against every stored type except the one whose id
        // is currentId. currentId is -1 while nothing is loaded.
        int currentId = getEventType() != null ? getEventType().getId() : -1;
        boolean exists = FluentIterable.from(store.getEventTypes())
                .anyMatch(type ->
                        type.getName().equalsIgnoreCase(newName) && type.getId() != currentId);

        binding.eventTypeNameLayout.setError(exists
                ? getString(R.string.event_already_exists) : "");
    }

    /**
     * Null until the view model has published an event type.
     */
    @Nullable EventType getEventType() {
        return viewModel.getEventType().getValue();
    }

    private void startActionMode() {
        startSupportActionMode(new EditEventTypeActivity.ActionCallback());
    }

    private class ActionCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.edit_event_type, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) { return false; }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() != R.id.delete)
                return false;

            // When no events use the type, it is deleted at once. Otherwise a dialog shows the
            // event count; only the positive button deletes, and the negative button does nothing.
            int eventCount = viewModel.getEventCountForType();
            if (eventCount == 0) {
                delete();
            } else {
                String message = getString(R.string.confirm_delete_event, eventCount);
                new AlertDialog.Builder(EditEventTypeActivity.this)
                        .setMessage(message)
                        .setPositiveButton(getString(R.string.do_it), (dialog, which) -> delete())
                        .setNegativeButton(getString(R.string.dont), (dialog, which) -> {})
                        .create()
                        .show();
            }

            return true;
        }

        private void delete() {
            viewModel.delete();
            finish();
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            finish();
        }
    };
}
