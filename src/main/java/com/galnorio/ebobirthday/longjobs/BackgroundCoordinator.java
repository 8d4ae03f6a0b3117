/*
 * Runs the app's long background work as one ordered chain: an event import, then a DeleteAllTask
 * set to delete duplicates, then a contact relink. start() registers observers on database
 * readiness and on the contacts permission grant state, and each change calls onConditionsChanged.
 * That method starts a new chain only when the database reports ready and no earlier chain is
 * still running. Each step after the first begins on the main thread once the previous future
 * completes. The isInitialized, isImportDone and backgroundJob fields carry state between observer
 * callbacks and those main-thread continuations.
 */
package com.galnorio.ebobirthday.longjobs;

import static com.google.common.base.Preconditions.checkNotNull;

import android.app.Application;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.analytics.AnalyticsTimer;
import com.galnorio.bgtask.BgTaskOptions;
import com.galnorio.ebobirthday.bgjobs.ThreadingAnnotations;
import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.model.BirthdayManager;
import com.galnorio.ebobirthday.model.CalendarInterface;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.async.Async;
import com.galnorio.ebocore.permissions.Permission;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.tasks.BackgroundJobManager;
import com.galnorio.ebologger.EboLogger;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Coordinates running all long, background jobs, as they're needed. */
@Singleton
public class BackgroundCoordinator {
    private final Application application;
    private final AnalyticsInterface analyticsInterface;
    private final ListeningExecutorService backgroundExecutorService;
    private final BackgroundJobManager backgroundJobManager;
    private final BirthdayManager birthdayManager;
    private final CalendarInterface calendarInterface;
    private final ContactsInterface contactsInterface;
    private final DeleteAllTask.Factory deleteAllTaskFactory;
    private final FileLogger fileLogger;
    private final ImportEvents importEvents;
    private final DataProvider dataProvider;
    private final PermissionHandler permissionHandler;
    private final PreferenceInterface preferenceInterface;
    private final RelinkContacts.RelinkContactsTask.Factory relinkContactsFactory;

    /**
     * Set to true only after an import started here has finished; importContacts reads it together
     * with importEvents.hasStarted() to avoid starting a second import while one is still running.
     */
    private boolean isImportDone;

    /**
     * Prevents start() from registering its observers a second time.
     */
    private boolean isInitialized;

    /**
     * Future for the whole running chain; it is null before the first run, and while it is not
     * done, new triggers are ignored.
     */
    private ListenableFuture<Void> backgroundJob;

    private final EboLogger logger = EboLogger.get(this);

    /**
     * @param application               the application
     * @param backgroundExecutorService the executor service for running jobs in the background
     */
    @Inject
    public BackgroundCoordinator(
            Application application,
            AnalyticsInterface analyticsInterface,
            @ThreadingAnnotations.BackgroundExecutor ListeningExecutorService backgroundExecutorService,
            BackgroundJobManager backgroundJobManager,
            BirthdayManager birthdayManager,
            CalendarInterface calendarInterface,
            ContactsInterface contactsInterface,
            FileLogger fileLogger,
            ImportEvents importEvents,
            @StorageModule.MainDatabase DataProvider dataProvider,
            DeleteAllTask.Factory deleteAllTaskFactory,
            PermissionHandler permissionHandler,
            PreferenceInterface preferenceInterface,
            RelinkContacts.RelinkContactsTask.Factory relinkContactsFactory) {
        this.application = checkNotNull(application);
        this.backgroundExecutorService = checkNotNull(backgroundExecutorService);
        this.birthdayManager = checkNotNull(birthdayManager);
        this.backgroundJobManager = checkNotNull(backgroundJobManager);
        this.calendarInterface = checkNotNull(calendarInterface);
        this.contactsInterface = checkNotNull(contactsInterface);
        this.deleteAllTaskFactory = checkNotNull(deleteAllTaskFactory);
        this.analyticsInterface = checkNotNull(analyticsInterface);
        this.fileLogger = checkNotNull(fileLogger);
        this.importEvents = checkNotNull(importEvents);
        this.dataProvider = checkNotNull(dataProvider);
        this.permissionHandler = checkNotNull(permissionHandler);
        this.preferenceInterface = checkNotNull(preferenceInterface);
        this.relinkContactsFactory = checkNotNull(relinkContactsFactory);
    }


    /**
     * Treats a null value, which LiveData returns before any value is set, as false.
     */
    private static boolean isTrue(Boolean input) {
        return (input != null) && input;
    }

    /**
     * Start monitoring data readiness and kick off jobs as needed.
     */
    public void start() {
        // Later calls skip observer registration and only re-check the conditions right away.
        if (isInitialized) {
            onConditionsChanged();
            return;
        }

        isInitialized = true;

        // observeForever has no lifecycle owner, so these observers stay registered for the
        // coordinator's life, and LiveData requires start() to be called on the main thread. The
        // observed values are ignored because onConditionsChanged reads the current state itself.
        dataProvider.getDatabaseReady().observeForever(val -> onConditionsChanged());
        permissionHandler.getLiveGrantState(application, Permission.CONTACTS)
                .observeForever(val -> onConditionsChanged());
    }


    private void onConditionsChanged() {
        if (!isTrue(dataProvider.getDatabaseReady().getValue())) {
            return;
        }
        // Triggers that arrive while a chain is running are dropped, not queued, so a change made
        // during a run only takes effect at the next trigger.
        if (backgroundJob != null && !backgroundJob.isDone()) {
            return;
        }

        // importContacts() is called right here, so the import can begin before the chain is
        // assembled; the later steps receive the Void result and run in order.
        backgroundJob = Async.create(application, importContacts())
                .thenOnMainThread(this::deleteDuplicates)
                .thenOnMainThread(this::relinkContacts)
                .run();
    }


    /**
     * Returns an already-completed future to skip the import when the contacts permission is not
     * granted, when the "AutoImportEvents" preference is off (it defaults to true), or when an
     * import has started and has not yet finished.
     */
    private ListenableFuture<Void> importContacts() {
        if (permissionHandler.getGrantState(application, Permission.CONTACTS)
                != PermissionHandler.GrantState.GRANTED) {
            return Futures.immediateVoidFuture();
        }

        if (!preferenceInterface.getBoolean("AutoImportEvents", true)) {
            return Futures.immediateVoidFuture();
        }

        // After the first import finishes, isImportDone stays true, so every later chain starts a
        // fresh import.
        if (importEvents.hasStarted() && !isImportDone) {
            return Futures.immediateVoidFuture();
        }
        // The timer covers the span from here until the completion callback runs on the main
        // thread.
        AnalyticsTimer timer = analyticsInterface.createTimer();
        return Async.create(application, importEvents.beginImport())
                .thenVoidOnMainThread(input -> {
                    timer.stop("import_events");
                    isImportDone = true;
                })
                .run();
    }


    /**
     * Creates a new task for each chain, so no task state carries over between runs.
     */
    private ListenableFuture<Void> deleteDuplicates(Void ignored) {
        DeleteAllTask task = deleteAllTaskFactory
                .create(new BgTaskOptions(true, backgroundJobManager));
        task.setDelDuplicates(true);
        return task.run(application);
    }


    /**
     * Checks the permission again, because it may have changed while the earlier steps were
     * running.
     */
    private ListenableFuture<Void> relinkContacts(Void ignored) {
        if (permissionHandler.getGrantState(application, Permission.CONTACTS)
                != PermissionHandler.GrantState.GRANTED) {
            return Futures.immediateVoidFuture();
        }

        return relinkContactsFactory.create(new BgTaskOptions(true, backgroundJobManager),
                RelinkContacts.RelinkContext.AuthoritativeSource.AVOID_CONFLICT,
                true).run(application);
    }
}
