/*
 * Backs a screen that edits the dated events of one person, either a contact found by lookup key
 * or a non-contact identified by a person group ID, and stores the result through the birthday
 * manager. Construction starts observing the store's event types, and the first type list turns on
 * a distinct-until-changed observer of the input, so an input set earlier is processed only once
 * the types are known. Each new input resolves the group and contact IDs, then fillUi loads the
 * photo, name and dates, with dates kept in the SavedStateHandle taking priority over database
 * dates. Edits go into the events map and the saved state, and saveDates deletes, updates or
 * inserts one entry per event type.
 */
package com.galnorio.ebobirthday.view.presentation;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.bgjobs.ContactPhotoLoader;
import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.BirthdayManager;
import com.galnorio.ebobirthday.model.ContactsBirthdayInterface;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.EventType;
import com.galnorio.ebobirthday.model.SimpleDate;
import com.galnorio.ebobirthday.services.PeriodicUpdater;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.Strings;
import com.galnorio.ebocore.async.Async;
import com.galnorio.ebocore.permissions.Permission;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.google.auto.value.AutoValue;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.inject.Inject;

import dagger.hilt.android.lifecycle.HiltViewModel;

/**
 * ViewModel for EditDatesNewFragment.
 *
 * */
@HiltViewModel
public class EditDatesNewFragmentViewModel extends AndroidViewModel {

    private static final String TAG = "EboEditDatesFragment";

    // events: event type ID -> date.
    private final HashMap<Integer, SimpleDate> events = new HashMap<>();
    /**
     * Each publish passes the events HashMap itself, so observers receive the live mutable map
     * rather than a snapshot.
     */
    private final MutableLiveData<Map<Integer, SimpleDate>> eventsData =
            new MutableLiveData<>();
    private final Context context;
    
    private final DataProvider store;
    private final ContactsBirthdayInterface contactsBirthdayInterface;
    private final ContactPhotoLoader contactPhotoLoader;
    private final BirthdayManager birthdayManager;
    private final ContactsInterface contactsInterface;
    private final SavedStateHandle savedStateHandle;
    // event type ID -> birthday ID
    private final HashMap<Integer, Long> mTypeToId = new HashMap<>();

    /**
     * Stays null until the first event-type list arrives; loadDatesFromDatabase throws if it is
     * still null.
     */
    private final MutableLiveData<Set<Integer>> eventTypes = new MutableLiveData<>();

    /**
     * False until fillUi runs, then true only when there is no non-empty lookup key.
     */
    private final MutableLiveData<Boolean> isNameEditable = new MutableLiveData<>(false);

    /**
     * Absent while a photo is loading and when no photo was found.
     */
    private final MutableLiveData<Optional<Drawable>> contactPhoto = new MutableLiveData<>();

    /**
     * Together with the next two fields, written by updatePhoto as plain fields rather than
     * LiveData.
     */
    private boolean pickImageVisible;
    private String pickImagePrompt;
    private boolean allowPickingImage;

    /**
     * Once true, fillUi keeps userImage instead of clearing it or reading the stored image for the
     * group.
     */
    private boolean imagePicked;
    /**
     * Null or empty means a non-contact; set from the input and replaced when matchNameToContacts
     * finds a contact.
     */
    private String personLookupKey;

    /**
     * Stays 0 until a contact is resolved, and is written into every saved entry.
     */
    private long contactId;
    /**
     * Zero means no group; fillUi allocates a new one for a non-contact. It is not reset between
     * inputs, so a later input with no entry ID keeps the current group.
     */
    private int groupId;

    /**
     * Either the data string of a picked image or the image stored for the group; passed to the
     * photo loader and saved on each entry.
     */
    private String userImage;

    /**
     * True at creation and again on each input change; set false only after the dates have loaded.
     */
    private final MutableLiveData<Boolean> isLoading =
            new MutableLiveData<>(true);

    private final MutableLiveData<Input> input = new MutableLiveData<>();

    /**
     * AutoValue supplies value equality, so the distinctUntilChanged observer skips an input equal
     * to the previous one.
     */
    @AutoValue
    public abstract static class Input {
        public static Builder builder() {
            return new AutoValue_EditDatesNewFragmentViewModel_Input.Builder();
        }

        /**
         * ID of an existing non-contact entry. When non-zero, the person
         * group of that entry is the one being edited.
         */
        public abstract long nonContactEntryId();

        /**
         * Lookup key of the contact whose dates are edited, or null for a
         * non-contact.
         */
        @androidx.annotation.Nullable public abstract String personLookupKey();

        @AutoValue.Builder
        public abstract static class Builder {
            public abstract Input build();

            public abstract Builder nonContactEntryId(long entryId);

            public abstract Builder personLookupKey(String value);
        }
    }

    /**
     * Ensures inputObserver is registered only once; onCleared resets it.
     */
    private boolean isObservingInput;
    /**
     * Keys in the SavedStateHandle, so the name and dates outlive recreation of this ViewModel.
     */
    private static final String STATE_DISPLAY_NAME = "display_name";
    private static final String STATE_EVENTS_DATA = "events_data";

    /**
     * Starts as an empty string rather than null, because onNameTextChanged and deleteAllDates
     * call methods on its value.
     */
    private final MutableLiveData<String> editableName =
            new MutableLiveData<>("");

    /**
     * Sets the input that selects whose dates are shown in the UI.
     */
    public void setInput(Input input) {
        // LiveData.setValue must run on the main thread; the input is not processed until the
        // event types have arrived.
        this.input.setValue(input);
    }

    /**
     * Runs on the main thread through inputObserver; reached only after eventTypes holds a value.
     */
    private void onInputChanged(Input input) {
        isLoading.setValue(true);

        personLookupKey = input.personLookupKey();

        // Zero means no existing entry; if the entry is not found, groupId keeps its previous
        // value.
        if (input.nonContactEntryId() != 0) {
            BirthdayEntry bentry = store.getEntryById(
                    getApplication(), input.nonContactEntryId());
            if (bentry != null) {
                groupId = bentry.personGroup();
            }
        }

        // fillUi below does not wait for this background lookup; contactId is set whenever the
        // lookup completes on the main thread.
        if (personLookupKey != null) {
            Async.create(getApplication(), contactsInterface
                .getBasicsFromLookupKey(getApplication(), personLookupKey))
                .thenBlockingOnMainThread((basics) -> {
                    if (basics.isPresent()) {
                        contactId = basics.get().contactId();
                    }
                    return null;
                })
                .runInBackground();
        }

        fillUi();
    }
     
    /**
     * Every dependency is null-checked, then the store's event types are observed forever; that
     * observer is what later starts input processing.
     */
    @Inject
    EditDatesNewFragmentViewModel(Application context,
                                  BirthdayManager birthdayManager,
                                  ContactPhotoLoader contactPhotoLoader,
                                  @StorageModule.MainDatabase DataProvider store,
            ContactsBirthdayInterface contactsBirthdayInterface,
            ContactsInterface contactsInterface,
            PeriodicUpdater periodicUpdater,
            PermissionHandler permissionHandler,
            SavedStateHandle savedStateHandle) {
        super(context);
        this.context = Preconditions.checkNotNull(context);
        this.contactsBirthdayInterface =
                Preconditions.checkNotNull(contactsBirthdayInterface);
        this.contactPhotoLoader = Preconditions.checkNotNull(contactPhotoLoader);
        this.store = Preconditions.checkNotNull(store);
        this.birthdayManager = Preconditions.checkNotNull(birthdayManager);
        this.contactsInterface = Preconditions.checkNotNull(contactsInterface);
        this.periodicUpdater = Preconditions.checkNotNull(periodicUpdater);
        this.permissionHandler = Preconditions.checkNotNull(permissionHandler);
        this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);

        // observeForever has no lifecycle owner, which is why onCleared removes this observer
        // explicitly.
        store.getEventTypesLive().observeForever(eventTypeObserver);
    }

    private final PermissionHandler permissionHandler;


    private final PeriodicUpdater periodicUpdater;

    @Override
    protected void onCleared() {
        super.onCleared();

        store.getEventTypesLive().removeObserver(eventTypeObserver);
        input.removeObserver(inputObserver);

        isObservingInput = false;
    }

    /**
     * Kept in a field so the same instance can be passed to removeObserver in onCleared.
     */
    private final Observer<ImmutableList<EventType>> eventTypeObserver =
            this::onEventTypesChanged;

    /**
     * Collects type IDs into a set, so duplicate IDs collapse into one.
     */
    private void onEventTypesChanged(ImmutableList<EventType> eventTypeList) {
        eventTypes.setValue(eventTypeList.stream()
                .map(EventType::getId)
                .collect(Collectors.toSet()));

        // Registering only after the first type list means onInputChanged, whose date loading
        // needs eventTypes, never runs before types exist; later type lists do not reprocess the
        // input.
        if (!isObservingInput) {
            Transformations.distinctUntilChanged(input).observeForever(inputObserver);
            isObservingInput = true;
        }

    }

    private final Observer<Input> inputObserver = this::onInputChanged;

    /**
     * A null intent or one without data clears userImage, and imagePicked is set in both cases so
     * fillUi will not replace the choice.
     */
    public void onImagePicked(Intent result) {
        userImage = result == null ? null : result.getDataString();
        if (userImage == null) {
            Log.v(TAG, "No image picked");
        } else {
            Log.v(TAG, "New image: " + userImage);
        }
        imagePicked = true;

        updatePhoto();
    }

    /**
     * A null date removes the event type. The saved state is written before publishing, so a
     * recreated ViewModel restores the edit.
     */
    public void onDateChanged(int eventTypeId, SimpleDate date) {
        if (date == null) {
            events.remove(eventTypeId);
        } else {
            events.put(eventTypeId, date);
        }

        updateSavedStateEvents(events);

        eventsData.setValue(events);
    }

    /**
     * Resets the photo to absent and shows the picker while loading, then hides the picker only if
     * a bitmap arrives; only non-contacts may pick an image.
     */
    private void updatePhoto() {
        pickImageVisible = true;

        contactPhoto.setValue(Optional.absent());

        // A non-contact is invited to pick an image, while a contact is told it has none.
        pickImagePrompt = getContext().getString(personLookupKey == null ?
                R.string.pick_image : R.string.no_image_for_contact);

        allowPickingImage = personLookupKey == null;

        Async.create(getContext(), contactPhotoLoader.loadContactPhoto(
                getContext(), contactsInterface, personLookupKey, userImage,
                512, 512, true))
                .thenBlockingOnMainThread((bitmap) -> {
                    BitmapDrawable drawable = null;
                    if (bitmap.isPresent()) {
                        drawable = new BitmapDrawable(
                                getContext().getResources(), bitmap.get());
                    }

                    // The picker stays visible exactly when no bitmap was loaded, and this is set
                    // before the photo is published.
                    pickImageVisible = drawable == null;

                    contactPhoto.setValue(Optional.fromNullable(drawable));
                    return null;
                })
                .run();
    }

    /**
     * Returns whether the dates should be visible or not, taking into account
     * whether the event type is normally hidden and if we have a date.
     */
    public boolean isEventVisible(int eventTypeId) {
        // An unknown type ID is never visible. Example: a type hidden by default with a date is
        // shown, and without a date it is hidden.
        EventType eventType = store.getEventTypeById(context, eventTypeId);
        if (eventType == null) {
            return false;
        }

        SimpleDate date = events.get(eventTypeId);
        if (date != null) {
            return true;
        }

        return !eventType.getIsNormallyHidden();
    }

    /**
     * Rebuilds events from the saved state plus one entry lookup per event type. Entry IDs are
     * recorded even when a saved date wins, so saveDates updates rather than inserts. The map is
     * published only if every lookup succeeds.
     */
    private ListenableFuture<Void> loadDatesFromDatabase(int requestedGroupId) {
        ImmutableList.Builder<ListenableFuture<Void>> calls = ImmutableList.builder();

        // Throws NullPointerException when called before any event types have arrived.
        Preconditions.checkNotNull(eventTypes.getValue());

        events.clear();

        // If we have anything in the saved state, use it first.
        Map<Integer, SimpleDate> savedEvents = readSavedStateEvents();
        if (savedEvents != null) {
            events.putAll(savedEvents);
        }

        // Load events from the database
        for (Integer eventType : eventTypes.getValue()) {
            // A date from the saved state is kept; the lookup still records the entry ID.
            boolean haveSavedDate = events.containsKey(eventType);
            calls.add(Async.create(context,
                    getEntry(personLookupKey, requestedGroupId, eventType))
                    .thenBlockingOnMainThread((entry) -> {
                        // A missing entry leaves date null, so nothing is recorded for that type.
                        SimpleDate date = null;
                        long entryId = 0;

                        if (entry.isPresent()) {
                            date = entry.get().date();
                            entryId = entry.get().id();

                            Log.v(TAG, "Found date for contact, " + date
                                    .toString());
                            // Fills the name only while it is empty, so the first entry found
                            // supplies it and a name that is already set is not overwritten.
                            if (Strings.isEmpty(getDisplayName().getValue())) {
                                setDisplayName(entry.get().personName());
                            }
                        } 

                        if(date != null) {
                            mTypeToId.put(eventType, entryId);
                            if (!haveSavedDate) {
                                events.put(eventType, date);
                            }
                        }

                        return null;
                    })
                    .run());
        }

        // whenAllSucceed runs this on the main executor, as setValue requires; if any lookup
        // fails, the returned future fails and nothing is published.
        return Futures.whenAllSucceed(calls.build())
            .call(() -> {
                eventsData.setValue(events);
                return null;
            }, ContextCompat.getMainExecutor(context));
    }

    /**
     * Flattens the map to "typeId:sqlDate" strings; for example, type 3 becomes "3:" followed by
     * toSqlDate of its date.
     */
    private void updateSavedStateEvents(Map<Integer, SimpleDate> events) {
        ArrayList<String> serializedEvents = new ArrayList<>();
        for (Map.Entry<Integer, SimpleDate> entry: events.entrySet()) {
            String event = String.format("%d:%s", entry.getKey(),
                    entry.getValue().toSqlDate());
            serializedEvents.add(event);
        }
        savedStateHandle.set(STATE_EVENTS_DATA, serializedEvents);
    }

    /**
     * Returns null when nothing was ever saved, which is distinct from an empty map. Each string
     * is split at its first colon; a string without one throws IllegalStateException, and a
     * non-numeric prefix throws NumberFormatException.
     */
    private Map<Integer, SimpleDate> readSavedStateEvents() {
        LiveData<ArrayList<String>> savedEvents =
                savedStateHandle.getLiveData(STATE_EVENTS_DATA);
        if (savedEvents.getValue() == null) {
            return null;
        }

        HashMap<Integer, SimpleDate> returnEvents = new HashMap<>();
        for (String event: savedEvents.getValue()) {
            int splitPos = event.indexOf(':');
            Preconditions.checkState(splitPos != -1);
            int eventType = Integer.parseInt(event.substring(0, splitPos));
            SimpleDate date = SimpleDate.fromSqlDate(event.substring(splitPos + 1));
            returnEvents.put(eventType, date);
        }

        return returnEvents;
    }

    /**
     * A non-empty lookup key queries by contact. Otherwise the group lookup runs synchronously on
     * the calling thread and is wrapped in an already completed future.
     */
    private ListenableFuture<Optional<BirthdayEntry>> getEntry(
            String personLookupKey, int requestedGroupId, int eventType) {
        if (!Strings.isEmpty(personLookupKey)) {
            return store.findEntryByMutatedPersonLookupKey(getContext(),
                    personLookupKey, eventType);
        } else {
            Log.v(TAG,
                    "Checking for date with group ID " + requestedGroupId);
            return Futures.immediateFuture(
                    store.getEntryByPersonGroup(getContext(), requestedGroupId,
                            eventType)
            );
        }
    }

    /**
     * mTypeToId is left intact, so a following saveDates can delete every recorded entry.
     */
    private void removeAllDates() {
        events.clear();
        eventsData.setValue(events);
    }

    /**
     * Fill in the UI with the photo, name and dates of the current person.
     */
    private void fillUi() {
        // A picked image survives a new input; otherwise userImage is cleared, and a non-contact
        // with a group uses the image stored for that group.
        if (!imagePicked) {
            userImage = null;  // ignore a previous intent.

            if (groupId != 0 && personLookupKey == null) {
                Log.v(TAG, "Editing a non-contact");
                userImage = store.getUserImage(getContext(), groupId);
            }
        }

        updatePhoto();

        // Here an empty lookup key counts as a non-contact, while isContact checks only for null.
        boolean hasId = !Strings.isEmpty(personLookupKey);
        isNameEditable.setValue(!hasId);

        if (!hasId && groupId == 0) {
            groupId = store.allocateNewGroupId(getContext());
            Log.v(TAG,
                    "Creating new non-contact record - group ID will be " +
                            groupId);

        }

        // A contact's name arrives asynchronously. A non-contact's name is read synchronously and
        // also copied into editableName.
        if (hasId) {
            Async.create(getContext(),
                    contactsInterface.getDisplayName(getContext(),
                        personLookupKey))
                    .thenBlockingOnMainThread((displayName) -> {
                        if (displayName.isPresent()) {
                            setDisplayName(displayName.get());
                        }

                        return null;
                    })
                    .run();
        }
        else {
            Log.v(TAG, "looking up record by group ID " +
                    groupId);

            setDisplayName(store.getDisplayName(getContext(), groupId));
            // toNotNull keeps editableName non-null for onNameTextChanged.
            editableName.setValue(Strings.toNotNull(getDisplayName().getValue()));
        }

        // Clears the loading flag only after the dates future completes, which happens after the
        // events have been published.
        Async.create(getContext(), loadDatesFromDatabase(groupId))
                .thenBlockingOnMainThread((result) -> {
                    isLoading.setValue(false);

                    return null;
                })
                .run();
    }

    /**
     * Identical text returns early, so repeated callbacks do not query contacts again; matching
     * runs only when the contacts permission is granted.
     */
    public void onNameTextChanged(String newText) {
        if (editableName.getValue().equals(newText)) {
            return;
        }

        editableName.setValue(newText);
        if (permissionHandler.getGrantState(getApplication(),
                Permission.CONTACTS ) == PermissionHandler.GrantState.GRANTED) {
            matchNameToContacts(newText);
        }
    }

    /**
     * An empty name yields a completed future. A match with a non-empty lookup key turns this into
     * a contact edit and reloads dates by lookup key, so the group argument 0 is not used. The
     * photo is refreshed whether or not a match was found.
     */
    private ListenableFuture<Void> matchNameToContacts(String newName) {
        if (newName.isEmpty()) {
            return Futures.immediateFuture(null);
        }

        return Async.create(getApplication(),
                contactsBirthdayInterface.findContactByNameFlexible(getContext(), newName))
                .thenVoidOnMainThread((result) -> {
                    if (result.isPresent() &&
                            !Strings.isEmpty(result.get().lookupKey())) {
                        personLookupKey = result.get().lookupKey();
                        contactId = result.get().contactId();
                        loadDatesFromDatabase(0);
                    } else {
                        Log.v(TAG, "Not a contact");
                    }
                    updatePhoto();
                }).run();
    }

    public void deleteAllDates() {
        // Emptying events makes the save loop below remove every entry recorded in mTypeToId.
        removeAllDates();

        // Set a dummy name so that deleting the dates will proceed.
        if (editableName.getValue().isEmpty()) {
            editableName.setValue(" ");
        }

        saveDates();
    }

    /**
     * For contacts, the display name is fetched with a blocking get() on the calling thread, and a
     * failed fetch keeps the current name. A non-contact with a blank name saves nothing unless
     * every date was removed. For each
     * type, a missing date removes any existing entry; a present date updates the existing entry
     * or inserts a new one.
     */
    public void saveDates() {
        if (!Strings.isEmpty(personLookupKey)) {
            try {
                Optional<String> displayName =
                        contactsInterface.getDisplayName(
                                getContext(), personLookupKey).get();

                if (displayName.isPresent() &&
                        !Strings.isEmpty(displayName.get())) {
                    setDisplayName(displayName.get());
                }
            } catch (InterruptedException | ExecutionException e) {
                Log.e(TAG, "Error loading display name", e);
            }
        } else {
            // For a non-contact, the saved name is whatever is in the editable field.
            setDisplayName(editableName.getValue());
            if ((getDisplayName().getValue() == null ||
                    getDisplayName().getValue().trim().length() == 0) && !events.isEmpty()) {
                Log.v(TAG, "Not a contact, and no name - ignore");
                return;
            }
        }

        // Iterates the store's current types, not the eventTypes LiveData, so an entry whose type
        // is no longer listed is left untouched.
        for (EventType type: store.getEventTypes()) {
            Log.v(TAG, "Updating type " + type + "...");
            SimpleDate date = events.get(type.getId());

            // A recorded ID decides between removing or updating an entry and, when absent,
            // inserting a new one.
            Long existingEntryId = mTypeToId.get(type.getId());
            if (date == null) {
                Log.v(TAG, "No date entered. Need to delete?");
                if (existingEntryId == null) {
                    Log.v(TAG, "Didn't have a record for this event type");
                    continue;
                }

                Log.v(TAG, "Found existing record, ID=" + existingEntryId);
                birthdayManager.removeEntry(getContext(), existingEntryId).run();
                // Dropping the ID prevents a second save from removing the same entry again.
                mTypeToId.remove(type.getId());
            }
            else {
                // A non-contact has a null lookup key and a contactId of 0; the group and image
                // are written on every entry.
                BirthdayEntry.Builder entry = BirthdayEntry.builder()
                        .personLookupKey(personLookupKey)
                        .personId(contactId)
                        .eventTypeId(type.getId())
                        .personName(Strings.toNotNull(getDisplayName().getValue()))
                        .personGroup(groupId)
                        .image(userImage)
                        .date(date);

                if (existingEntryId != null) {
                    entry.id(existingEntryId);
                }

                // The stored entry's ID is kept, so the next save updates the row just inserted.
                birthdayManager.updateEntry(getContext(), entry.build())
                        .thenVoidOnMainThread(stored -> mTypeToId.put(type.getId(), stored.id()))
                        .run();
            }
        }
    }



    /**
     * Backed by the SavedStateHandle, so setDisplayName notifies the observers of this LiveData
     * and the name survives recreation.
     */
    public LiveData<String> getDisplayName() {
        return savedStateHandle.getLiveData(STATE_DISPLAY_NAME);
    }

    public void setDisplayName(String displayName) {
        savedStateHandle.set(STATE_DISPLAY_NAME, displayName);
    }

    /**
     * Not observable: updatePhoto sets it before each publish of contactPhoto, so read it when the
     * photo changes.
     */
    public boolean isPickImageVisible() {
        return pickImageVisible;
    }

    public boolean isAllowPickingImage() {
        return allowPickingImage;
    }

    public String getPickImagePrompt() {
        return pickImagePrompt;
    }

    public LiveData<Optional<Drawable>> getContactPhoto() {
        return contactPhoto;
    }

    public String getPersonLookupKey() {
        return personLookupKey;
    }

    public LiveData<String> getEditableName() {
        return editableName;
    }

    public LiveData<Boolean> getIsNameEditable() {
        return isNameEditable;
    }

    public LiveData<Map<Integer, SimpleDate>> getEvents() {
        return eventsData;
    }

    public LiveData<Boolean> getIsLoading() {
        return isLoading;
    }

    public int getGroupId() {
        return groupId;
    }

    /**
     * Only a null key counts as a non-contact here; an empty key counts as a contact.
     */
    public boolean isContact() {
        return personLookupKey != null;
    }

    public LiveData<Set<Integer>> getEventTypes() {
        return eventTypes;
    }

    private Context getContext() {
        return context;
    }
}
