/*
 * Drives a screen that walks the user through birthday entries whose contact links may be stale,
 * one result at a time. On construction it logs an analytics event and runs the relink task in the
 * background. When the task finishes, processNextResult steps through getRelinkResults() using
 * currentIndex. It accepts entries that are already accurate, or that can be repointed without
 * asking, and stops at each conflict to publish the current and candidate entries, their photos
 * and the selection state through LiveData. The UI picks sources with setContact/setDate, then
 * calls fixResult to apply them or processNextResult to skip; both move on to the next result, and
 * once the list runs out the state is marked done with the conflict count. LiveData setValue needs
 * the main thread, so results of background work come back through thenBlockingOnMainThread before
 * any LiveData is touched.
 */
package com.galnorio.ebobirthday.viewmodel;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.bgtask.BgTaskOptions;
import com.galnorio.core.Objects;
import com.galnorio.ebobirthday.bgjobs.ContactPhotoProvider;
import com.galnorio.ebobirthday.bgjobs.ThreadingAnnotations;
import com.galnorio.ebobirthday.longjobs.RelinkContacts;
import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.BirthdayManager;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.DateFormatter;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.async.Async;
import com.galnorio.ebologger.EboLogger;
import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

import javax.inject.Inject;

/**
 * Main UI state of the contact relinking process.
 */
public class RelinkContactsViewModel extends AndroidViewModel {
    /**
     * Holds the current and candidate entries for the conflict on screen; written only by
     * setResult.
     */
    private final MutableLiveData<RelinkContactData> relinkContactData = new MutableLiveData<>();
    /**
     * Holds the loading and done flags, both selections, the conflict flags, canFix and the
     * conflict count. getRelinkInfo, processResultAsync and the done branch replace it with a
     * fresh value that drops the other fields; the other writers rebuild it from the current
     * value.
     */
    private final MutableLiveData<RelinkContactState> relinkContactState = new MutableLiveData<>();
    /**
     * Holds the photos for the two sides, each tagged with the lookup key it was loaded for, so an
     * observer can tell which contact a drawable belongs to.
     */
    private final MutableLiveData<KeyedDrawable> currentImage = new MutableLiveData<>();
    private final MutableLiveData<KeyedDrawable> possibleImage = new MutableLiveData<>();
    private final AnalyticsInterface analyticsInterface;
    private final BirthdayManager birthdayManager;
    private final ContactPhotoProvider contactPhotoProvider;
    /**
     * Created once in the constructor, so every getRelinkResults() call reads the same run's
     * results.
     */
    private final RelinkContacts.RelinkContactsTask relinkContacts;
    private final ContactsInterface contactsInterface;
    private final DateFormatter dateFormatter;
    private final DataProvider store;
    private final ListeningExecutorService backgroundExecutorService;
    /**
     * The user's choices for the conflict on screen. setResult resets both to NONE for each new
     * conflict; canFix and fixResult read them.
     */
    private RelinkContactState.SelectedSource selectedContact = RelinkContactState.SelectedSource.NONE;
    private RelinkContactState.SelectedSource selectedDate = RelinkContactState.SelectedSource.NONE;
    /**
     * Index of the next result to process, starting at 0. Once processNextResult takes a result
     * this is one past it, which is why fixResult reads currentIndex - 1.
     */
    private int currentIndex;
    /**
     * Counts the results that needed the user, one per conflict shown; it is reported in each
     * conflict state and in the done state.
     */
    private int conflicts;

    private final EboLogger logger = EboLogger.get(this);

    /**
     * Checks every dependency for null, then starts loading right away, so observers see isLoading
     * as soon as the view model exists.
     */
    @Inject
    public RelinkContactsViewModel(Application application,
                                   AnalyticsInterface analyticsInterface,
                                   BirthdayManager birthdayManager,
                                   ContactPhotoProvider contactPhotoProvider,
                                   ContactsInterface contactsInterface,
                                   DateFormatter dateFormatter,
                                   @StorageModule.MainDatabase DataProvider store,
                                   RelinkContacts.RelinkContactsTask.Factory relinkContactsProvider,
                                   @ThreadingAnnotations.BackgroundExecutor ListeningExecutorService backgroundExecutorService) {
        super(application);
        this.analyticsInterface = Preconditions.checkNotNull(analyticsInterface);
        this.birthdayManager = Preconditions.checkNotNull(birthdayManager);
        this.contactPhotoProvider = Preconditions.checkNotNull(contactPhotoProvider);
        this.contactsInterface = Preconditions.checkNotNull(contactsInterface);
        this.dateFormatter = Preconditions.checkNotNull(dateFormatter);
        this.store = Preconditions.checkNotNull(store);
        // Only the task factory is injected; the task is built here with fixed options:
        // BgTaskOptions(true), AVOID_CONFLICT and false.
        this.relinkContacts = Preconditions.checkNotNull(relinkContactsProvider).create(
                new BgTaskOptions(true),
                RelinkContacts.RelinkContext.AuthoritativeSource.AVOID_CONFLICT,
                false);
        this.backgroundExecutorService = Preconditions.checkNotNull(backgroundExecutorService);

        analyticsInterface.logEvent("start_manual_relink");
        // Kick off the process.
        getRelinkInfo();
    }

    /**
     * Pairs a photo with the contact lookup key it was loaded for. loadPhoto sets both to null
     * when there is no key.
     */
    @AutoValue
    public static abstract class KeyedDrawable {
        @Nullable public abstract Drawable drawable();
        @Nullable public abstract String personLookupKey();

        public static Builder builder() {
            return new AutoValue_RelinkContactsViewModel_KeyedDrawable.Builder();
        }

        @AutoValue.Builder
        public abstract static class Builder {
            public abstract Builder setDrawable(Drawable drawable);
            public abstract Builder setPersonLookupKey(String personLookupKey);

            public abstract KeyedDrawable build();
        }
    }

    /**
     * The getters expose read-only LiveData; only this class writes the mutable values.
     */
    public LiveData<RelinkContactData> getRelinkContactData() {
        return relinkContactData;
    }

    public LiveData<RelinkContactState> getRelinkContactState() {
        return relinkContactState;
    }

    public LiveData<KeyedDrawable> getCurrentImage() {
        return currentImage;
    }

    public LiveData<KeyedDrawable> getPossibleImage() {
        return possibleImage;
    }

    /**
     * Always stores the choice, but republishes only when a state exists and the choice differs,
     * and recomputes canFix at the same time. Example: conflicting contacts, no date conflict, the
     * user picks CONTACT_BY_NAME, so canFix becomes true.
     */
    public void setContact(RelinkContactState.SelectedSource selectedContact) {
        this.selectedContact = selectedContact;
        RelinkContactState state = relinkContactState.getValue();
        if (state != null && state.contactSelection() != this.selectedContact) {
            relinkContactState.setValue(
                    state.toBuilder()
                            .setContactSelection(this.selectedContact)
                            .setCanFix(canFix())
                            .build());
        }
    }

    /**
     * Mirrors setContact for the date choice, with the same guard against publishing when nothing
     * changed.
     */
    public void setDate(RelinkContactState.SelectedSource selectedDate) {
        this.selectedDate = selectedDate;
        RelinkContactState state = relinkContactState.getValue();
        if (state != null && state.dateSelection() != this.selectedDate) {
            relinkContactState.setValue(
                    state.toBuilder()
                            .setDateSelection(this.selectedDate)
                            .setCanFix(canFix())
                            .build());
        }
    }

    /**
     * False with no state, and false when dates conflict but no date has been chosen. Otherwise it
     * is true unless contacts conflict with no contact chosen. NEITHER counts as a choice.
     * Example: dates conflict, selectedDate is EXISTING_CONTACT and contacts do not conflict, so
     * the result is true.
     */
    private boolean canFix() {
        RelinkContactState state = relinkContactState.getValue();
        if (state == null) {
            return false;
        }

        if (state.hasConflictingDates() && selectedDate == RelinkContactState.SelectedSource.NONE) {
            return false;
        }

        return !state.hasConflictingContacts() ||
                selectedContact != RelinkContactState.SelectedSource.NONE;
    }

    /**
     * Publishes a loading state, then runs the relink task in the background and continues in
     * processResultAsync once it completes.
     */
    private void getRelinkInfo() {
        relinkContactState.setValue(
                RelinkContactState.builder()
                        .setIsLoading(true)
                .build());

        Async.create(getApplication(),
                relinkContacts.run(getApplication()))
                .thenBlockingOnMainThread(x -> {
                    processResultAsync();
                    return null;
                }).runInBackground();
    }

    /**
     * Replaces the state with a fresh non-loading one before stepping, so setResult later has a
     * non-null state to build on.
     */
    private void processResultAsync() {
        relinkContactState.setValue(
                RelinkContactState.builder()
                        .setIsLoading(false)
                        .build());

        processNextResult();
    }

    public void fixResult() {
        ImmutableList<RelinkContacts.RelinkResult> relinkResults =
                relinkContacts.getRelinkResults();

        // A currentIndex of 0 means no result has been taken yet, so there is nothing on screen to
        // fix.
        if (currentIndex == 0 || currentIndex > relinkResults.size()) {
            // Out of range, bail out early.
            return;
        }

        // The result currently shown is the one before currentIndex.
        final RelinkContacts.RelinkResult result =
                relinkResults.get(currentIndex - 1);

        // NEITHER on either side skips the entry without writing it or logging the manual_relink
        // event.
        if (selectedDate == RelinkContactState.SelectedSource.NEITHER ||
                selectedContact == RelinkContactState.SelectedSource.NEITHER) {

            processNextResult();
            return;
        }

        // Starts from the stored entry and overwrites only fields whose chosen source actually has
        // a value. EXISTING_CONTACT as the contact choice leaves the name and key unchanged.
        BirthdayEntry.Builder entryBuilder = result.entry().toBuilder();

        // Takes both the display name and the lookup key from the same-named contact, so the two
        // stay consistent.
        if (selectedContact == RelinkContactState.SelectedSource.CONTACT_BY_NAME &&
                result.personBasicsForName().isPresent()) {
            entryBuilder.personName(result.personBasicsForName().get().displayName())
                    .personLookupKey(result.personBasicsForName().get().lookupKey());
        }

        // If the chosen source has no event date, the entry keeps its own date.
        if (selectedDate == RelinkContactState.SelectedSource.CONTACT_BY_NAME &&
                result.personBasicsForNameContactEventDate().isPresent()) {
            entryBuilder.date(
                    result.personBasicsForNameContactEventDate().get());
        }

        if (selectedDate == RelinkContactState.SelectedSource.EXISTING_CONTACT &&
                result.existingContactEventDate().isPresent()) {
            entryBuilder.date(result.existingContactEventDate().get());
        }

        // Logs the enum names of both choices, for example EXISTING_CONTACT and CONTACT_BY_NAME.
        Bundle params = new Bundle();
        params.putString("relink_contact", selectedContact.name());
        params.putString("relink_date", selectedDate.name());
        analyticsInterface.logEvent("manual_relink", params);

        // The update is not awaited; the next result starts processing while the write runs in the
        // background.
        birthdayManager.updateEntry(getApplication(), entryBuilder.build()).runInBackground();

        processNextResult();
    }

    /**
     * Public so the UI can skip a conflict. Results that need no input call this again from their
     * continuation, so a run of accurate entries is walked through chained async steps until a
     * conflict or the end is reached.
     */
    public void processNextResult() {
        ImmutableList<RelinkContacts.RelinkResult> relinkResults =
                relinkContacts.getRelinkResults();

        // The done state is built fresh, so selections and conflict flags are cleared and only
        // isDone and conflicts remain.
        if (currentIndex >= relinkResults.size()) {
            relinkContactState.setValue(
                    RelinkContactState.builder()
                            .setIsDone(true)
                            .setConflicts(conflicts)
                        .build());

            return;
        }

        final RelinkContacts.RelinkResult result =
                relinkResults.get(currentIndex++);

        // True means the entry needs no input and the walk continues; false counts a conflict and
        // shows it.
        Async.create(getApplication(), processResult(result))
            .thenBlockingOnMainThread(alreadyAccurate -> {
                if (alreadyAccurate) {
                    processNextResult();
                } else {
                    conflicts++;
                    setResult(result);
                }
                return null;
            }).runInBackground();
    }

    /**
     * Resolves to true when no user decision is needed and to false for a conflict. Only the case
     * where name and date match a same-named contact with a non-canonical key writes to storage
     * here. Example: canonical key, name and date all match, so the result is true immediately.
     */
    private Async<Boolean> processResult(RelinkContacts.RelinkResult result) {
        if (result.isPersonLookupKeyCanonical() &&
                result.contactNameMatches() &&
                result.dateMatchesExistingContact()) {

            // Verify that everything is in the right place - lookup key works AND the name
            // matches the contact AND the date matches the one in the event entry.

            return Async.immediateAsync(getApplication(), true);
        }

        // Reached when the name and date match but the lookup key is not canonical.
        if (result.dateMatchesExistingContact() && result.contactNameMatches()) {
            // The name is now the same as this person. Let's see if there are any other differences:
            // If there is a contact with the same name, let's verify that the dates match.

            if (!result.personBasicsForName().isPresent()) {
                // There is no other matching name. Then the lookup key did change but
                // the name and the date are still accurate.
                return Async.immediateAsync(getApplication(), true);
            }

            // There is another contact with the same name. Check if the dates are different.

            if (!result.dateMatchesPersonBasicsForName()) {
                // There is a conflict for the date.
                return Async.immediateAsync(getApplication(), false);
            }

            // There is another contact with the same name, and since the dates match,
            // that entry is just another copy of the same person.

            // Can just update the entry to point to the new person lookup key.
            BirthdayEntry entry = result.entry().toBuilder()
                    .personLookupKey(result.personBasicsForName().get().lookupKey())
                    .build();

            // Waits for the update before reporting true, so the next result is processed only
            // after this write.
            return Async.create(getApplication(), birthdayManager.updateEntry(getApplication(), entry))
                    .thenBlockingOnMainThread(x -> true);
        }

        // The name or the date doesn't match.

        if (!result.personBasicsForName().isPresent()) {
            // No other contact with that name, so there is nothing to relink to.
            return Async.immediateAsync(getApplication(), true);
        }

        // Another contact with that name exists; the user has to resolve the conflict.
        return Async.immediateAsync(getApplication(), false);
    }

    /**
     * Fills relinkContactData with both sides of the conflict, starts both photo loads, resets the
     * selections and recomputes the conflict flags and canFix.
     */
    private void setResult(RelinkContacts.RelinkResult result) {
        final String dateString = createDateString(result.entry());
        final String lookupKey = result.entry().personLookupKey();

        // The URI is looked up only for a non-empty key; otherwise it is null.
        final RelinkEntryDefinition currentEntry =
                RelinkEntryDefinition.builder()
                .setName(result.entry().personName())
                .setDate(dateString)
                .setPersonLookupKey(lookupKey)
                .setContactUri(Strings.isNullOrEmpty(lookupKey) ? null :
                        contactsInterface.getUriFromPersonLookupKey(getApplication(), lookupKey))
                .build();

        // The existing contact's own event date, formatted the same way as the entry date so the
        // two strings can be compared.
        final String currentContactDate;
        if (result.existingContactEventDate().isPresent()) {
            currentContactDate = dateFormatter.dateToString(
                    result.existingContactEventDate().get());
        } else {
            currentContactDate = null;
        }

        final @Nullable String possibleContactLookupKey;
        if (result.personBasicsForName().isPresent()) {
            possibleContactLookupKey = result.personBasicsForName().get().lookupKey();
        } else {
            possibleContactLookupKey = null;
        }

        final @Nullable String possibleContactDate;
        if (result.personBasicsForNameContactEventDate().isPresent()) {
            possibleContactDate =
                    dateFormatter.dateToString(result.personBasicsForNameContactEventDate().get());
        } else {
            possibleContactDate = null;
        }

        // Dates equal to the entry's own formatted date are dropped to null, so only differing
        // dates are shown. Example: entry and contact format to the same string, giving null;
        // different strings keep the contact's date.
        @Nullable String nullableCurrentContactDate = dateString.equals(currentContactDate) ?
                null : currentContactDate;
        @Nullable String nullablePossibleContactDate = dateString.equals(possibleContactDate) ?
                null : possibleContactDate;

        // The candidate side uses an empty name and null key and URI when no contact with that
        // name exists.
        final RelinkEntryDefinition possibleEntry =
                RelinkEntryDefinition.builder()
                .setName(result.personBasicsForName().isPresent() ?
                        result.personBasicsForName().get().displayName() : "")
                .setDate(nullablePossibleContactDate)
                .setPersonLookupKey(possibleContactLookupKey)
                .setContactUri(
                        result.personBasicsForName().isPresent() ?
                        contactsInterface.getUriFromPersonLookupKey(
                                getApplication(),
                                result.personBasicsForName().get().lookupKey()) : null)
                .build();

        // The existing contact's differing date goes into dateForCurrentContact; the candidate's
        // date sits inside possibleEntry.
        relinkContactData.setValue(RelinkContactData.builder()
                .setCurrentEntry(currentEntry)
                .setPossibleEntry(possibleEntry)
                .setDateForCurrentContact(nullableCurrentContactDate)
                .build());

        // The current photo passes the entry's stored image as the extra argument; the candidate
        // passes null.
        loadPhoto(lookupKey, result.entry().image(), currentImage);
        loadPhoto(possibleContactLookupKey, null, possibleImage);

        // If this is a conflict for the contact and the date.
        boolean currentConflictingContact = !Objects.equals(lookupKey, possibleContactLookupKey);
        // Dates conflict when either side carries a differing date; the non-short-circuit |
        // evaluates both operands and gives the same result as ||. Example: candidate date null
        // and current contact date present gives true.
        boolean currentConflictingDates = possibleEntry.date() != null |
                nullableCurrentContactDate != null;

        // Cleared so a choice made for the previous conflict does not carry over.
        selectedDate = RelinkContactState.SelectedSource.NONE;
        selectedContact = RelinkContactState.SelectedSource.NONE;

        // Built from the existing state, so the fields set earlier, such as isLoading false, are
        // kept.
        RelinkContactState state = relinkContactState.getValue();

        relinkContactState.setValue(
                state.toBuilder()
                        .setDateSelection(selectedDate)
                        .setContactSelection(selectedContact)
                        .setHasConflictingDates(currentConflictingDates)
                        .setHasConflictingContacts(currentConflictingContact)
                        .setConflicts(conflicts)
                        .build());

        // canFix reads the published state, so the new conflict flags and selections must be set
        // first; this is why there are two setValue calls.
        state = relinkContactState.getValue();

        relinkContactState.setValue(
                state.toBuilder()
                        .setCanFix(canFix())
                        .build());
    }

    /**
     * With no key it publishes an empty KeyedDrawable at once and returns a completed future.
     * Otherwise it loads through contactPhotoProvider and publishes the key with the drawable, or
     * null when the optional result is absent.
     */
    private ListenableFuture<Void> loadPhoto(@Nullable String currentLookupKey,
                                             @Nullable String url,
                                             MutableLiveData<KeyedDrawable> target) {

        if (Strings.isNullOrEmpty(currentLookupKey)) {
            target.setValue(
                    KeyedDrawable.builder()
                            .setPersonLookupKey(null)
                            .setDrawable(null)
                            .build());

            return Futures.immediateFuture(null);
        }

        return Async.create(getApplication(),
                contactPhotoProvider.loadContactPhoto(getApplication(), currentLookupKey, url))
                .thenBlockingOnMainThread(bitmap -> {
                    target.setValue(
                            KeyedDrawable.builder()
                                    .setPersonLookupKey(currentLookupKey)
                                    .setDrawable(bitmap.orNull())
                                    .build());
                    return null;
                })
                .run();
    }

    /**
     * Formats with the same formatter as the contact dates, so the equality checks in setResult
     * compare like with like.
     */
    private String createDateString(BirthdayEntry entry) {
        return dateFormatter.dateToString(entry.date());
    }
}
