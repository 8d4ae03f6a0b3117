/*
 * Runs the main screen's start-up checks and tells the view, through an AlertState, which dialogs
 * to show. performInitialFlow runs its steps in a fixed order, and any step may end the flow
 * early. Background work starts and the state is posted only when every check passes. The single
 * AlertState object is changed in place and posted again each time. The initial flow may raise the
 * nag flag, and makeDonation and noDonation clear it. All collaborators come through the injected
 * constructor, which rejects a null one.
 */
package com.galnorio.ebobirthday.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.galnorio.ebobirthday.EboBirthday;
import com.galnorio.ebobirthday.activity.DonationActivity;
import com.galnorio.ebobirthday.billing.DonationHandler;
import com.galnorio.ebobirthday.longjobs.BackgroundCoordinator;
import com.galnorio.ebobirthday.longjobs.RelinkContacts;
import com.galnorio.ebobirthday.model.AlertState;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.services.NotificationServiceCore;
import com.galnorio.ebobirthday.storage.BirthdayDomain;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebobirthday.view.NagScreen;
import com.galnorio.ebobirthday.view.Redirector;
import com.galnorio.ebobirthday.view.WhatsNewDialog;
import com.galnorio.ebocore.permissions.Permission;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.time.Clock;
import com.galnorio.ebologger.EboLogger;
import com.galnorio.storage.domain.ConnectionLoader;
import com.google.common.base.Preconditions;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

/**
 * This ViewModel controls the main view. It is mostly used to
 * decide what to do based on the result of permission requests.
 */
@HiltViewModel
public class EboBirthdayViewModel extends AndroidViewModel {
    private final EboLogger logger = EboLogger.get(this);
    private final DataProvider store;
    private final ConnectionLoader connectionLoader;
    private final PreferenceInterface prefsInterface;
    private final NotificationServiceCore notificationServiceCore;
    private final PermissionHandler permissionHandler;
    private final DonationHandler donationHandler;
    private final Clock clock;
    private final BackgroundCoordinator backgroundCoordinator;
    private final Redirector redirector;
    private final BirthdayDomain domain;
    /**
     * The LiveData holds no value until the first postValue, then always this same object, so
     * every change to it must be followed by postValue, or observers are not told.
     */
    private final AlertState alertState = new AlertState();
    private final MutableLiveData<AlertState> alertStateLiveData = new MutableLiveData<>();

    private static RelinkContacts.RelinkContactsTask relinkContactsTask;

    /**
     * Compared with the incoming intent's action using equals, so a launch takes the notification
     * path only when the action matches this string exactly, case included.
     */
    private final static String START_AND_CLEAR =
            "com.galnorio.ebobirthday.EboBirthday.START_AND_CLEAR";

    @Inject
    public EboBirthdayViewModel(
            Application application,
            BirthdayDomain domain,
            Clock clock,
            ConnectionLoader connectionLoader,
            @StorageModule.MainDatabase DataProvider store,
            DonationHandler donationHandler,
            NotificationServiceCore notificationServiceCore,
            PermissionHandler permissionHandler,
            PreferenceInterface prefsInterface,
            Redirector redirector,
            BackgroundCoordinator backgroundCoordinator) {

        super(application);
        // Guava's checkNotNull throws NullPointerException on null, so a missing dependency fails
        // at construction rather than later inside a flow method.
        this.store = Preconditions.checkNotNull(store);
        this.connectionLoader = Preconditions.checkNotNull(connectionLoader);
        this.donationHandler = Preconditions.checkNotNull(donationHandler);
        this.prefsInterface = Preconditions.checkNotNull(prefsInterface);
        this.notificationServiceCore = Preconditions.checkNotNull(notificationServiceCore);
        this.permissionHandler = Preconditions.checkNotNull(permissionHandler);
        this.clock = Preconditions.checkNotNull(clock);
        this.redirector = Preconditions.checkNotNull(redirector);
        this.domain = Preconditions.checkNotNull(domain);
        this.backgroundCoordinator = Preconditions.checkNotNull(backgroundCoordinator);
    }

    /**
     * Every early return skips all later steps. A notification launch never reaches the connection
     * check. A missing connection, or a contacts permission not yet decided, means no background
     * start and no AlertState post.
     */
    public void performInitialFlow(Activity activity, Intent intent) {
        logger.verbose().log("Running through the initial flow");
        // Both the intent and its action may be null, and either case falls through to the normal
        // flow.
        if (intent != null && intent.getAction() != null &&
                intent.getAction().equals(START_AND_CLEAR)) {
            logger.verbose().log("Started via notification");

            // If the option to make the icon persistent is not set, we
            // simply remove it today and it will pop up again tomorrow
            // for the upcoming birthdays.
            if (!prefsInterface.getBoolean("PersistentIcon", false)) {
                logger.verbose().log("Not persistent: Removing icon");
                notificationServiceCore.disableUntilTomorrow();
            }

            // This path returns without posting to alertStateLiveData, so observers keep whatever
            // value they had.
            redirector.mainScreen(activity);
            return;
        }

        // The activity is passed as both arguments.
        if (!connectionLoader.ensureConnectionAvailable(activity, activity)) {
            // No connection available, bow out until we are launched again.
            return;
        }

        // Only PENDING triggers the request. Any other grant state, including a refused one, lets
        // the flow go on to start background work.
        if (permissionHandler.getGrantState(getApplication(), Permission.CONTACTS)
                == PermissionHandler.GrantState.PENDING) {
            // The contact permission has not been decided yet, so request it.
            redirector.requestContactPermission(activity, new Intent(activity, EboBirthday.class));
            return;
        }

        backgroundCoordinator.start();

        // Set on every pass through here, replacing any message set by an earlier run.
        alertState.setWhatsNewMessage(WhatsNewDialog.getWhatsNewMessage(getApplication(), prefsInterface));

        // The flag is only ever set to true here. Once raised, it stays raised across repeated
        // flows until makeDonation or noDonation clears it.
        if (NagScreen.shouldShowNagScreen(prefsInterface, clock)) {
            alertState.setShowNagScreen(true);
        }

        // postValue delivers on the main thread after this method returns. Several posts before
        // delivery collapse into the last one, which loses nothing here because the same object is
        // posted each time.
        alertStateLiveData.postValue(alertState);

        logger.verbose().log("Initial flow process done");
    }

    /**
     * Records the nag screen as shown and re-posts the state with the flag cleared, then opens
     * DonationActivity.
     */
    public void makeDonation(Activity activity) {
        NagScreen.markNagScreenShown(prefsInterface);
        alertState.setShowNagScreen(false);
        alertStateLiveData.postValue(alertState);
        activity.startActivity(new Intent(activity, DonationActivity.class));
    }

    /**
     * Does the same bookkeeping as makeDonation but opens no screen.
     */
    public void noDonation() {
        NagScreen.markNagScreenShown(prefsInterface);
        alertState.setShowNagScreen(false);
        alertStateLiveData.postValue(alertState);
    }

    /**
     * Returns the mutable LiveData itself. It holds no value until the initial flow completes or a
     * donation choice is made.
     */
    public MutableLiveData<AlertState> getAlertState() {
       return alertStateLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        logger.verbose().log("onCleared called - requesting end to import");
    }
}
