package com.galnorio.ebobirthday.bgjobs;

import android.app.Application;

import androidx.work.impl.utils.futures.SettableFuture;

import com.galnorio.ebobirthday.model.ContactsInterface;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A queue for updating the contact notes. Requests are processed one at a time on a
 * background thread, so the read-modify-write operations on a note are serialized.
 */
@Singleton
public class ContactNoteUpdateQueue {
    /**
     * The queue is unbounded, so offer() in scheduleUpdate never rejects a request. The worker
     * blocks in take() while the queue is empty.
     */
    private final BlockingQueue<UpdateRequest> updateQueue = new LinkedBlockingQueue<>();
    private final Application application;
    private final ContactsInterface contactsInterface;
    private boolean terminate = false;

    /**
     * A callback called with the current note. This function must return a Optional.absent()
     * if the update fails or an updated note otherwise.
     */
    public interface ContactNoteUpdater {
        /**
         * Update the notes.
         *
         * @param currentNote The current note to be updated.
         * @return The updated note or absent in case of failure.
         */
        Optional<String> update(Optional<String> currentNote);
    }

    @Inject
    public ContactNoteUpdateQueue(Application application,
                                  ContactsInterface contactsInterface) {
        this.application = Preconditions.checkNotNull(application);
        this.contactsInterface = Preconditions.checkNotNull(contactsInterface);

        // A single worker thread drains the queue, and that is what serializes the
        // read-modify-write on notes. As a daemon thread it does not keep the process alive.
        Thread updateThread = new Thread(this::mainProcessor);
        updateThread.setName("Contact notes updater");
        updateThread.setDaemon(true);
        updateThread.start();
    }

    /**
     * The main processor thread waits for changes and then processes them in order. It ends
     * only when the queue is closed by the the terminate() method.
     */
    private void mainProcessor() {
        // The flag is checked only between requests. terminate() therefore enqueues one more
        // request, so a worker blocked in take() wakes up and sees it.
        while (!terminate) {
            try {
                processRequest(updateQueue.take());
            } catch (ExecutionException | InterruptedException | RuntimeException e) {
                // A failed request or an interrupt is recorded and the loop moves on to the next
                // request. A failed request's future already holds the exception.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Process a single request.
     *
     * @param request The request to process.
     */
    private void processRequest(UpdateRequest request)
            throws ExecutionException, InterruptedException {
        try {
            Optional<String> existingNotes =
                    contactsInterface.getNote(application, request.getPersonLookupKey()).get();
            Optional<String> newNotes = request.update(existingNotes);

            // An absent result from the updater writes nothing and completes the future with
            // false. A present result is written and completes it with true.
            if (newNotes.isPresent()) {
                contactsInterface.setNote(
                        application,
                        request.getPersonLookupKey(),
                        newNotes.get()).get();
            }
            request.getCompletionFuture().set(newNotes.isPresent());
        } catch (Exception e) {
            // The caller's future is completed before rethrowing, so callers waiting on it are not
            // left pending.
            request.getCompletionFuture().setException(e);
            throw e;
        }
    }

    /**
     * Schedule a new update request for the specified person.
     *
     * @param personLookupKey The person to update.
     * @param contactNoteUpdater A function to invoke in order to update the note.
     * @return A future which reflects if the update succeeded.
     */
    public ListenableFuture<Boolean> scheduleUpdate(
            String personLookupKey,
            ContactNoteUpdater contactNoteUpdater) {
        UpdateRequest updateRequest = new UpdateRequest(personLookupKey, contactNoteUpdater);
        updateQueue.offer(updateRequest);
        return updateRequest.getCompletionFuture();
    }

    /**
     * Terminate the queue.
     */
    public void terminate() {
        terminate = true;
        // This wake-up request's updater returns absent, so no note is written for it.
        scheduleUpdate("", (existingNotes) -> Optional.absent());
    }

    private static class UpdateRequest {
        private final SettableFuture<Boolean> completionFuture = SettableFuture.create();
        private final String personLookupKey;
        private final ContactNoteUpdater updater;

        private UpdateRequest(String personLookupKey, ContactNoteUpdater updater) {
            // A null key or updater throws in the caller's thread, before anything is queued.
            this.personLookupKey = Preconditions.checkNotNull(personLookupKey);
            this.updater = Preconditions.checkNotNull(updater);
        }

        private SettableFuture<Boolean> getCompletionFuture() {
            return completionFuture;
        }

        private String getPersonLookupKey() {
            return personLookupKey;
        }

        private Optional<String> update(Optional<String> existingNotes) {
            return updater.update(existingNotes);
        }
    }
}
