/*
 * Reconciles each stored birthday entry with the device contacts, re-pointing its lookup key,
 * contact id, group, and sometimes its name or date, at the contact that matches it now. The
 * screen starts a RelinkContactsTask in AVOID_CONFLICT mode with updates on. The task loads every
 * entry, fetches all contact events once, groups them by lookup key, and builds one RelinkResult
 * per entry from blocking contact queries. Only after every result is collected does a second pass
 * turn each result into an optional updated entry, log it under the unchanged or updated counter,
 * and queue a write through BirthdayManager for changed entries. A second, future-based set of
 * methods handles one entry at a time with Async chains, logging and writing to the store as it
 * goes.
 */
package com.galnorio.ebobirthday.longjobs;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.bgtask.BgTask;
import com.galnorio.bgtask.BgTaskOptions;
import com.galnorio.bgtask.TaskLog;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.bgjobs.ThreadingAnnotations;
import com.galnorio.ebobirthday.model.BirthdayDatabase;
import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.BirthdayEventInterface;
import com.galnorio.ebobirthday.model.BirthdayManager;
import com.galnorio.ebobirthday.model.ContactEntry;
import com.galnorio.ebobirthday.model.ContactEvent;
import com.galnorio.ebobirthday.model.ContactsBirthdayInterface;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.SimpleDate;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.Strings;
import com.galnorio.ebocore.async.Async;
import com.galnorio.ebocore.permissions.Permission;
import com.google.auto.value.AutoValue;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Hilt-injected screen opened by the task's PendingIntent; it names the contacts permission group
 * to request and supplies the task it runs through createTaskProvider.
 */
public class RelinkContacts extends Hilt_RelinkContacts {
    /**
     * Counter ids passed to registerCounter and addCount; the task constructor pairs each id with
     * its own counter and header strings and an analytics name, so the three values must stay
     * distinct.
     */
    private static final int LOG_UNCHANGED = 0;
    private static final int LOG_UPDATED = 1;
    private static final int LOG_PROBLEMATIC = 2;

    /**
     * Filled by Hilt injection before createTaskProvider uses it to build the task.
     */
    @Inject
    RelinkContactsTask.Factory relinkContactsTaskFactory;

    /**
     * Marks contacts as the permission group to request, since every relink query reads contacts.
     */
    public RelinkContacts() {
        mPermissionRequestGroup = Permission.CONTACTS;
    }

    /**
     * Immutable outcome of comparing one stored entry with the contacts data, built in the first
     * pass and read by createUpdatedEntry in the second. AutoValue leaves unset Optional
     * properties absent, and the no-key path relies on this for existingContactEntry and
     * existingContactEventDate.
     */
    @AutoValue
    public abstract static class RelinkResult {
        public static RelinkResult.Builder builder() {
            return new AutoValue_RelinkContacts_RelinkResult.Builder();
        }

        /**
         * The entry the flags were computed for; when the stored key no longer resolves, this is a
         * copy with its lookup key cleared rather than the row as stored.
         */
        public abstract BirthdayEntry entry();

        public abstract Optional<ContactsInterface.PersonBasics> personBasicsForName();
        /**
         * True only when the stored name equals the contact's display name exactly, via
         * String.equals.
         */
        public abstract boolean contactNameMatches();
        /**
         * True when the stored key equals the key the contacts query reports for that contact now;
         * always false for entries handled by the no-key path.
         */
        public abstract boolean isPersonLookupKeyCanonical();
        public abstract boolean dateMatchesExistingContact();
        /**
         * Implies that personBasicsForName is present, because it is computed with
         * personBasics.isPresent() as the first operand of &&; linkPersonWithExistingKey depends
         * on this before calling get().
         */
        public abstract boolean dateMatchesPersonBasicsForName();

        /**
         * Present only when the stored lookup key resolved to a contact, and createUpdatedEntry
         * picks its linking strategy from this.
         */
        public abstract Optional<ContactEntry> existingContactEntry();
        public abstract Optional<SimpleDate> existingContactEventDate();
        /**
         * Set from a name search whose contact has a non-empty key on the key path; on the no-key
         * path it is set whenever the name search found anyone.
         */
        public abstract Optional<SimpleDate> personBasicsForNameContactEventDate();

        @AutoValue.Builder
        public abstract static class Builder {
            public abstract RelinkResult.Builder entry(BirthdayEntry entry);
            public abstract RelinkResult.Builder personBasicsForName(Optional<ContactsInterface.PersonBasics> personBasics);

            public abstract RelinkResult.Builder contactNameMatches(boolean contactNameMatches);
            public abstract RelinkResult.Builder isPersonLookupKeyCanonical(boolean isPersonLookupKeyCanonical);
            public abstract RelinkResult.Builder dateMatchesExistingContact(boolean dateMatchesExistingContact);
            public abstract RelinkResult.Builder dateMatchesPersonBasicsForName(boolean dateMatchesPersonBasicsForName);

            public abstract RelinkResult.Builder existingContactEntry(Optional<ContactEntry> contactEntry);
            public abstract RelinkResult.Builder existingContactEventDate(Optional<SimpleDate> contactEventDate);
            public abstract RelinkResult.Builder personBasicsForNameContactEventDate(Optional<SimpleDate> contactEventDate);

            public abstract RelinkResult build();
        }
    }

    /**
     * Inputs and accumulators for one relink run. The defaults give an empty event map and a fresh
     * results builder, and toBuilder copies the reference to that builder, so every context
     * derived from one builder() call appends to the same list.
     */
    @AutoValue
    public abstract static class RelinkContext {
        public static Builder builder() {
            return new AutoValue_RelinkContacts_RelinkContext.Builder()
                    .eventsByLookupKey(ImmutableMap.of())
                    .results(ImmutableList.builder());
        }

        public abstract Context context();
        public abstract ImmutableList<BirthdayEntry> entries();
        /**
         * When false, the run only collects RelinkResults for getRelinkResults and writes nothing.
         */
        public abstract boolean performUpdates();
        /**
         * Decides whose date wins when the stored entry and the linked contact disagree, and
         * whether a name mismatch may be relinked at all.
         */
        public abstract AuthoritativeSource authoritativeSource();

        public abstract TaskLog taskLog();
        /**
         * Mutable and shared between contexts; each append is wrapped in a synchronized block on
         * this builder object.
         */
        public abstract ImmutableList.Builder<RelinkResult> results();
        /**
         * Contact events grouped by person lookup key; it stays empty until relinkAllContacts
         * replaces it, so date lookups made earlier find nothing.
         */
        public abstract Map<String, List<ContactEvent>> eventsByLookupKey();

        public abstract Builder toBuilder();

        @AutoValue.Builder
        public abstract static class Builder {
            public abstract Builder context(Context context);
            public abstract Builder entries(ImmutableList<BirthdayEntry> entries);
            public abstract Builder performUpdates(boolean performUpdates);
            public abstract Builder authoritativeSource(AuthoritativeSource authoritativeSource);
            public abstract Builder taskLog(TaskLog taskLog);
            public abstract Builder results(ImmutableList.Builder<RelinkResult> results);
            public abstract Builder eventsByLookupKey(Map<String, List<ContactEvent>> eventsByLookupKey);
            public abstract RelinkContext build();
        }

        /**
         * DATABASE_ENTRY keeps the stored date. CONTACT takes the contact's event date when one
         * exists. AVOID_CONFLICT keeps the stored date and leaves an entry alone when its name
         * differs from the key's contact, unless the contact found by name has the same event
         * date.
         */
        public enum AuthoritativeSource {
            DATABASE_ENTRY,
            CONTACT,
            AVOID_CONFLICT
        }
    }

    /**
     * Background job that runs the relink; one instance handles one run and keeps its results for
     * the caller.
     */
    public static class RelinkContactsTask extends EboBirthdayTask {
        private final BirthdayEventInterface eventInterface;
        private final BirthdayManager birthdayManager;
        private final ContactsBirthdayInterface contactsBirthdayInterface;
        private final ContactsInterface contactsInterface;

        /**
         * Entry storage, read once at the start of the run and written directly by the Async-based
         * methods.
         */
        private final DataProvider store;
        private final RelinkContext.AuthoritativeSource authoritativeSource;
        private final boolean performUpdates;

        /**
         * Null until relinkAllContacts finishes its first pass.
         */
        @Nullable
        private ImmutableList<RelinkResult> relinkResults;

        /**
         * Dependencies come from Factory and are null-checked; authoritativeSource and
         * performUpdates are stored as given.
         */
        RelinkContactsTask(final Context context, final AnalyticsInterface analyticsInterface,
                           final ListeningExecutorService backgroundExecutorService,
                           @StorageModule.MainDatabase final DataProvider store,
                           final BirthdayEventInterface eventInterface,
                           final BirthdayManager birthdayManager,
                           final ContactsBirthdayInterface contactsBirthdayInterface,
                           final ContactsInterface contactsInterface,
                           final BgTaskOptions options,
                           final RelinkContext.AuthoritativeSource authoritativeSource,
                           final boolean performUpdates) {
            super(context, backgroundExecutorService, options, analyticsInterface);

            this.store = Preconditions.checkNotNull(store);
            this.eventInterface = Preconditions.checkNotNull(eventInterface);
            this.birthdayManager = Preconditions.checkNotNull(birthdayManager);
            this.contactsBirthdayInterface = Preconditions.checkNotNull(contactsBirthdayInterface);
            this.contactsInterface = Preconditions.checkNotNull(contactsInterface);
            this.authoritativeSource = authoritativeSource;
            this.performUpdates = performUpdates;

            // Registers the three outcome counters so that each addCount call has a counter
            // string, a header and an analytics name to report against.
            registerCounter(LOG_UNCHANGED,
                    R.string.recon_okay_counter,
                    R.string.recon_okay_header,
                    "unchanged");
            registerCounter(LOG_UPDATED,
                    R.string.recon_updated_counter,
                    R.string.recon_updated_header,
                    "updated");
            registerCounter(LOG_PROBLEMATIC,
                    R.string.recon_problematic_counter,
                    R.string.recon_problematic_header,
                    "problematic");
            // Title shown with the progress counters for this job.
            getProgressCounters().setTitle(context.getString(R.string.relinking_contacts));
        }

        @Override
        protected String getAnalyticsJobName() {
            // Name under which analytics reports this job.
            return "relink_contacts";
        }

        @Override
        public PendingIntent getPendingIntent(final Context context) {
            // Request code 0 with FLAG_UPDATE_CURRENT reuses and refreshes a single PendingIntent
            // across calls, and FLAG_IMMUTABLE keeps the receiver from altering the intent.
            Intent intent = new Intent(context, RelinkContacts.class);
            return PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        @SuppressWarnings("nullness")
        @Override
        public void internalRun(final Context context) {
            // Entries are read once here, so edits made to the store after this point are not seen
            // by the run.
            final ImmutableList<BirthdayEntry> entries = store.getAllEntries(context);

            TaskLog taskLog = getTaskLog();
            // The two columns match the two values passed to every addRow call: the person name
            // and the action text.
            taskLog.addColumn(context.getString(R.string.contact));
            taskLog.addColumn(context.getString(R.string.action));
            // Progress is measured in entries.
            setMaxProgress(entries.size());

            // The task's mode and update flag are copied into the context, which the relink logic
            // reads from; the event map stays empty until relinkAllContacts fills it.
            RelinkContext relinkContext = RelinkContext.builder()
                    .context(context)
                    .taskLog(taskLog)
                    .entries(entries)
                    .authoritativeSource(authoritativeSource)
                    .performUpdates(performUpdates)
                    .build();
            // The contact and event queries below block on futures, so the whole pass is queued as
            // a worker operation rather than run inline.
            addOperationOnWorkerThread(() ->  relinkAllContacts(relinkContext));
        }

        public ImmutableList<RelinkResult> getRelinkResults() {
            // Throws NullPointerException if called before relinkAllContacts has finished building
            // the results.
            return Preconditions.checkNotNull(relinkResults);
        }

        /**
         * Runs in two phases: it builds a RelinkResult for every entry without touching storage,
         * then, only if updates are enabled, turns each result into a log row and possibly a
         * write. The blocking get() calls make this method wait for each contacts query and pass
         * any failure on as an exception.
         */
        @SuppressWarnings("GuardedBy")
        private void relinkAllContacts(@NonNull final RelinkContext relinkContext)
                throws Exception {
            // All events are loaded once, so each entry's date checks become map lookups instead
            // of per-entry queries.
            final ImmutableList<ContactEvent>
                    contactEvents =
                    eventInterface.getAllEvents(relinkContext.context()).get();

            // groupingBy rejects a null key, so every event must carry a lookup key. Events that
            // share a key keep their query order in the list, and that order decides which one
            // getEventDateForLookupKey picks first.
            final Map<String, List<ContactEvent>> eventsByLookupKey =
                    contactEvents
                            .stream()
                            .collect(
                                    Collectors.groupingBy(ContactEvent::getPersonLookupKey,
                                            Collectors.mapping(x -> x, Collectors.toList())));
            // A new context carries the map; the results builder reference is copied, so appends
            // through this context land in the same builder as the original.
            final RelinkContext updatedRelinkContext = relinkContext.toBuilder()
                    .eventsByLookupKey(eventsByLookupKey)
                    .build();

            // Entries are handled one at a time in store order, and each call appends exactly one
            // result.
            for (final BirthdayEntry entry : updatedRelinkContext.entries()) {
                relinkContact(updatedRelinkContext, entry);
            }

            // The list is built under the same lock that guards the appends.
            synchronized (updatedRelinkContext.results()) {
                relinkResults = updatedRelinkContext.results().build();
            }

            // Reads the flag from the original context, which holds the same value as the updated
            // one.
            if (relinkContext.performUpdates()) {
                relinkResults.forEach(
                        entry -> processResult(updatedRelinkContext, entry));
            }
        }

        /**
         * Logs one result and schedules its write. An absent updated entry and one equal to the
         * stored entry both count as unchanged; only a differing entry counts as updated and is
         * written.
         */
        private void processResult(
                @NonNull final RelinkContext relinkContext,
                @NonNull final RelinkResult relinkResult) {
            final Optional<BirthdayEntry> mayBeUpdatedEntry =
                    createUpdatedEntry(relinkContext, relinkResult);

            if (mayBeUpdatedEntry.isPresent()) {
                // BirthdayEntry.equals decides whether anything changed; for example, an entry
                // whose key, id, group and date already equal the contact's values logs as
                // unchanged even though a new entry was built.
                if (mayBeUpdatedEntry.get().equals(relinkResult.entry())) {
                    addCount(LOG_UNCHANGED);
                    relinkContext.taskLog()
                            .addRow(0xFFFFFF,
                                    relinkResult.entry().personName(),
                                    relinkContext.context().getString(
                                            R.string.import_cal_status_unchanged
                                    ));
                } else {
                    addCount(LOG_UPDATED);
                    relinkContext.taskLog()
                            .addRow(0xFFFF00,
                                    mayBeUpdatedEntry.get().personName(),
                                    relinkContext.context().getString(
                                            R.string.import_cal_status_updated
                                    ));

                    // The write is queued through BirthdayManager with
                    // addAsyncOperationOnMainThread, and its result is discarded by mapping it to
                    // null.
                    addAsyncOperationOnMainThread(
                            () -> birthdayManager.updateEntry(
                                    relinkContext.context(),
                                    mayBeUpdatedEntry.get()).thenBlocking(
                                    ignored -> null));
                }
            } else {
                addCount(LOG_UNCHANGED);
                relinkContext.taskLog()
                        .addRow(0xFFFFFF,
                                relinkResult.entry().personName(),
                                relinkContext.context().getString(
                                        R.string.import_cal_status_unchanged
                                ));
            }
        }

        /**
         * A present existingContactEntry means the stored key still points at a contact, which
         * selects the strategy used.
         */
        private Optional<BirthdayEntry> createUpdatedEntry(
                @NonNull final RelinkContext relinkContext,
                @NonNull final RelinkResult relinkResult) {
            if (relinkResult.existingContactEntry().isPresent()) {
                return linkPersonWithExistingKey(relinkContext, relinkResult);
            } else {
                return linkPersonWithoutExistingKey(relinkContext, relinkResult);
            }
        }

        /**
         * Applies rules in order, and the first match wins: if everything matches, nothing
         * changes; if the name is the same, the entry adopts the contact's current key and id; if
         * the name differs but the contact found by name has the same event date, the entry moves
         * to that contact; otherwise, unless the mode is AVOID_CONFLICT, it keeps the key's
         * contact and adopts that contact's key and id. Example: stored name Ann, key resolves to
         * Anna, and the name search finds another contact with the stored date, so the entry moves
         * there and takes its display name.
         */
        private Optional<BirthdayEntry> linkPersonWithExistingKey(
                @NonNull final RelinkContext relinkContext,
                @NonNull final RelinkResult relinkResult) {
            // Name, current key and date all agree, so there is nothing to change.
            if (relinkResult.contactNameMatches() &&
                    relinkResult.isPersonLookupKeyCanonical() &&
                    relinkResult.dateMatchesExistingContact()) {
                return Optional.absent();
            }

            // Same name but a non-canonical key or a different date: the key and id are refreshed
            // and the group is reset to 0, while the name is left as is.
            if (relinkResult.contactNameMatches()) {
                final BirthdayEntry
                        updatedEntry =
                        relinkResult.entry().toBuilder()
                                .personLookupKey(relinkResult.existingContactEntry().get().getPersonLookupKey())
                                .personId(relinkResult.existingContactEntry().get().getContactId())
                                .personGroup(0)
                                .build();

                final BirthdayEntry updatedEntryWithDate;
                // Only CONTACT lets the contact's date replace the stored one here; DATABASE_ENTRY
                // and AVOID_CONFLICT keep the stored date, and so does a contact with no event of
                // the entry's type.
                if (relinkContext.authoritativeSource() ==
                        RelinkContext.AuthoritativeSource.CONTACT &&
                        relinkResult.existingContactEventDate().isPresent()) {
                    updatedEntryWithDate = updatedEntry.toBuilder()
                            .date(relinkResult.existingContactEventDate().get())
                            .build();
                } else {
                    updatedEntryWithDate = updatedEntry;
                }

                return Optional.of(updatedEntryWithDate);
            }

            // Holds only when the names differ, since the name search is skipped when they match.
            // A date match with the contact found by name moves the entry to that contact in every
            // mode.
            if (relinkResult.dateMatchesPersonBasicsForName()) {
                return Optional.of(
                        relinkResult.entry().toBuilder()
                                .personLookupKey(
                                        relinkResult.personBasicsForName().get().lookupKey())
                                .personName(
                                        relinkResult.personBasicsForName().get().displayName())
                                .personId(
                                        relinkResult.personBasicsForName().get().contactId())
                                .personGroup(0)
                                .build());
            }

            // The key still resolves, but neither the name nor a date match confirms it.
            if (relinkResult.existingContactEntry().isPresent()) {
                // AVOID_CONFLICT leaves such an entry as it is rather than keep it on a contact
                // with a different name.
                if (relinkContext.authoritativeSource() ==
                        RelinkContext.AuthoritativeSource.AVOID_CONFLICT) {
                    return Optional.absent();
                }

                // Keeps the stored name and adopts the key and id of the contact the old key
                // resolved to.
                final BirthdayEntry
                        updatedEntry =
                        relinkResult.entry().toBuilder()
                                .personLookupKey(relinkResult.existingContactEntry().get().getPersonLookupKey())
                                .personId(relinkResult.existingContactEntry().get().getContactId())
                                .personGroup(0)
                                .build();

                // The mode here is CONTACT or DATABASE_ENTRY, so the contact's date is taken only
                // for CONTACT and only when that contact has an event of the entry's type.
                if (relinkContext.authoritativeSource() !=
                        RelinkContext.AuthoritativeSource.DATABASE_ENTRY &&
                        relinkResult.existingContactEventDate().isPresent()) {
                    return Optional.of(updatedEntry
                            .toBuilder()
                            .date(relinkResult.existingContactEventDate().get())
                            .build());
                } else {
                    return Optional.of(updatedEntry);
                }
            }

            return Optional.absent();
        }

        /**
         * Handles entries whose key was empty or no longer resolves.
         */
        private Optional<BirthdayEntry> linkPersonWithoutExistingKey(
                @NonNull final RelinkContext relinkContext,
                @NonNull final RelinkResult relinkResult) {
            // The contact found by name supplies the key, display name and id. The stored date is
            // kept whatever the authoritative source is.
            if (relinkResult.personBasicsForName().isPresent()) {
                return Optional.of(
                        relinkResult.entry().toBuilder()
                                .personLookupKey(
                                        relinkResult.personBasicsForName().get().lookupKey())
                                .personName(
                                        relinkResult.personBasicsForName().get().displayName())
                                .personId(
                                        relinkResult.personBasicsForName().get().contactId())
                                .personGroup(0)
                                .build());
            }

            // Don't do anything as it's a missing reference,
            // the contact by the lookup key and the contact by the name couldn't be found.
            return Optional.absent();
        }

        /**
         * Sorts an entry by whether it has a stored key; an entry without one goes straight to the
         * name search.
         */
        private void relinkContact(
                @NonNull final RelinkContext relinkContext,
                @NonNull final BirthdayEntry entry) throws Exception {
            if (!Strings.isEmpty(entry.personLookupKey())) {
                validateEntryByLookupKey(relinkContext, entry);
            } else {
                handleEntryWithoutLookupKey(relinkContext, entry);
            }
        }

        /**
         * Resolves the stored key to a contact with a blocking query, then records how the entry
         * compares with that contact and, when the names differ, with the contact found by name.
         */
        private void validateEntryByLookupKey(
                @NonNull final RelinkContext relinkContext,
                @NonNull final BirthdayEntry entry) throws Exception {
            final Optional<ContactEntry> contact =
                    contactsInterface
                            .getContactByLookupKey(relinkContext.context(),
                                    entry.personLookupKey())
                            .get();

            // A key that no longer resolves is treated like a missing key, and the copy with the
            // key cleared becomes the result's entry. If no contact matches by name either,
            // nothing is written and the stored row keeps its old key.
            if (!contact.isPresent()) {
                handleEntryWithoutLookupKey(
                        relinkContext,
                        entry.toBuilder()
                                .personLookupKey(null)
                                .build());
                return;
            }

            final boolean
                    contactNameMatches =
                    entry.personName().equals(contact.get().getDisplayName());
            // The name search is skipped when the names already match, which leaves
            // dateMatchesPersonBasicsForName false for those entries.
            final Optional<ContactsInterface.PersonBasics> personBasics;
            if (contactNameMatches) {
                personBasics = Optional.absent();
            } else {
                personBasics =
                        contactsBirthdayInterface.findContactByNameFlexible(
                                relinkContext.context(),
                                entry.personName()).blockingGet();
            }
            final Optional<SimpleDate> personBasicsEventDate;

            // A name-search contact with an empty key gets no event date here.
            if (personBasics.isPresent() &&
                    !Strings.isEmpty(personBasics.get().lookupKey())) {
                personBasicsEventDate =
                        getEventDateForLookupKey(
                                relinkContext, entry, personBasics.get().lookupKey());
            } else {
                personBasicsEventDate = Optional.absent();
            }

            // Date checks use the key the contact reports now rather than the stored key, which
            // can differ from it.
            final RelinkResult relinkResult = RelinkResult.builder()
                    .entry(entry)
                    .contactNameMatches(contactNameMatches)
                    .isPersonLookupKeyCanonical(entry.personLookupKey().equals(contact.get().getPersonLookupKey()))
                    .existingContactEntry(contact)
                    .dateMatchesExistingContact(
                            doesDateMatchLookupKey(
                                    relinkContext,
                                    entry,
                                    contact.get().getPersonLookupKey()))
                    .dateMatchesPersonBasicsForName(
                            personBasics.isPresent() &&
                                    doesDateMatchLookupKey(
                                            relinkContext,
                                            entry,
                                            personBasics.get().lookupKey()))
                    .existingContactEventDate(
                            getEventDateForLookupKey(
                                    relinkContext,
                                    entry,
                                    contact.get().getPersonLookupKey()))
                    .personBasicsForName(personBasics)
                    .personBasicsForNameContactEventDate(personBasicsEventDate)
                    .build();

            // Appends lock on the shared builder, since ImmutableList.Builder makes no
            // thread-safety promise.
            synchronized (relinkContext.results()) {
                relinkContext.results().add(relinkResult);
            }
        }

        /**
         * Example: the event of the entry's type under this key has date D and the entry also
         * stores D, so this returns true; a key without such an event returns false.
         */
        private static boolean doesDateMatchLookupKey(
                @NonNull final RelinkContext relinkContext,
                @NonNull final BirthdayEntry entry,
                @NonNull final String lookupKey) {
            final Optional<SimpleDate>
                    keyEventDate =
                    getEventDateForLookupKey(relinkContext, entry, lookupKey);

            if (!keyEventDate.isPresent()) {
                return false;
            }

            return keyEventDate.get().equals(entry.date());
        }

        /**
         * Returns the date of the first event under this key whose type id equals the entry's, and
         * ignores later events of that type. Example: events of types 3 then 1 and an entry of
         * type 1 give the second event's date. A key with no events, or one missing from the map,
         * gives absent, and so does a matching event with a null date.
         */
        private static Optional<SimpleDate> getEventDateForLookupKey(
                @NonNull final RelinkContext relinkContext,
                @NonNull final BirthdayEntry entry,
                @Nullable final String lookupKey) {
            final List<ContactEvent>
                    personEvents = relinkContext.eventsByLookupKey().get(lookupKey);

            if (personEvents == null) {
                return Optional.absent();
            }

            for (final ContactEvent contactEvent : personEvents) {
                if (contactEvent.getEventTypeId() == entry.eventTypeId()) {
                    return Optional.fromNullable(contactEvent.getDate());
                }
            }

            return Optional.absent();
        }

        /**
         * Searches contacts by name for an entry with no usable key. Every flag about an existing
         * contact is false, and AutoValue leaves existingContactEntry absent, which later sends
         * the result to linkPersonWithoutExistingKey.
         */
        private void handleEntryWithoutLookupKey(
                @NonNull final RelinkContext relinkContext,
                @NonNull final BirthdayEntry entry) throws Exception {
            final Optional<ContactsInterface.PersonBasics>
                    personBasics =
                    contactsBirthdayInterface.findContactByNameFlexible(
                            relinkContext.context(), entry.personName()).blockingGet();
            final RelinkResult relinkResult = RelinkResult.builder()
                    .entry(entry)
                    .personBasicsForName(personBasics)
                    .contactNameMatches(false)
                    .dateMatchesExistingContact(false)
                    .isPersonLookupKeyCanonical(false)
                    .dateMatchesPersonBasicsForName(
                            personBasics.isPresent() &&
                                    doesDateMatchLookupKey(
                                            relinkContext, entry, personBasics.get().lookupKey()))
                    .personBasicsForNameContactEventDate(personBasics.isPresent() ?
                            getEventDateForLookupKey(relinkContext, entry,
                                    personBasics.get().lookupKey()) : Optional.absent())
                    .build();

            // Uses the same shared lock as the key path.
            synchronized (relinkContext.results()) {
                relinkContext.results().add(relinkResult);
            }
        }

        /**
         * Future-based relink of a single entry that logs and writes as it goes instead of
         * collecting results.
         */
        private ListenableFuture<Void> relinkContact(final Context context, final TaskLog taskLog,
                                                     final BirthdayEntry entry) {
            if (!Strings.isEmpty(entry.personLookupKey())) {
                return validateEntryByLookupKey(context, taskLog, entry);
            } else {
                return Async.create(context, handleEntryWithoutLookupKey(context, taskLog, entry))
                        .run();
            }
        }

        /**
         * Chains the key lookup into validateEntryByLookedUpContact and starts the chain with
         * run().
         */
        private ListenableFuture<Void> validateEntryByLookupKey(final Context context,
                                                                final TaskLog taskLog,
                                                                final BirthdayEntry entry) {
            return Async.create(context,
                            contactsInterface.getContactByLookupKey(context, entry.personLookupKey()))
                    .thenAsync(contact -> validateEntryByLookedUpContact(context, taskLog, entry,
                            contact))
                    .run();
        }

        /**
         * Decides, once the key has been looked up, whether the entry is unchanged, should take
         * the contact's details, or needs a name search.
         */
        private Async<Void> validateEntryByLookedUpContact(final Context context,
                                                           final TaskLog taskLog,
                                                           final BirthdayEntry entry,
                                                           final Optional<ContactEntry> contact) {
            // A key that resolves to nothing falls back to the name search with a copy whose key
            // is cleared.
            if (!contact.isPresent()) {
                return Async.create(context,
                        handleEntryWithoutLookupKey(context,
                                taskLog, entry.toBuilder()
                                        .personLookupKey(null)
                                        .build()));
            }

            // The entry is unchanged only when name, key and contact id all equal the contact's.
            if (entry.personName().equals(contact.get().getDisplayName()) &&
                    entry.personLookupKey().equals(contact.get().getPersonLookupKey()) &&
                    entry.personId() == contact.get().getContactId()) {
                addCount(LOG_UNCHANGED);
                taskLog.addRow(0xFFFFFF, entry.personName(),
                        context.getString(R.string.import_cal_status_unchanged));
                return Async.immediateAsync(context, (Void) null);
            }

            // isContactIdMismatch returns true when either id is 0 or the ids are equal. So a
            // differing name with entry id 5 and contact id 5 goes to the name search, while ids 5
            // and 7 fall through and the entry takes the key's contact details, its name included.
            if (!entry.personName().equals(contact.get().getDisplayName()) &&
                    isContactIdMismatch(entry.personId(), contact.get().getContactId())) {
                // The name differs; let's search the contact by name.

                return contactsBirthdayInterface.findContactByNameFlexible(context,
                                entry.personName())
                        .thenAsync(contactByName -> handleEntryAndContactWithBadLookupKey(context,
                                taskLog, entry, contact.get(), contactByName));
            }

            // Reached when the name matches but the key or id differs, or when the names differ
            // and the two ids are distinct and non-zero; the entry takes the contact's key, id and
            // display name, and group 0.
            final BirthdayEntry.Builder updatedEntry = entry.toBuilder();
            updatedEntry.personGroup(0);
            updatedEntry.personLookupKey(contact.get().getPersonLookupKey());
            updatedEntry.personId(contact.get().getContactId());
            updatedEntry.personName(contact.get().getDisplayName());

            return updateRecordOnly(context, taskLog, updatedEntry.build());
        }

        /**
         * Settles a name mismatch on a key that still resolves, using the result of the name
         * search.
         */
        private Async<Void> handleEntryAndContactWithBadLookupKey(final Context context,
                                                                  final TaskLog taskLog,
                                                                  final BirthdayEntry entry,
                                                                  final ContactEntry contact,
                                                                  final Optional<ContactsInterface.PersonBasics> contactByName) {
            // No contact has the stored name, so the entry follows the key's contact and takes its
            // name, key and id.
            if (!contactByName.isPresent()) {
                final BirthdayEntry.Builder updatedEntry = entry.toBuilder();
                updatedEntry.personGroup(0);
                updatedEntry.personLookupKey(contact.getPersonLookupKey());
                updatedEntry.personId(contact.getContactId());
                updatedEntry.personName(contact.getDisplayName());

                return updateRecordOnly(context, taskLog, updatedEntry.build());
            } else {
                // Unclear what to do, we have no reference
                // but we can't assign the entry to the contact.
                addCount(LOG_PROBLEMATIC);
                taskLog.addRow(0xFF0000, entry.personName(), context.getString(R.string.problematic));
                return Async.immediateAsync(context, (Void) null);
            }
        }

        /**
         * Counts and logs the update before the write runs; the write is queued with
         * Async.onMainThread and goes straight to the store rather than through BirthdayManager.
         */
        private Async<Void> updateRecordOnly(final Context context, final TaskLog taskLog,
                                             final BirthdayEntry entry) {
            addCount(LOG_UPDATED);
            taskLog.addRow(0xFFFF00, entry.personName(),
                    context.getString(R.string.import_cal_status_updated));
            return Async.onMainThread(context,

                    () -> {
                        store.updateEntry(context, entry);
                        return null;
                    });
        }

        /**
         * Runs the name search for an entry with no usable key and chains it into
         * handleEntryAndContactWithoutLookupKey.
         */
        private Async<Void> handleEntryWithoutLookupKey(final Context context,
                                                        final TaskLog taskLog,
                                                        final BirthdayEntry entryInput) {
            final String name = entryInput.personName();
            return this.contactsBirthdayInterface.findContactByNameFlexible(context, name)
                    .thenAsync(contact -> handleEntryAndContactWithoutLookupKey(context, taskLog, entryInput, contact));
        }

        private Async<Void> handleEntryAndContactWithoutLookupKey(final Context context,
                                                                  final TaskLog taskLog,
                                                                  final BirthdayEntry entryInput,
                                                                  final Optional<ContactsInterface.PersonBasics> contact) {
            // No contact has this name.
            if (!contact.isPresent()) {
                if (entryInput.personGroup() != 0) {
                    // Entries outside group 0 are left as they are.
                    addCount(LOG_UNCHANGED);
                    taskLog.addRow(0xFFFFFF, entryInput.personName(),
                            context.getString(R.string.import_cal_status_unchanged));
                    return Async.immediateAsync(context, (Void) null);
                }

                // A group 0 entry with no key and no contact of that name cannot be linked, so it
                // is flagged.
                addCount(LOG_PROBLEMATIC);
                taskLog.addRow(0xFF0000, entryInput.personName(),
                        context.getString(R.string.problematic));
                return Async.immediateAsync(context, (Void) null);
            }

            // A contact was found by name; the log row shows the stored name, while the entry
            // takes the contact's display name.
            addCount(LOG_UPDATED);
            taskLog.addRow(0xFFFF00, entryInput.personName(),
                    context.getString(R.string.import_cal_status_updated));

            // Every linking field comes from the found contact and the group is reset to 0; the
            // date and the other fields are kept.
            final BirthdayEntry.Builder entry = entryInput.toBuilder();
            entry.personGroup(0);
            entry.personId(contact.get().contactId());
            entry.personName(contact.get().displayName());
            entry.personLookupKey(contact.get().lookupKey());

            // The store write is queued with Async.onMainThread.
            return Async.onMainThread(context,

                    () -> {
                        store.updateEntry(context, entry.build());
                        return null;
                    });
        }

        /**
         * Routes by whether the name search produced a contact with a non-empty key; a contact
         * with an empty key counts as no match.
         */
        private Async<Void> handleEntry(Context context, BirthdayEntry entry, TaskLog taskLog,
                                        Optional<ContactsInterface.PersonBasics> personBasicsOptional) {

            if (personBasicsOptional.isPresent() &&
                    !Strings.isEmpty(personBasicsOptional.get().lookupKey())) {
                // We found the corresponding contact
                return handleEntryWithMatchingContact(context, entry, personBasicsOptional.get(),
                        taskLog);
            } else {
                // No matching contact for this name
                return handleEntryWithNoMatchingContact(context, entry, taskLog);
            }
        }

        /**
         * Handles an entry whose name matched no contact with a usable key.
         */
        private Async<Void> handleEntryWithNoMatchingContact(Context context, BirthdayEntry entry,
                                                             TaskLog taskLog) {
            // With no stored key there is nothing left to check: entries outside group 0 return
            // without a count or a row, and group 0 entries are flagged.
            if (Strings.isEmpty(entry.personLookupKey())) {
                if (entry.personGroup() != 0) {
                    return Async.createImmediate(context, null);
                }
                addCount(LOG_PROBLEMATIC);
                taskLog.addRow(0xFF0000, entry.personName(), context.getString(R.string.problematic));
                return Async.createImmediate(context, null);
            }
            // With a stored key, the contact is looked up by key and contact id, and the check and
            // the write run in the thenVoidOnMainThread callback.
            return Async.create(context,
                            contactsInterface.getContactByLookupKey(context, entry.personLookupKey(),
                                    entry.personId()))
                    .thenVoidOnMainThread(newEntry -> {
                        // Flagged if the key finds nothing, the contact has no display name, or it
                        // has another contact id while the entry's id is non-zero; an entry id of
                        // 0 accepts any contact id.
                        if (!newEntry.isPresent() ||
                                Strings.isEmpty(newEntry.get().getDisplayName()) ||
                                (newEntry.get().getContactId() != entry.personId() &&
                                        entry.personId() != 0)) {
                            addCount(LOG_PROBLEMATIC);
                            taskLog.addRow(0xFF0000, entry.personName(), context.getString(R.string.problematic));
                            return;
                        }
                        // Otherwise the entry adopts the contact's key, name and id with group 0,
                        // and is written straight to the store.
                        BirthdayEntry updatedEntry =
                                entry.toBuilder()
                                        .personLookupKey(newEntry.get().getPersonLookupKey())
                                        .personName(newEntry.get().getDisplayName())
                                        .personGroup(0)
                                        .personId(newEntry.get().getContactId())
                                        .build();
                        addCount(LOG_UPDATED);
                        taskLog.addRow(0xFF0000, updatedEntry.personName(), context.getString(R.string.recon_updated_header));
                        store.updateEntry(context, updatedEntry);
                    });
        }

        /**
         * Computes the possibly updated entry, then writes it only when one was returned.
         */
        private Async<Void> handleEntryWithMatchingContact(final Context context,
                                                           final BirthdayEntry entry,
                                                           final ContactsInterface.PersonBasics personBasics,
                                                           final TaskLog taskLog) {
            return Async.create(context, doesNeedUpdate(context, entry, personBasics, taskLog))
                    .thenVoidOnMainThread(optionalNewEntry -> updateEntryIfPresent(context,
                            optionalNewEntry));
        }

        private void updateEntryIfPresent(final Context context,
                                          final Optional<BirthdayEntry> optionalNewEntry) {
            if (optionalNewEntry.isPresent()) {
                store.updateEntry(context, optionalNewEntry.get());
            }
        }

        /**
         * Builds the update for an entry whose name matched a contact. The builder always gets
         * group 0 and the found contact's key. An entry without a stored key is linked at once
         * with the contact's id and name; the others are compared with what their stored key
         * resolves to.
         */
        private ListenableFuture<Optional<BirthdayEntry>> doesNeedUpdate(final Context context,
                                                                         final BirthdayEntry entry,
                                                                         final ContactsInterface.PersonBasics personBasics,
                                                                         final TaskLog taskLog) {
            final long contactId = personBasics.contactId();
            final BirthdayEntry.Builder newEntry = entry.toBuilder();
            newEntry.personGroup(0);
            newEntry.personLookupKey(personBasics.lookupKey());

            if (Strings.isEmpty(entry.personLookupKey())) {
                addCount(LOG_UPDATED);
                taskLog.addRow(0xFFFF00, entry.personName(),
                        context.getString(R.string.linked));
                newEntry.personId(contactId);
                newEntry.personName(personBasics.displayName());
                return Futures.immediateFuture(Optional.of(newEntry.build()));
            } else {
                return stillLinkedMayNeedUpdate(context, entry, newEntry, personBasics, contactId,
                        taskLog);
            }
        }

        /**
         * Compares the contact behind the stored key with the contact found by name, and returns
         * absent when nothing needs to change; newEntry already carries the name contact's key and
         * group 0.
         */
        private ListenableFuture<Optional<BirthdayEntry>> stillLinkedMayNeedUpdate(
                final Context context, final BirthdayEntry entry,
                final BirthdayEntry.Builder newEntry, final ContactsInterface.PersonBasics personBasics,
                final long contactId, final TaskLog taskLog) {
            return Async
                    .create(context,
                            contactsInterface.getBasicsFromLookupKey(context, entry.personLookupKey()))
                    .thenBlockingOnMainThread(
                            lookedUpByKeyOptional -> {
                                // The stored key no longer resolves, so the entry moves to the
                                // name contact's key but keeps its stored id and name.
                                if (!lookedUpByKeyOptional.isPresent()) {
                                    addCount(LOG_UPDATED);
                                    taskLog.addRow(0xFFFF00, entry.personName(),
                                            context.getString(R.string.import_cal_status_updated));
                                    return Optional.of(newEntry.build());
                                }

                                // The key's contact is a different known contact, so only the id
                                // switches to the name contact's, and the stored name stays.
                                if (lookedUpByKeyOptional.get().contactId() != 0 &&
                                        lookedUpByKeyOptional.get().contactId() != contactId) {
                                    addCount(LOG_UPDATED);
                                    newEntry.personId(contactId);
                                    taskLog.addRow(0xFFFF00, entry.personName(),
                                            context.getString(R.string.import_cal_status_updated));
                                    return Optional.of(newEntry.build());
                                }

                                // Any remaining difference updates the entry: a different key, a
                                // name that doesNameMatch rejects, or a key contact id of 0 while
                                // the name contact's id is not 0. Example: stored key K1, the name
                                // search returns K2 with id 9, and K1 also resolves to id 9, so
                                // the key differs and the entry takes K2, id 9 and the display
                                // name.
                                if (!personBasics.lookupKey().equals(entry.personLookupKey()) ||
                                        !BirthdayDatabase.doesNameMatch(
                                                lookedUpByKeyOptional.get().displayName(),
                                                entry.personName()) ||
                                        lookedUpByKeyOptional.get().contactId() != contactId) {
                                    addCount(LOG_UPDATED);
                                    taskLog.addRow(0xFFFF00, entry.personName(),
                                            context.getString(R.string.import_cal_status_updated));
                                    newEntry.personName(personBasics.displayName());
                                    newEntry.personId(contactId);
                                    return Optional.of(newEntry.build());
                                }
                                // Key, name and id all agree, so nothing is written.
                                addCount(LOG_UNCHANGED);
                                taskLog.addRow(0xFFFFFF, entry.personName(),
                                        context.getString(R.string.import_cal_status_unchanged));
                                return Optional.absent();
                            })
                    .run();
        }

        /**
         * Returns true when either id is 0 or the two ids are equal; only two distinct non-zero
         * ids give false. Example: (0, 7) and (7, 7) give true, and (5, 7) gives false.
         */
        private static boolean isContactIdMismatch(final long entryContactId,
                                                   final long contactEntryId) {
            return (entryContactId == 0) ||
                    (contactEntryId == 0) ||
                    (entryContactId == contactEntryId);
        }

        /**
         * Singleton holder of the task's dependencies; each create call builds a new task with
         * per-run options.
         */
        @Singleton
        public static class Factory {
            private final Application application;
            private final AnalyticsInterface analyticsInterface;
            private final ListeningExecutorService backgroundExecutorService;

            private final DataProvider store;
            private final BirthdayEventInterface eventInterface;
            private final BirthdayManager birthdayManager;
            private final ContactsBirthdayInterface contactsBirthdayInterface;
            private final ContactsInterface contactsInterface;

            /**
             * All dependencies are injected and null-checked, and the Application serves as the
             * context of every task built.
             */
            @Inject
            public Factory(final Application application,
                           final AnalyticsInterface analyticsInterface,
                           @ThreadingAnnotations.BackgroundExecutor
                           final ListeningExecutorService backgroundExecutorService,
                           @StorageModule.MainDatabase final DataProvider store,
                           final BirthdayEventInterface eventInterface,
                           final BirthdayManager birthdayManager,
                           final ContactsBirthdayInterface contactsBirthdayInterface,
                           final ContactsInterface contactsInterface) {
                this.application = Preconditions.checkNotNull(application);
                this.analyticsInterface = Preconditions.checkNotNull(analyticsInterface);
                this.backgroundExecutorService = Preconditions.checkNotNull(backgroundExecutorService);
                this.store = Preconditions.checkNotNull(store);
                this.eventInterface = Preconditions.checkNotNull(eventInterface);
                this.birthdayManager = Preconditions.checkNotNull(birthdayManager);
                this.contactsBirthdayInterface = Preconditions.checkNotNull(contactsBirthdayInterface);
                this.contactsInterface = Preconditions.checkNotNull(contactsInterface);
            }

            /**
             * The task keeps the given mode and update flag for its whole run, and its results can
             * be read with getRelinkResults once the first pass is done.
             */
            public RelinkContactsTask create(
                    final BgTaskOptions options,
                    final RelinkContext.AuthoritativeSource authoritativeSource,
                    final boolean performUpdates) {
                return new RelinkContactsTask(application, analyticsInterface,
                        backgroundExecutorService, store, eventInterface,
                        birthdayManager, contactsBirthdayInterface,
                        contactsInterface, options, authoritativeSource,
                        performUpdates);
            }
        }
    }

    /**
     * Tasks started from this screen use default options, AVOID_CONFLICT mode and writes enabled.
     */
    @Override
    protected BgTask createTaskProvider(Context context, Intent intent) {
        return relinkContactsTaskFactory.create(BgTaskOptions.DEFAULT,
                RelinkContext.AuthoritativeSource.AVOID_CONFLICT,
                true);
    }
}
