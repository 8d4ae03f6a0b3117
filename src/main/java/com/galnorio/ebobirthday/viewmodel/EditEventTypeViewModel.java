/*
 * Holds the event type being edited in a SavedStateHandle and loads it once both the caller's
 * Input and the database are ready. setInput reaches loadData through an observer on input, and a
 * change in database readiness reaches it through a mediator source; loadData does nothing until
 * both are present. loadData builds the type from the database or from the initial name and
 * records its original name, notes keyword and date format. save and delete write through to the
 * store and update the saved state. onCleared saves the current type and, if the keyword, format
 * or name changed, starts background work to update contact notes or event names.
 */
package com.galnorio.ebobirthday.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.SavedStateHandle;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.bgtask.BgTaskOptions;
import com.galnorio.ebobirthday.bgjobs.ThreadingAnnotations;
import com.galnorio.ebobirthday.longjobs.UpdateNotesTask;
import com.galnorio.ebobirthday.model.BirthdayEventInterface;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.EventType;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.permissions.Permission;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.util.concurrent.ListeningExecutorService;

import javax.inject.Inject;

/**
 * Provides data for editing an event type.
 */
public class EditEventTypeViewModel extends AndroidViewModel {
    /**
     * Stores the event being currently edited.
     */
    private final static String STATE_EVENT_TYPE = "event_type";

    // This should contain all the information that's needed to create this fragment.
    private final MutableLiveData<Input> input = new MutableLiveData<>();

    // Loads data as soon as both the database is ready and the input data is loaded.
    private final MediatorLiveData<Input> inputMediator = new MediatorLiveData<>();

    private final AnalyticsInterface analyticsInterface;
    private final ListeningExecutorService backgroundExecutorService;
    private final BirthdayEventInterface eventInterface;
    private final PermissionHandler permissionHandler;
    private final ContactsInterface contactsInterface;

    private final SavedStateHandle savedStateHandle;

    private final DataProvider store;

    /**
     * Name captured by loadData from the first EventType it builds; onCleared compares it with the
     * current name to decide whether to rename events. It stays null when the event type was
     * already in saved state, because loadData then returns early, and a null value disables that
     * comparison.
     */
    private String originalName;

    /**
     * Captured together with originalName; onCleared starts the notes update only when one of
     * these changes between two non-empty values.
     */
    private String originalNotesKeyword, originalNotesDateFormat;

    private final UpdateNotesTask.Factory updateNotesTaskFactory;


    /**
     * A single observer instance is kept so onCleared can detach it from both LiveData objects; a
     * fresh this::loadData reference there would be a different object and would not be removed.
     */
    private final Observer<Input> inputObserver = this::loadData;

    private final Application context;

    @Inject
    public EditEventTypeViewModel(
            Application application,
            AnalyticsInterface analyticsInterface,
            @ThreadingAnnotations.BackgroundExecutor ListeningExecutorService backgroundExecutorService,
            BirthdayEventInterface eventInterface,
            ContactsInterface contactsInterface,
            @StorageModule.MainDatabase DataProvider store,
            PermissionHandler permissionHandler,
            UpdateNotesTask.Factory updateNotesTaskFactory,
            SavedStateHandle savedStateHandle) {
        super(application);
        this.analyticsInterface = Preconditions.checkNotNull(analyticsInterface);
        this.backgroundExecutorService = Preconditions.checkNotNull(
                backgroundExecutorService);
        this.eventInterface = Preconditions.checkNotNull(eventInterface);
        this.permissionHandler = Preconditions.checkNotNull(permissionHandler);
        this.contactsInterface = Preconditions.checkNotNull(contactsInterface);
        this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
        this.store = Preconditions.checkNotNull(store);
        this.updateNotesTaskFactory =
                Preconditions.checkNotNull(updateNotesTaskFactory);
        context = application;

        // Each change in database readiness re-runs loadData with the latest input, which covers
        // the case where setInput came first.
        inputMediator.addSource(store.getDatabaseReady(),
                databaseIsReady -> loadData(input.getValue()));
        // Each setInput value reaches loadData through this observer, which covers the case where
        // the database became ready first. Forever observers are not tied to a lifecycle, so
        // onCleared must remove them.
        input.observeForever(inputObserver);
        // The mediator only forwards its source while it has an active observer. It never sets a
        // value of its own, so this observer is not called through it.
        inputMediator.observeForever(inputObserver);
    }

    public void setInput(Input input) {
        this.input.setValue(input);
    }

    private void loadData(Input input) {
        // Both must be present, so whichever of the two arrives second makes the call that loads.
        if (input == null || !store.getDatabaseReady().getValue()) {
            return;
        }

        // Only the first successful call builds the type, so later readiness changes or repeated
        // setInput calls never overwrite edits held in saved state.
        if (getEventType().getValue() != null) {
            // We've previously loaded the data.
            return;
        }

        String eventTypeName = input.initialName() == null ? "" : input.initialName();

        EventType.Builder builder = EventType.defaultBuilder()
                .setName(eventTypeName);

        builder.setName(eventTypeName);

        // Null and 0 both mean a new type. A stored type replaces the builder entirely, so
        // initialName is dropped: Input.create(5, "Birthday") with stored type 5 named
        // "Anniversary" yields "Anniversary", and if 5 is not found the result is a default type
        // named "Birthday".
        if (input.eventTypeId() != null && input.eventTypeId() != 0) {
            // Attempt loading from db.
            EventType eventTypeFromDb = store.getEventTypeById(context, input.eventTypeId());
            if (eventTypeFromDb != null) {
                builder = eventTypeFromDb.toBuilder();
            }
        }

        // Store the initial value.
        EventType eventType = builder.build();
        originalName = eventType.getName();
        originalNotesKeyword = eventType.getContactKeyword();
        originalNotesDateFormat = eventType.getContactDateFormat();
        setEventType(eventType);
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // Removing the forever observers and the mediator source drops their references to this
        // view model and stops any further loadData calls.
        input.removeObserver(inputObserver);
        inputMediator.removeObserver(inputObserver);
        inputMediator.removeSource(store.getDatabaseReady());

        if (getEventType().getValue() == null ||
                getEventType().getValue().getId() == 0) {
            // Nothing loaded or not saved yet.
            return;
        }

        // Persists edits made since the last explicit save; save still skips the database write
        // when the name is empty.
        save(getEventType().getValue());

        // Did we change the contact notes key or format? We might need to refresh the
        // contact dates in the background.
        int id = getEventType().getValue().getId();
        String modifiedKeyword = getEventType().getValue().getContactKeyword();
        String modifiedFormat = getEventType().getValue().getContactDateFormat();
        // A change counts only when the old and new values are both non-empty and differ: "bday"
        // to "birthday" triggers the update, while setting a keyword where there was none does
        // not.
        boolean changedKeyword =
                !Strings.isNullOrEmpty(originalNotesKeyword)
                        && !Strings.isNullOrEmpty(modifiedKeyword)
                        && !originalNotesKeyword.equals(modifiedKeyword);
        boolean changedFormat =
                !Strings.isNullOrEmpty(originalNotesDateFormat)
                        && !Strings.isNullOrEmpty(modifiedFormat)
                        && !originalNotesDateFormat.equals(modifiedFormat);
        if (changedKeyword || changedFormat) {
            // Launch the background job to update it.
            UpdateNotesTask childTask = updateNotesTaskFactory.create(
                    new BgTaskOptions(/* makeVisible= */ true));
            // The arrays are indexed by event type id.
            int totalEvents = Math.max(store.getHighestEventTypeId(context), id + 1);
            String[] oldKeywords = new String[totalEvents];
            String[] oldFormats = new String[totalEvents];
            oldKeywords[id] = originalNotesKeyword;
            oldFormats[id] = originalNotesDateFormat;
            childTask.setOldKeywords(oldKeywords);
            childTask.setOldDateFormats(oldFormats);
            childTask.setConvertOnly(true);
            childTask.run(getApplication());
        }

        // Did we change the contacts' names in case we're editing contacts?
        String originalName = this.originalName;
        String newName = getEventType().getValue().getName();
        // Renaming needs both names non-empty and different, plus the contacts permission. The
        // update runs on a new plain thread, so onCleared returns without waiting for it.
        if (!Strings.isNullOrEmpty(originalName)
                && !Strings.isNullOrEmpty(newName)
                && !originalName.equals(newName)
                && permissionHandler.hasPermission(context, Permission.CONTACTS)) {
            // We might be editing contact names, change all the events that contained
            // the old name to the new one.
            Thread eventNameUpdater = new Thread("Event type adjuster") {
                @Override
                public void run() {
                    super.run();
                    eventInterface.updateEventNames(
                            getApplication(),
                            EditEventTypeViewModel.this.originalName,
                            newName);
                }
            };
            eventNameUpdater.start();
        }
    }

    public LiveData<EventType> getEventType() {
        // The LiveData is backed by the SavedStateHandle key, so every setEventType reaches its
        // observers and the value is kept in saved state.
        return savedStateHandle.getLiveData(STATE_EVENT_TYPE);
    }

    public void setEventType(EventType eventType) {
        savedStateHandle.set(STATE_EVENT_TYPE, eventType);
    }

    public void save(EventType eventType) {
        // The value is stored before validation, so an edit with an empty name still shows in
        // observers but is not written to the database.
        setEventType(eventType);
        if (eventType.getName().isEmpty()) {
            // This event type would have no name, it's not valid.
            return;
        }

        // The store returns the row id. Writing it back lets a newly created type carry that id,
        // which onCleared, getEventCountForType and delete check against 0.
        int databaseId = store.updateEventType(context, eventType);
        setEventType(eventType.toBuilder()
                .setId(databaseId)
                .build());
    }

    /**
     * Returns 0 when no type is loaded or it was never saved; otherwise it queries the store on
     * the calling thread and counts the entries that use this type id.
     */
    public int getEventCountForType() {
        if (getEventType().getValue() == null) {
            return 0;
        }

        int id = getEventType().getValue().getId();
        if (id == 0) {
            // This hasn't been saved yet.
            return 0;
        }

        // Count the entries that use this event type.
        return store.getAllEntriesForType(getApplication(), id).size();
    }

    public void delete() {
        if (getEventType().getValue() == null) {
            // Nothing has been saved.
            return;
        }

        int id = getEventType().getValue().getId();
        if (id != 0) {
            store.deleteEventType(getApplication(), id);
        }

        // Resets to a default type whether or not a stored row was deleted.
        setEventType(EventType.defaultBuilder().build());
    }

    // The data that needs to be passed as input at construction.
    @AutoValue
    public static abstract class Input {
        /**
         * Null or 0 means loadData looks up no stored type; a null initialName becomes an empty
         * name.
         */
        @androidx.annotation.Nullable public abstract Integer eventTypeId();

        @androidx.annotation.Nullable public abstract String initialName();

        public static Input create(Integer eventTypeId, String initialName) {
            return builder()
                    .eventTypeId(eventTypeId)
                    .initialName(initialName)
                    .build();
        }
        public static Builder builder() {
            return new AutoValue_EditEventTypeViewModel_Input.Builder();
        }

        @AutoValue.Builder
        public static abstract class Builder {
            public abstract Builder eventTypeId(Integer value);
            public abstract Builder initialName(String value);

            public abstract Input build();
        }
    }
}
