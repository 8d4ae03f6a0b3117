/*
 * Holds the state of the main birthday list screen and turns the text filter, sort order and
 * event-type filter into a query against the main database. Every change goes through updateInput,
 * which publishes one Input value; the entries LiveData runs store.getSortedEntries again only
 * when the database reports ready and that Input differs from the previous one, and emits an empty
 * list while the database is not ready. The constructor registers three observers with
 * observeForever, on the database-ready signal, the localization trigger and the entries, and
 * onCleared removes the same three. The loading flag turns false only once the database is ready
 * and the first entry list has arrived, and that first list also sends load statistics to
 * analytics. Item clicks, context menu options and contact intents are resolved against the
 * current list.
 */
package com.galnorio.ebobirthday.viewmodel;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.EboBirthdayProvider;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.ShoppingListInterface;
import com.galnorio.ebobirthday.bgjobs.ContactPhotoProvider;
import com.galnorio.ebobirthday.model.BirthdayDatabase;
import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.BirthdayManager;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.SimpleDate;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebobirthday.theme.ThemeUtils;
import com.galnorio.ebobirthday.view.Redirector;
import com.galnorio.ebobirthday.wishsenders.SenderEvaluator;
import com.galnorio.ebocore.Strings;
import com.galnorio.ebocore.async.Async;
import com.galnorio.ebocore.permissions.Permission;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebologger.EboLogger;
import com.google.auto.value.AutoValue;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import dagger.hilt.android.lifecycle.HiltViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.inject.Inject;

/**
 * ViewModel for the main list.
 */
@HiltViewModel
public class EboBirthdayMainListViewModel extends AndroidViewModel {
    private static final String TAG = "EboBirthday";
    private final EboLogger logger = EboLogger.get(this);
    /**
     * Starts false and is recomputed by updateInput: true when the text filter is non-empty or a
     * type filter other than -1 is set.
     */
    private final MutableLiveData<Boolean> isFilterActive = new MutableLiveData<>(false);
    private final MutableLiveData<Integer> sortOrderLiveData = new MutableLiveData<>();
    /**
     * Starts true and is set false only by checkIfEverythingLoaded; nothing here sets it back to
     * true.
     */
    private final MutableLiveData<Boolean> isLoading = new MutableLiveData<>(true);
    /**
     * Latest query request; it passes through distinctUntilChanged before reaching the query, so
     * publishing an equal value again does not query again.
     */
    private final MutableLiveData<Input> input = new MutableLiveData<>();

    /**
     * The filter indicator counts -1 as no type filter; any value is passed to the query
     * unchanged.
     */
    private int cachedTypeFilter = -1;

    private final boolean useFragmentForEdit = false;

    /**
     * Current text filter, where the empty string means no filter; setFilter compares against it
     * ignoring case.
     */
    private String lastFilter = "";

    /**
     * Working copy of the sort order, loaded from the "SortType" preference and written back by
     * saveState; sortOrderLiveData mirrors it for observers.
     */
    private int sortOrder;
    /**
     * Set once, by the first qualifying list in onEntriesChanged, which keeps the load analytics
     * from being sent more than once per view model.
     */
    private boolean isDataLoaded;
    /**
     * Construction time in milliseconds; the first-load duration is measured from here.
     */
    private final long startTime;

    /**
     * The observers are held in fields so that onCleared can remove the same instances.
     * observeForever is not bound to any lifecycle.
     */
    private final Observer<Boolean> eventTypeCacheObserver = b -> onEventTypeCacheChanged();
    private final Observer<List<BirthdayEntry>> entryObserver = this::onEntriesChanged;
    private final Observer<Object> localizeObserver = ignored -> { };
    /**
     * Kept in a field so that onCleared can detach localizeObserver from the same LiveData
     * instance it was attached to.
     */
    private LiveData<Object> localizeOnReady;
    /**
     * Position of the last item opened through onItemSelected(Activity, int), or -1 before any;
     * callers can also set it directly.
     */
    private int lastSelection = -1;

    private final PreferenceInterface preferenceInterface;
    private final Context context;
    /**
     * Built once in the constructor, so getEntries returns this same instance for the life of the
     * view model.
     */
    private final LiveData<List<BirthdayEntry>> entries;

    private final DataProvider store;
    private final AnalyticsInterface analyticsInterface;
    private final BirthdayManager birthdayManager;
    private final ContactPhotoProvider contactPhotoProvider;
    private final ContactsInterface contactsInterface;
    private final PermissionHandler permissionHandler;
    private final Redirector redirector;
    private final SenderEvaluator senderEvaluator;

    /**
     * Menu entry.
     */
    public static class MenuEntry {
        private final Drawable icon;
        private final String label;
        private final Runnable action;
        private final Intent intent;

        /**
         * Menu row that runs action when chosen; intent stays null, so callers check which of the
         * two getters returns a value.
         */
        MenuEntry(Drawable icon, String label, Runnable action) {
            this.icon = icon;
            this.label = label;
            this.action = action;
            this.intent = null;
        }

        /**
         * Menu row that launches intent when chosen, with action left null; getContextMenuOptions
         * uses this form for each sender option, with no icon.
         */
        MenuEntry(Drawable icon, String label, Intent intent) {
            this.icon = icon;
            this.label = label;
            this.action = null;
            this.intent = intent;
        }

        public Drawable getIcon() {
            return icon;
        }

        public String getLabel() {
            return label;
        }

        public Runnable getAction() {
            return action;
        }

        public Intent getIntent() {
            return intent;
        }
    }

    /**
     * Input for the query.
     */
    @AutoValue
    public abstract static class Input {

        /**
         * The four values together form one query request; because the class is a value type, two
         * Inputs with equal fields are equal, which is what lets distinctUntilChanged drop
         * repeats.
         */
        public abstract String filter();

        public abstract int sortOrder();

        public abstract int cachedTypeFilter();

        /**
         * Part of equality, so the first updateInput after the calendar day changes yields a new
         * Input and runs the query again even when nothing else changed.
         */
        public abstract SimpleDate todaysDate();

        public static Builder builder() {
            return new AutoValue_EboBirthdayMainListViewModel_Input.Builder();
        }

        /**
         * Input Builder.
         */
        @AutoValue.Builder
        public abstract static class Builder {
            public abstract Builder filter(String filter);

            public abstract Builder sortOrder(int sortOrder);

            public abstract Builder cachedTypeFilter(int cachedTypeFilter);

            public abstract Builder todaysDate(SimpleDate todaysDate);

            public abstract Input build();
        }
    }

    /**
     * Create an instance of a ViewModel.
     */
    @Inject
    EboBirthdayMainListViewModel(Application application,
                                 AnalyticsInterface analyticsInterface,
                                 BirthdayManager birthdayManager,
                                 ContactPhotoProvider contactPhotoProvider,
                                 ContactsInterface contactsInterface,
                                 @StorageModule.MainDatabase DataProvider store,
                                 PermissionHandler permissionHandler,
                                 PreferenceInterface preferenceInterface,
                                 Redirector redirector,
                                 SenderEvaluator senderEvaluator) {
        super(application);

        // Dependencies passed through checkNotNull fail here with a NullPointerException when
        // null, at construction rather than at first use.
        this.context = Preconditions.checkNotNull(application);
        this.analyticsInterface = Preconditions.checkNotNull(analyticsInterface);
        this.store = Preconditions.checkNotNull(store);
        this.birthdayManager = Preconditions.checkNotNull(birthdayManager);
        this.contactPhotoProvider = Preconditions.checkNotNull(contactPhotoProvider);
        this.contactsInterface = Preconditions.checkNotNull(contactsInterface);
        this.permissionHandler = Preconditions.checkNotNull(permissionHandler);
        this.preferenceInterface = Preconditions.checkNotNull(preferenceInterface);
        this.redirector = redirector;
        this.senderEvaluator = Preconditions.checkNotNull(senderEvaluator);

        // Initialize variables
        startTime = System.currentTimeMillis();
        // Restores the order saved by saveState, defaulting to 0, and seeds sortOrderLiveData
        // before anything observes it.
        sortOrder = preferenceInterface.getInt("SortType", 0);
        sortOrderLiveData.setValue(this.sortOrder);

        // Listen for changes to event types
        store.getDatabaseReady().observeForever(eventTypeCacheObserver);

        // Publishes the first Input before entries is built, so the inner switchMap has a value as
        // soon as it is observed.
        updateInput();

        // A switchMap body runs only while its result is observed, so the do-nothing
        // localizeObserver exists to keep it active; each true from the database-ready signal
        // starts a localization pass, and the body returns null, so localizeOnReady itself never
        // emits a value.
        localizeOnReady = Transformations.switchMap(store.getDatabaseReady(),
            isReady -> {
                if (isReady) {
                    // Localize all entries once the database is ready.
                    BirthdayDatabase.localizeDatabase(application,
                        preferenceInterface, birthdayManager,
                        false);
                }
                return null;
            });
        localizeOnReady.observeForever(localizeObserver);

        // Read once here, so later changes to the "WidgetStarting" preference do not reach this
        // view model's queries.
        int widgetStarting = preferenceInterface.getIntString("WidgetStarting", 0);
        // The outer level follows the database-ready signal and the inner level follows distinct
        // Inputs; when either changes, the previous query LiveData is dropped and a new one
        // subscribed. For example, a sort change from 0 to 1 while ready produces a new Input, and
        // getSortedEntries is called again with sort order 1.
        entries = Transformations.switchMap(store.getDatabaseReady(),
            isReady -> Transformations.switchMap(
                Transformations.distinctUntilChanged(input),
                input1 -> {
                    if (isReady) {
                        return store.getSortedEntries(getApplication(), widgetStarting,
                            input1.filter(), input1.sortOrder(), input1.cachedTypeFilter());
                    } else {
                        // While the database is not ready the list shows as empty;
                        // onEntriesChanged ignores this list because it also checks the ready
                        // flag.
                        return new MutableLiveData<>(ImmutableList.of());
                    }
                }));

        // Monitor the loaded entries.
        entries.observeForever(entryObserver);
    }

    /**
     * Opens the system insert screen on the provider's birthdays URI, without touching this view
     * model's state.
     */
    public static void addEventOnly(Activity activity) {
        activity.startActivity(
            new Intent(Intent.ACTION_INSERT, EboBirthdayProvider.Birthdays.CONTENT_URI));
    }

    /**
     * To be called to check for updated birthday information.
     */
    public void onResume() {
        // Publishes the Input again with today's date; if neither the date nor any filter changed,
        // distinctUntilChanged suppresses the query.
        updateInput();
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // This will keep the observer from staying alive
        store.getDatabaseReady().removeObserver(eventTypeCacheObserver);
        // observeForever observers are never removed by a lifecycle, so all three registered in
        // the constructor must be detached here.
        entries.removeObserver(entryObserver);
        localizeOnReady.removeObserver(localizeObserver);
    }

    public int getLastSelection() {
        return lastSelection;
    }

    public void setLastSelection(int lastSelection) {
        this.lastSelection = lastSelection;
    }

    public LiveData<List<BirthdayEntry>> getEntries() {
        return entries;
    }

    public MutableLiveData<Boolean> getIsFilterActive() {
        return isFilterActive;
    }

    public MutableLiveData<Boolean> getIsLoading() {
        return isLoading;
    }

    public LiveData<Integer> getSortOrder() {
        return sortOrderLiveData;
    }

    public String getFilter() {
        return lastFilter;
    }

    /**
     * Set the filter to be applied.
     *
     * @param input Input filter.
     */
    public void setFilter(String input) {
        // Compares ignoring case, so changing only the case, for example "anna" to "Anna", keeps
        // the old stored text and does not query again.
        if (!input.equalsIgnoreCase(lastFilter)) {
            lastFilter = input;
            updateInput();
        }
    }

    /**
     * Sets a new sort order. We need to set both param member and a live data
     * variable.
     *
     * @param sortOrder new sort order.
     */
    public void setSortOrder(int sortOrder) {
        // The field must be set before updateInput, which reads it; the LiveData update then
        // informs observers of getSortOrder.
        this.sortOrder = sortOrder;
        updateInput();

        sortOrderLiveData.setValue(sortOrder);
    }

    /**
     * Event type selection from the fragment.
     *
     * @param cachedTypeFilter Event type filter.
     */
    public void setTypeFilter(int cachedTypeFilter) {
        // Passing -1 makes isFilterActive ignore the type filter.
        this.cachedTypeFilter = cachedTypeFilter;
        updateInput();
    }

    /**
     * Called when an activity has finished.
     *
     * @param activity Activity calling the method.
     */
    public void onActivityResult(Activity activity) {
        ShoppingListInterface.checkForEmptyList(activity);
    }

    /**
     * Returns null for a negative position, a position at or past the end, or before any list has
     * been emitted; with three entries, positions 0 to 2 return an entry and 3 returns null.
     */
    public BirthdayEntry getItem(int position) {
        if (position >= 0
            && getEntries().getValue() != null
            && position < getEntries().getValue().size()) {
            return getEntries().getValue().get(position);
        } else {
            return null;
        }
    }

    public String getContextMenuTitle(BirthdayEntry entry) {
        return entry.personName();
    }

    public boolean showContextContactOptions(BirthdayEntry entry) {
        // Contact options need both the runtime READ_CONTACTS grant and a non-empty lookup key on
        // the entry.
        boolean hasContactPermission =
            (ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED);
        return hasContactPermission && !Strings.isEmpty(entry.personLookupKey());
    }

    public ListenableFuture<Optional<Intent>> getViewContactIntent(BirthdayEntry entry,
                                                                   boolean blocking) {
        // Only a null key returns an already completed absent result; any other key, with the
        // blocking flag, goes to contactsInterface.
        if (entry.personLookupKey() == null) {
            return Futures.immediateFuture(Optional.absent());
        }
        return contactsInterface.createViewContactIntent(
            getApplication(), entry.personLookupKey(), blocking);
    }

    /**
     * Get context menu options for an entry.
     *
     * @return New list of context menu options.
     */
    public List<MenuEntry> getContextMenuOptions(BirthdayEntry entry) {
        // Sender options come first, in the order the evaluator returns them, and the delete
        // option is always added last.
        List<MenuEntry> result = new ArrayList<>();

        // Add options for the various senders
        try {
            // blockingGet waits for the evaluator on the calling thread; if it fails, the error is
            // logged and the menu holds only the delete option.
            ImmutableList<SenderEvaluator.ContactOption> contactOptions =
                senderEvaluator.getContactOptions(getApplication(),
                    entry.personLookupKey(), entry).blockingGet();
            for (SenderEvaluator.ContactOption option : contactOptions) {
                result.add(new MenuEntry(null, option.longAction(), option.intent()));
            }
        } catch (ExecutionException | InterruptedException e) {
            logger.error().exception(e).log("Error getting contact options");
        }

        // Add delete Option
        result.add(new MenuEntry(null,
            getApplication().getString(R.string.delete),
            () -> birthdayManager.removeEntry(getApplication(), entry.id()).run()));

        return result;
    }

    /**
     * Called when an item in the list is selected.
     *
     * @param activity Activity calling the method.
     * @param position Position of the item in the list.
     */
    public void onItemSelected(Activity activity, int position) {
        // A position with no entry is logged and ignored, leaving lastSelection unchanged.
        final BirthdayEntry birthdayEntry = getItem(position);
        if (birthdayEntry == null) {
            Log.w(TAG, "Clicked on unknown entry (position=" + position + ")");
            return;
        }

        lastSelection = position;

        onItemSelected(activity, birthdayEntry);
    }

    /**
     * Called when an item is selected.
     *
     * @param activity The activity.
     * @param entry    The entry that was selected.
     */
    public void onItemSelected(Activity activity, BirthdayEntry entry) {
        // Clears the stored filter and publishes it, so the query and the filter indicator
        // follow the cleared filter.
        lastFilter = "";
        updateInput();

        // If no person is attached to this item, edit the entry directly.
        if (Strings.isEmpty(entry.personLookupKey())) {
            // An entry with no linked contact opens the entry editor by its id.
            redirector.editEntryById(activity,
                entry.id());
            return;
        }

        // Looks up the contact id for the lookup key asynchronously, tied to activity, then passes
        // the result to editContact on the main thread.
        Async.create(
            activity,
            contactsInterface.getContactIdFromLookupKey(getApplication(),
                entry.personLookupKey()))
            .thenBlockingOnMainThread(
                l -> editContact(activity, entry, l))
            .run();

    }

    private Void editContact(Activity activity, BirthdayEntry entry,
                             long contactId) {
        // A contact id of 0 leads to no navigation.
        if (contactId != 0) {
            redirector.editDatesByContact(activity, entry.personLookupKey());
        }
        return null;
    }

    /**
     * Called when we need to save state.
     */
    public void saveState() {
        // Save current sorting order to preferences
        preferenceInterface.setInt("SortType", sortOrder);
    }

    /**
     * Observer of the database-ready signal; only a ready value publishes a new Input and tries to
     * clear the loading flag.
     */
    private void onEventTypeCacheChanged() {
        if (store.getDatabaseReady().getValue()) {
            updateInput();
            checkIfEverythingLoaded();
        }
    }

    /**
     * Called from both the database-ready observer and onEntriesChanged, so whichever of the two
     * conditions becomes true last turns isLoading off.
     */
    private void checkIfEverythingLoaded() {
        logger.verbose().log("Everything done?");

        // Check if the cache has been loaded.
        if (store.getDatabaseReady().getValue()) {
            logger.verbose().log("Database is ready");
            if (isDataLoaded) {
                logger.verbose().log("Data is loaded, removing loading screen");
                isLoading.setValue(false);
            }
        }
    }

    /**
     * Publishes the current filter, sort order, type filter and date
     * as a single query input.
     */
    private void updateInput() {
        // Every field is rebuilt from current state, including today's date, so callers only
        // update their own field first and then call this.
        input.setValue(
            Input.builder()
                .filter(lastFilter)
                .sortOrder(sortOrder)
                .cachedTypeFilter(cachedTypeFilter)
                .todaysDate(SimpleDate.fromDate(new Date()))
                .build());
        // With lastFilter "" and cachedTypeFilter 3 the indicator is true; with "" and -1 it is
        // false.
        isFilterActive.setValue(!Strings.isEmpty(lastFilter) || cachedTypeFilter != -1);
    }

    private void onEntriesChanged(List<BirthdayEntry> list) {
        // Runs only for the first non-null list emitted once the database is ready.
        // The duration is measured from construction.
        if (!isDataLoaded && list != null
            && Boolean.TRUE.equals(store.getDatabaseReady().getValue())) {
            // Taken at the first qualifying list after construction, so it covers database startup
            // and the first query.
            long duration = java.lang.System.currentTimeMillis() - startTime;
            isDataLoaded = true;

            checkIfEverythingLoaded();

            MainViewBackgroundSync.markItemsLoaded();

            updateAnalytics(list, duration);
        }
    }

    /**
     * Sends one "loaded_data" event with counts for this list, then sets user properties
     * describing the current settings.
     */
    private void updateAnalytics(List<BirthdayEntry> list, long duration) {
        // Log analytics event
        Bundle bundle = new Bundle();
        bundle.putInt("sort_order", sortOrder);
        bundle.putInt("entry_count", list.size());
        bundle.putInt("event_type_filter", cachedTypeFilter);
        bundle.putInt("execution_time_ms", (int) duration);

        // Splits entries by whether they have a lookup key, and among those without one counts the
        // ones in group 0; for keys "", "k", "" with groups 0, 5, 2 this gives no_lookup 2,
        // with_lookup 1 and no_group_or_lookup 1.
        int noLookup = 0;
        int withLookup = 0;
        int noGroupOrLookup = 0;
        for (BirthdayEntry entry : list) {
            if (Strings.isEmpty(entry.personLookupKey())) {
                noLookup++;
                if (entry.personGroup() == 0) {
                    noGroupOrLookup++;
                }
            } else {
                withLookup++;
            }
        }
        bundle.putInt("no_group_or_lookup", noGroupOrLookup);
        bundle.putInt("no_lookup", noLookup);
        bundle.putInt("with_lookup", withLookup);
        // filter_length appears only when a text filter is set, so the key is absent from the
        // event otherwise.
        if (!Strings.isEmpty(lastFilter)) {
            bundle.putInt("filter_length", lastFilter.length());
        }
        analyticsInterface.logEvent("loaded_data", bundle);

        // These properties are set separately from the event and reflect the state at the time of
        // the first load.
        analyticsInterface.setProperty(
            "event_type_count", Integer.toString(store.getEventTypes().size()));

        analyticsInterface.setProperty("grant_contact_permission",
            permissionHandler.hasPermission(
                getApplication(), Permission.CONTACTS) ? "true" : "false");

        analyticsInterface.setProperty("theme",
            ThemeUtils.getCurrentTheme(preferenceInterface));

        analyticsInterface.setProperty("use_calendar",
            preferenceInterface.getBoolean("AutoUpdateCalendar")
                ? "true" : "false");
        analyticsInterface.setProperty("use_notes",
            preferenceInterface.getBoolean("AutoUpdateNotes")
                ? "true" : "false");
    }
}
