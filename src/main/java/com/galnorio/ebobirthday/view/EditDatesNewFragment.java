/*
 * Lets the user edit the dates of one person, either a contact found by lookup key or a
 * non-contact entry found by id; the view model holds the data and does the saving. onCreateView
 * inflates the layout and passes the arguments to the view model. onResume registers LiveData
 * observers and a name watcher, and onPause removes them after asking the view model to save. Each
 * event emission builds one EditEventView per new event type and binds its date, and date edits
 * flow back to the view model. A contextual action mode starts when loaded dates call for it;
 * leaving it finishes the host activity, and its delete item removes all dates after a
 * confirmation.
 */
package com.galnorio.ebobirthday.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.lifecycle.ViewModelProvider;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.EboBirthdayProvider;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.activity.ImageChangerActivity;
import com.galnorio.ebobirthday.bgjobs.ContactPhotoLoader;
import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.model.BirthdayManager;
import com.galnorio.ebobirthday.model.CalendarInterface;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.SimpleDate;
import com.galnorio.ebobirthday.services.NotificationInterface;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebobirthday.theme.ThemeUtils;
import com.galnorio.ebobirthday.view.presentation.EditDatesNewFragmentViewModel;
import com.galnorio.ebocore.Strings;
import com.galnorio.ebocore.permissions.Permission;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.time.Clock;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class EditDatesNewFragment extends Hilt_EditDatesNewFragment {
    private static final String TAG = "EboEditDatesFragment";
    public static final String ARG_PERSON_LOOKUP_KEY = "ARG_PERSON_LOOKUP_KEY";
    public static final String ARG_NON_CONTACT_ENTRY_ID = "ARG_NON_CONTACT_ENTRY_ID";
    /**
     * Request code passed to startActivityForResult in onPhotoChanged; onActivityResult matches it
     * to send the picked image to the view model.
     */
    private static final int REQUEST_GET_IMAGE = 305;

    /**
     * One EditEventView per event type id. createEventViews fills it and skips ids already
     * present, so repeated event emissions never add a second view for the same type; onDestroy
     * empties it.
     */
    private final HashMap<Integer, EditEventView> eventTypeViews = new HashMap<>();

    @Inject
    BirthdayManager birthdayManager;

    @StorageModule.MainDatabase
    @Inject
    DataProvider store;
    @Inject
    FileLogger fileLogger;
    @Inject
    NotificationInterface notificationInterface;
    @Inject
    CalendarInterface calendarInterface;
    @Inject
    Clock clock;
    @Inject
    AnalyticsInterface analyticsInterface;
    @Inject
    ContactPhotoLoader contactPhotoLoader;
    @Inject
    PermissionHandler permissionHandler;
    @Inject
    PreferenceInterface preferenceInterface;
    @Inject
    ContactsInterface contactsInterface;

    private EditDatesNewFragmentViewModel viewModel;

    private OnFragmentInteractionListener mListener;

    private View showMoreEventTypesView;
    /**
     * Null until createEventViews first runs, which happens on the first event emission;
     * onShowMoreEventTypes checks it before use.
     */
    private View addEventTypeView;

    private View mainView;
    private View loadingView;

    private TextView mPickImageView;
    private ImageView mHeaderImageView;

    private TextView displayNameView;
    private AutoCompleteTextView editableNameView;
    /**
     * A new watcher is built on each onResume and removed in onPause, so at most one is attached
     * to the name field at a time.
     */
    private TextWatcher nameWatcher;

    /**
     * Non-null while the contextual action mode is shown; startActionMode uses it to avoid
     * starting a second one, and the callback resets it to null on exit.
     */
    private ActionMode mActionMode;

    /**
     * Snapshot of the first event map received. Every later emission is compared with it, not with
     * the previous emission.
     */
    private ImmutableMap<Integer, SimpleDate> previousEvents = ImmutableMap.of();
    /**
     * False until onEventsChanged first runs; it selects between the first-load branch and the
     * compare-with-snapshot branch.
     */
    private boolean eventsLoaded;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param personLookupKey    Lookup key of the person
     * @param nonContactEntryId  EntryID of a non contact entry
     * @return A new instance of fragment EditDatesNewFragment
     */
    public static EditDatesNewFragment newInstance(String personLookupKey, long nonContactEntryId) {
        EditDatesNewFragment fragment = new EditDatesNewFragment();
        fragment.setArguments(makeArgs(personLookupKey, nonContactEntryId));
        return fragment;
    }

    /**
     * Builds the argument Bundle that onCreateView reads back with the same two keys; the entry id
     * is stored as a long.
     */
    public static Bundle makeArgs(String personLookupKey, long nonContactEntryId) {
        Bundle args = new Bundle();
        args.putString(ARG_PERSON_LOOKUP_KEY, personLookupKey);
        args.putLong(ARG_NON_CONTACT_ENTRY_ID, nonContactEntryId);
        return args;
    }

    public EditDatesNewFragment() {
        // Required empty public constructor
        Log.v(TAG, "New EditDatesNewFragment ctor");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause, including the one caused by finishing the activity, asks the view model to
        // save before the observers go away.
        viewModel.saveDates();

        // Observers and the name watcher are registered again in onResume.
        viewModel.getDisplayName().removeObservers(this);
        viewModel.getContactPhoto().removeObservers(this);
        viewModel.getEvents().removeObservers(this);
        viewModel.getIsLoading().removeObservers(this);
        viewModel.getEditableName().removeObservers(this);
        viewModel.getIsNameEditable().removeObservers(this);
        // Removing the watcher here pairs with addTextChangedListener in onResume; without it each
        // resume would stack another watcher.
        editableNameView.removeTextChangedListener(nameWatcher);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 Intent data) {
        Log.v(TAG, "Activity result: Request=" + requestCode + ", Result=" + resultCode);
        // Results for any other request code, and image results that are not RESULT_OK, are
        // ignored here and only passed to super.
        if (requestCode == REQUEST_GET_IMAGE) {
            Log.v(TAG, "Fragment received image result");
            if (resultCode == Activity.RESULT_OK) {
                viewModel.onImagePicked(data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onPhotoChanged(Optional<Drawable> photo) {
        // The prompt replaces the header image when the view model asks for it or when there is no
        // photo; otherwise the photo is shown and the prompt hidden.
        if (viewModel.isPickImageVisible() || !photo.isPresent()) {
            mHeaderImageView.setVisibility(View.GONE);
            mPickImageView.setVisibility(View.VISIBLE);
            mPickImageView.setText(viewModel.getPickImagePrompt());
        } else {
            mHeaderImageView.setImageDrawable(photo.get());
            mHeaderImageView.setVisibility(View.VISIBLE);
            mPickImageView.setVisibility(View.GONE);
        }

        View.OnClickListener startImageChange = (v) -> {
            Log.v(TAG, "Starting request, code=" + REQUEST_GET_IMAGE);
            Intent i = new Intent(getActivity(), ImageChangerActivity.class);
            i.putExtra("BirthdayID", 0);
            startActivityForResult(i, REQUEST_GET_IMAGE);
        };

        // When picking is not allowed the listener is null, which removes any click handler set on
        // an earlier photo change.
        final View.OnClickListener listener =
                viewModel.isAllowPickingImage() ? startImageChange : null;
        mPickImageView.setOnClickListener(listener);
        mHeaderImageView.setOnClickListener(listener);
    }

    private void onEventsChanged(Map<Integer, SimpleDate> eventMap) {
        // Runs on every emission so event types added since the last call get views; getView()
        // must be non-null, which holds while observers are registered between onResume and
        // onPause.
        createEventViews(getView());

        // Update data
        for (java.util.Map.Entry <Integer, EditEventView> entry : eventTypeViews.entrySet()) {
            // A type missing from the map gets a null date. Views are only ever made visible here,
            // never hidden, so visibility from createEventViews or the show-more checkbox stays.
            SimpleDate date = eventMap.get(entry.getKey());
            entry.getValue().setDate(date);
            if (date != null) {
                entry.getValue().setVisibility(View.VISIBLE);
            }
        }

        // After the first load, any map that differs from the first snapshot starts the action
        // mode; startActionMode does nothing if one is already active.
        if (eventsLoaded) {
            if (!previousEvents.equals(eventMap)) {
                startActionMode();
            }
        } else {
            eventsLoaded = true;
            previousEvents = ImmutableMap.copyOf(eventMap);

            // A non-contact entry with no name yet gets focus in the name field so the user can
            // type it first.
            if (!viewModel.isContact() && Strings.isEmpty(viewModel.getEditableName().getValue())) {
                focusEditableName();
            }

            // Example: a contact with a saved birthday starts the action mode at once, while a
            // non-contact entry with group id 0 waits until its dates differ from the first load.
            if (!eventMap.isEmpty() &&
                    (viewModel.getGroupId() != 0 || viewModel.isContact())) {
                startActionMode();
            }
        }
    }

    private void onIsLoadingChanged(boolean isLoading) {
        // Exactly one of the two views is visible at a time.
        mainView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    public void focusEditableName() {
        editableNameView.requestFocus();
    }

    @Override
    public void onResume() {
        super.onResume();

        View view = getView();
        // Both groups are toggled by the isNameEditable observer: an editable name shows the
        // event-only group, a fixed name shows the contact group.
        View contactGroupView = view.findViewById(R.id.contact_group);
        View eventOnlyGroupView = view.findViewById(R.id.event_only_group);
        displayNameView = view.findViewById(R.id.name_fixed);

        // Without the contacts permission no contact adapter is set up, so the name field gets no
        // contact suggestions from this code.
        if (permissionHandler.hasPermission(getActivity(), Permission.CONTACTS)) {
            setupContactAutocomplete();
        }

        // Observers use the fragment itself as owner and are removed explicitly in onPause, so
        // each resume registers them fresh.
        viewModel.getDisplayName().observe(this,
                (name) -> displayNameView.setText(name));
        viewModel.getContactPhoto().observe(this, this::onPhotoChanged);
        viewModel.getEvents().observe(this, this::onEventsChanged);
        viewModel.getIsLoading().observe(this, this::onIsLoadingChanged);
        viewModel.getEditableName().observe(this, (name) -> {
            // Skips setText when the field already holds the value, so a name the user just typed
            // and the view model echoes back does not reset the text or fire the watcher again.
            if (!editableNameView.getText().toString().equals(name)) {
                editableNameView.setText(name);
            }
        });

        viewModel.getIsNameEditable().observe(this, (isEditable) -> {
            eventOnlyGroupView.setVisibility(isEditable ? View.VISIBLE : View.GONE);
            contactGroupView.setVisibility(isEditable ? View.GONE : View.VISIBLE);
        });

        nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Each change sends the whole current text to the view model, not just the edited
                // range.
                viewModel.onNameTextChanged(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        editableNameView.addTextChangedListener(nameWatcher);

        // Rebind any events that are already loaded.
        if (viewModel.getEvents().getValue() != null &&
                !viewModel.getEvents().getValue().isEmpty()) {
            // Calling onEventsChanged again is harmless: createEventViews skips existing types and
            // startActionMode is guarded by mActionMode.
            onEventsChanged(viewModel.getEvents().getValue());
        }
    }

    private void setupContactAutocomplete() {
        // Queries every contact's id and display name; the column order matters because
        // ContactListAdapter reads display name at index 1.
        Cursor c = requireActivity().getContentResolver().query(
                ContactsContract.Contacts.CONTENT_URI,
                new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME},
                null,
                null,
                null
        );

        ContactListAdapter mAdapter = new ContactListAdapter(getContext(), c);

        // changeCursor(null) closes the cursor of the adapter set on an earlier resume before the
        // new adapter replaces it.
        if (editableNameView.getAdapter() instanceof CursorAdapter) {
            ((CursorAdapter) editableNameView.getAdapter()).changeCursor(null);
        }
        editableNameView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventTypeViews.clear();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The theme is applied before inflation so the inflated views pick up the style.
        ThemeUtils.setLocalStyle(requireActivity(), preferenceInterface);

        viewModel = new ViewModelProvider(this).get(EditDatesNewFragmentViewModel.class);

        View contentView =
                inflater.inflate(R.layout.fragment_edit_dates_contact_new,
                        container, false);

        Bundle args = getArguments();
        editableNameView = contentView.findViewById(R.id.name_editable);

        // Requires the arguments Bundle, as built by makeArgs; a fragment created without
        // arguments has a null args here and fails.
        viewModel.setInput(EditDatesNewFragmentViewModel.Input.builder()
                        .personLookupKey(args.getString(ARG_PERSON_LOOKUP_KEY))
                        .nonContactEntryId(args.getLong(ARG_NON_CONTACT_ENTRY_ID))
                        .build());

        mHeaderImageView = contentView.findViewById(R.id.header_image);
        mPickImageView = contentView.findViewById(R.id.pick_image);

        showMoreEventTypesView = contentView.findViewById(R.id.show_more_event_types_layout);

        mainView = contentView.findViewById(R.id.main_view);
        loadingView = contentView.findViewById(R.id.loading);

        CheckBox showMoreEventTypesCheckbox = contentView.findViewById(R.id.show_more_event_types_checkbox);
        // Checking the box reveals every event type view and the add-event-type card.
        showMoreEventTypesCheckbox.setOnCheckedChangeListener(
                this::onShowMoreEventTypes);

        return contentView;
    }

    private void createEventViews(View contentView) {
        // Views are appended in the order the view model lists event types; getEventTypes() must
        // already hold a value when events arrive.
        ViewGroup layout = contentView.findViewById(R.id.dates_list);

        // Create new ones.
        for (Integer eventType : viewModel.getEventTypes().getValue()) {
            if (!eventTypeViews.containsKey(eventType)) {
                EditEventView entryView = new EditEventView(getActivity(), eventType);
                eventTypeViews.put(eventType, entryView);

                entryView.setOnDateChangeListener((date) ->
                    viewModel.onDateChanged(eventType, date));

                layout.addView(entryView);
                // Initial visibility comes from the view model; afterwards only onEventsChanged
                // and onShowMoreEventTypes change it, and only to visible.
                entryView.setVisibility(viewModel.isEventVisible(eventType) ?
                        View.VISIBLE : View.GONE);
            }
        }

        // If no view for creating new events has been created,
        // create it here.
        if (addEventTypeView == null) {
            // Attached to the list, so the list itself is returned.
            View cardView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.add_event_type_list_item, layout, true);
            // Searches the whole list, since the inflate call returned the list rather than the
            // card. Event views for types added later are appended after this card.
            View createEventTypeButton = cardView.findViewById(R.id.add_event_type);
            createEventTypeButton.setOnClickListener((view) -> {
                // The dialog passes the entered name to createEventType.
                CreateEventTypeDialogFragment.showDialog(
                        requireActivity(), this::createEventType);
            });
            addEventTypeView = cardView.findViewById(R.id.add_event_type_layout);
            addEventTypeView.setVisibility(View.GONE);
        }
    }

    private void createEventType(String eventName) {
        // Asks an activity to insert a new event type with the given name; nothing in this
        // fragment waits for a result.
        Intent intent = new Intent(Intent.ACTION_INSERT,
                EboBirthdayProvider.EventTypes.CONTENT_URI);
        intent.putExtra("event_type_name", eventName);
        startActivity(intent);
    }

    private void onShowMoreEventTypes(
            CompoundButton checkbox,
            boolean isChecked) {
        // Unchecking does nothing, and checking before the first event emission does nothing
        // either because addEventTypeView is still null.
        if (isChecked && addEventTypeView != null) {
            addEventTypeView.setVisibility(View.VISIBLE);
            for (EditEventView view : eventTypeViews.values()) {
                view.setVisibility(View.VISIBLE);
            }

            // Hiding the row removes the checkbox, so the expanded state cannot be undone on this
            // screen.
            showMoreEventTypesView.setVisibility(View.GONE);
        }
    }

    public void startActionMode() {
        if (mActionMode == null) {
            ActionMode.Callback callback = new ActionMode.Callback() {

                // Called when the action mode is created; startActionMode() was called
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    // Inflate a menu resource providing context menu items
                    MenuInflater inflater = mode.getMenuInflater();
                    inflater.inflate(R.menu.edit_date, menu);
                    return true;
                }

                // Called each time the action mode is shown. Always called after onCreateActionMode, but
                // may be called multiple times if the mode is invalidated.
                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false; // Return false if nothing is done
                }

                // Called when the user selects a contextual menu item
                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    int itemId = item.getItemId();
                    // Delete is the only item handled; any other id returns false.
                    if (itemId == R.id.delete) {
                        confirmThenDeleteAll();
                        return true;
                    }
                    return false;
                }

                // Called when the user exits the action mode
                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    mActionMode = null;
                    // Any exit from the action mode, including the done or back action, closes the
                    // screen; onPause then saves the dates.
                    requireActivity().finish();
                }
            };
            // The host activity must be an AppCompatActivity, otherwise this cast throws.
            mActionMode = ((AppCompatActivity) requireActivity())
                    .startSupportActionMode(callback);
        }
    }

    private void confirmThenDeleteAll() {
        // Cancel only dismisses the dialog; deletion runs only after the positive button.
        new AlertDialog.Builder(requireContext())
                .setMessage(R.string.confirm_delete_entry)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.yes, ((d, which) -> deleteAll()))
                        .show();
    }

    private void deleteAll() {
        // Deletion goes through the view model before the activity is closed.
        viewModel.deleteAllDates();
        requireActivity().finish();
    }

    public interface OnFragmentInteractionListener {
        Bundle getArgs();
    }

    /**
     * Suggests contact display names, always reading column 1 of the cursor. Typing filters
     * through the contacts filter URI unless a FilterQueryProvider is set.
     */
    public static class ContactListAdapter extends CursorAdapter implements Filterable {
        private final ContentResolver mContent;

        public ContactListAdapter(Context context, Cursor cursor) {
            super(context, cursor);
            mContent = context.getContentResolver();
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            final TextView view =
                    (TextView) inflater.inflate(android.R.layout.simple_dropdown_item_1line, parent,
                            false);
            // newView sets the text too, and bindView sets it again for both new and recycled
            // rows.
            view.setText(cursor.getString(1));
            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            final TextView tv = (TextView) view;
            tv.setText(cursor.getString(1));
        }

        @Override
        public String convertToString(Cursor cursor) {
            // The text placed in the name field when a suggestion is chosen.
            return cursor.getString(1);
        }

        @Override
        public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
            // A filter query provider, when set, replaces the default contacts query.
            if (getFilterQueryProvider() != null) {
                return getFilterQueryProvider().runQuery(constraint);
            }

            // A null constraint becomes an empty string, which is URI-encoded and appended as the
            // filter path segment.
            Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI,
                    Uri.encode(constraint != null ? constraint.toString() : ""));
            return mContent.query(uri, new String[] { ContactsContract.Contacts._ID,
                            ContactsContract.Contacts.DISPLAY_NAME },
                    null, null, null);
        }
    }


}
