/*
 * Backs a searchable contact list used to edit dates. A filter held in input is switch-mapped to
 * performQuery, which lists the device contacts matching the filter and wraps each one in a
 * ContactListEntry. A second chain, birthdayEntryCache, follows the database's ready flag and
 * entries and reduces them to a map from event type and lookup key to date. performQuery reruns
 * whenever that map changes, and createDateString reads the map to describe one contact. Extra
 * flags report loading and a missing contacts permission, and loadPhoto fills each entry's
 * drawable asynchronously.
 */
package com.galnorio.ebobirthday.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.bgjobs.ContactPhotoProvider;
import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.ContactEntry;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.DateFormatter;
import com.galnorio.ebobirthday.model.EventType;
import com.galnorio.ebobirthday.model.SimpleDate;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebobirthday.view.Redirector;
import com.galnorio.ebocore.Strings;
import com.galnorio.ebocore.async.Async;
import com.galnorio.ebocore.permissions.Permission;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.google.auto.value.AutoValue;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.Futures;

import dagger.hilt.android.lifecycle.HiltViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@HiltViewModel
public class EditContactsDatesViewModel extends AndroidViewModel {
    private final DataProvider store;
    private final ContactsInterface contactsInterface;
    private final ContactPhotoProvider contactPhotoProvider;
    private final DateFormatter dateFormatter;
    private final PermissionHandler permissionHandler;
    private final Redirector redirector;
    private final LiveData<ImmutableMap<String, SimpleDate>> birthdayEntryCache;
    /**
     * Maps a lookup key to its entry. performQuery reuses a stored entry with the same key instead
     * of building a new one, which keeps that entry's drawable LiveData.
     */
    private final Map<String, ContactListEntry> contactCache = new HashMap<>();
    /**
     * Starts false and changes only in onResume, where it becomes true while the contacts
     * permission is missing.
     */
    private final MutableLiveData<Boolean> showPermissionRequest = new MutableLiveData<>(false);
    /**
     * Starts true and becomes false after the first query that had the permission. Nothing here
     * sets it back to true.
     */
    private final MutableLiveData<Boolean> isLoading = new MutableLiveData<>(true);

    /** Live data containing the input of the ViewModel. */
    private final MutableLiveData<Input> input = new MutableLiveData<>();

    /** Live data containing the output of the ViewModel.  */
    private final LiveData<ImmutableList<ContactListEntry>> contacts;

    @Inject
    public EditContactsDatesViewModel(Application application,
                                      ContactPhotoProvider contactPhotoProvider,
                                      ContactsInterface contactsInterface,
                                      DateFormatter dateFormatter,
                                      @StorageModule.MainDatabase DataProvider store,
                                      PermissionHandler permissionHandler,
                                      Redirector redirector) {
        super(application);
        this.store = Preconditions.checkNotNull(store);
        this.contactsInterface = Preconditions.checkNotNull(contactsInterface);
        this.dateFormatter = Preconditions.checkNotNull(dateFormatter);
        this.permissionHandler = Preconditions.checkNotNull(permissionHandler);
        this.redirector = Preconditions.checkNotNull(redirector);
        this.contactPhotoProvider = Preconditions.checkNotNull(contactPhotoProvider);

        // Create a cache containing all birthday entries.
        birthdayEntryCache = createEntryCache();

        // Perform the filtering whenever the input changes.
        contacts = Transformations.switchMap(input, this::performQuery);

        // Initialize with empty filter.
        input.setValue(Input.create(""));
    }

    /**
     * Immutable holder for the filter string. AutoValue supplies equals, so two Inputs with the
     * same filter compare equal.
     */
    @AutoValue
    public abstract static class Input {
        public static Input create(String filter) {
            return new AutoValue_EditContactsDatesViewModel_Input(filter);
        }

        abstract String filter();
    }

    public MutableLiveData<Boolean> getShowPermissionRequest() {
        return showPermissionRequest;
    }

    /**
     * Emits only while observed, because the switchMap and map chains behind it stay inactive
     * without an observer.
     */
    public LiveData<ImmutableList<ContactListEntry>> getContacts() {
        return contacts;
    }

    public MutableLiveData<Boolean> getIsLoading() {
        return isLoading;
    }

    /**
     * Row model for one contact. The drawable starts null and is filled by loadPhoto, so a view
     * observing it can show the photo once it arrives.
     */
    public static class ContactListEntry {
        private final long contactId;
        private final String name;
        private final String personLookupKey;
        private final MutableLiveData<Drawable> drawable = new MutableLiveData<>(null);

        public ContactListEntry(long contactId, String name, String personLookupKey) {
            this.contactId = contactId;
            this.name = name;
            this.personLookupKey = personLookupKey;
        }

        public long getContactId() {
            return contactId;
        }

        public String getName() {
            return name;
        }

        public String getPersonLookupKey() {
            return personLookupKey;
        }

        public MutableLiveData<Drawable> getDrawable() {
            return drawable;
        }
    }

    /**
     * Returns an empty string when input holds no value, so callers need no null check.
     */
    public String getFilter() {
        return input.getValue() == null ? "" : input.getValue().filter();
    }

    /**
     * The comparison ignores case, so changing Ann to ann keeps the old Input, runs no new query,
     * and getFilter still returns Ann. A null filter throws NullPointerException from
     * checkNotNull.
     */
    public void setFilter(String filter) {
        if (Strings.toNotNull(input.getValue() == null ? null : input.getValue().filter())
                .equalsIgnoreCase(Preconditions.checkNotNull(filter))) {
            // No need for updates if we have the same values.
            return;
        }

        // setValue must run on the main thread. It starts performQuery again through the switchMap
        // while contacts is observed.
        input.setValue(Input.create(filter));
    }

    /**
     * Checked again on each resume, so a permission change made while the screen was away shows up
     * when it returns.
     */
    public void onResume() {
        showPermissionRequest.setValue(!permissionHandler.hasPermission(getApplication(), Permission.CONTACTS));
    }

    /**
     * Goes through setFilter, so nothing happens if the filter is already empty or differs only by
     * case.
     */
    public void onCollapseMenu() {
        setFilter("");
    }

    /**
     * Navigation is keyed by the contact's lookup key, not its numeric id.
     */
    public void onSelectItem(Activity activity, ContactListEntry item) {
        redirector.editDatesByContact(activity, item.personLookupKey);
    }

    public void requestPermission(Activity activity, Intent intent) {
        redirector.requestContactPermission(activity,intent);
    }

    /** Creates a cache with the full list of known birthdays. */
    private LiveData<ImmutableMap<String, SimpleDate>> createEntryCache() {
        // Until the database reports ready, subscribers get an empty map, so performQuery still
        // runs and createDateString finds no dates. Entries without a lookup key are dropped. When
        // two entries share a lookup key and event type, only the one iterated last is kept.
        return Transformations.switchMap(store.getDatabaseReady(), ready -> {
            if (!ready) {
                return new MutableLiveData<>(ImmutableMap.of());
            }

            return Transformations.map(store.getEntries(), entryHashMap -> {
                final Map<String, SimpleDate> dateMap = new HashMap<>();
                for (BirthdayEntry entry : entryHashMap.values()) {
                    String lookupKey = entry.personLookupKey();
                    if (!Strings.isEmpty(lookupKey)) {
                        dateMap.put(getBirthdayCacheKey(lookupKey, entry.eventTypeId()),
                                entry.date());
                    }
                }
                return ImmutableMap.copyOf(dateMap);
            });
        });
    }

    /**
     * Joins the type id and lookup key with an asterisk. Type 2 and key abc give 2*abc, so each
     * contact has one slot for each event type.
     */
    private static String getBirthdayCacheKey(String personLookupKey, int typeId) {
        return typeId + "*" + personLookupKey;
    }

    /**
     * Returns null for a negative index, before contacts has a value, or past the end. With three
     * entries, index 3 gives null.
     */
    public ContactListEntry getItem(int i) {
        if (i < 0 || contacts.getValue() == null || i >= contacts.getValue().size()) {
            return null;
        }
        return contacts.getValue().get(i);
    }

    public Async<Optional<Intent>> getContextMenuIntent(Context context,
                                                        ContactListEntry entry) {
        // Resolves the lookup key to a contact URI and maps it to an ACTION_VIEW intent for that
        // URI, or to absent when no URI was found.
        return Async.create(context, contactsInterface.getUriFromLookupKey(
                getApplication(), entry.getPersonLookupKey(), true))
                .thenBlocking(optionalUri -> optionalUri.isPresent() ?
                        Optional.of(new Intent(Intent.ACTION_VIEW, optionalUri.get())) :
                        Optional.absent());
    }

    /**
     * Each event type from the store that has a date for this contact adds a line break, the type
     * name, a colon and the formatted date, in the store's type order. The result therefore starts
     * with a line break: a contact with only a Birthday date gives a newline, then Birthday: and
     * the date. With no cached map yet, or no match, the no_dates string is returned instead.
     */
    public String createDateString(String lookupKey) {
        final StringBuilder dateInfoBuilder = new StringBuilder(128);
        final List<EventType> eventTypes = store.getEventTypes();

        if (birthdayEntryCache.getValue() != null) {
            for (EventType type : eventTypes) {
                final SimpleDate entryDate =
                        birthdayEntryCache.getValue().get(getBirthdayCacheKey(lookupKey, type.getId()));
                if (entryDate != null) {
                    final String dateString = dateFormatter.dateToString(entryDate);
                    dateInfoBuilder.append("\n");
                    dateInfoBuilder.append(type.getName());
                    dateInfoBuilder.append(": ");
                    dateInfoBuilder.append(dateString);
                }
            }
        }

        if (dateInfoBuilder.length() == 0) {
            // Notify user that nothing was set yet.
            dateInfoBuilder.append(getApplication().getString(R.string.no_dates));
        }

        return dateInfoBuilder.toString();
    }

    public Uri getContactUri(ContactListEntry contactBirthdayEntry) {
        return contactsInterface.getUriFromPersonLookupKey(
                getApplication(), contactBirthdayEntry.getPersonLookupKey());
    }

    public void loadPhoto(Context context, ContactListEntry item) {
        // The result is applied on the main executor of context because setValue may only be
        // called on the main thread.
        Futures.transform(
                contactPhotoProvider.loadContactPhoto(getApplication(),
                        item.getPersonLookupKey(), null),
                resultDrawable -> {
                    // A missing photo sets the drawable to null.
                    item.drawable.setValue(resultDrawable.orNull());
                    return null;
                }, ContextCompat.getMainExecutor(context));
    }

    /** Execute the query and calculate the results of the query. */
    private LiveData<ImmutableList<ContactListEntry>> performQuery(Input input) {
        /*
        The following functional approach essentially:
        - Retrieves the contact list.
        - Transforms each contact into a list entry using the cache
        */
        return Transformations.map(birthdayEntryCache, ignored -> {
            // The cache value itself is ignored. Mapping over birthdayEntryCache only makes the
            // query rerun whenever a new map is published. Without the contacts permission each
            // run returns an empty list and leaves isLoading unchanged.
            if (!permissionHandler.hasPermission(getApplication(), Permission.CONTACTS)) {
                return ImmutableList.of();
            }
            // The filter comes from the Input that started this switchMap branch. A new filter
            // replaces this whole mapped source rather than updating it.
            final List<ContactEntry> contactEntries =
                    contactsInterface.getAllContacts(getApplication(), input.filter());

            final ImmutableList.Builder<ContactListEntry> contactListEntryBuilder =
                    ImmutableList.builderWithExpectedSize(contactEntries.size());

            // The result keeps the order in which getAllContacts returned the contacts.
            for (ContactEntry contactEntry : contactEntries) {
                // See if the object is already in cache.
                ContactListEntry cached = contactCache.get(contactEntry.getPersonLookupKey());
                if (cached != null) {
                    contactListEntryBuilder.add(cached);
                } else {
                    contactListEntryBuilder.add(new ContactListEntry(contactEntry.getContactId(),
                            contactEntry.getDisplayName(), contactEntry.getPersonLookupKey()));
                }
            }

            // Transformations.map functions run on the main thread, so setValue is allowed here.
            isLoading.setValue(false);
            return contactListEntryBuilder.build();
        });
    }


    /**
     * Nothing is released here. The LiveData chains and contactCache go away with the ViewModel.
     */
    @Override
    protected void onCleared() {}
}
