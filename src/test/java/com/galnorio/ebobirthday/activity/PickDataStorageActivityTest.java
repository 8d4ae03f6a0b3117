/*
 * Drives a first launch of the main screen with online sync switched on, which forwards to the
 * storage picker, and checks where each choice leads and what is kept. firstStart prepares
 * permissions and the preference, then builds the picker from the intent the main screen started.
 * After a choice, assertBackToTheList waits until the shared data provider holds the expected
 * store type. storedChoice rebuilds the primary account from the saved settings, using factories
 * injected through the picker's generated component. The online paths sign in through
 * GoogleAnswer, with a new account on each call.
 */
package com.galnorio.ebobirthday.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import androidx.preference.PreferenceManager;

import com.galnorio.ebobirthday.EboBirthday;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.TestApp;
import com.galnorio.ebobirthday.model.BirthdayStore;
import com.galnorio.ebobirthday.model.BirthdayStoreSqlite;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.firebase.BirthdayStoreFirebase;
import com.galnorio.ebobirthday.services.WorkerEntryPoint;
import com.galnorio.ebocore.preferences.PreferenceInterfaceAndroid;
import com.galnorio.storage.AccountsManager;
import com.galnorio.storage.domain.ConnectionInfo;
import com.galnorio.storage.domain.ConnectionInfoFactoryManager;

import dagger.hilt.EntryPoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import hoststubs.HostProviders;

@RunWith(RobolectricTestRunner.class)
public class PickDataStorageActivityTest {
    /** A first start with online sync opted in: the launcher asks where to keep the data. */
    private static PickDataStorageActivity firstStart(Application app) throws Exception {
        HostProviders.register();
        // Contact and calendar permissions are granted before the main screen starts, so this
        // setup reaches the storage question without permission prompts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // commit() writes synchronously, so the flag is already stored when the main screen reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enable_firebase", true).commit();
        Robolectric.buildActivity(EboBirthday.class).setup();
        // Pending main-thread work is run first; otherwise the forwarding intent may not have been
        // started yet.
        TestApp.settle();
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(PickDataStorageActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is built from the captured intent so it sees the same extras the main screen
        // sent.
        return Robolectric.buildActivity(PickDataStorageActivity.class, pick).setup().get();
    }

    /** The account the next start restores, read from the stored settings as a new process does. */
    private static ConnectionInfo<BirthdayStore> storedChoice(PickDataStorageActivity pick) {
        // These two activities are never started; they are created only so injection fills in the
        // factory fields read below.
        StartSyncingActivity start = new StartSyncingActivity();
        StopSyncingActivity stop = new StopSyncingActivity();
        ((StartSyncingActivity_GeneratedInjector) pick.generatedComponent()).injectStartSyncingActivity(start);
        ((StopSyncingActivity_GeneratedInjector) pick.generatedComponent()).injectStopSyncingActivity(stop);
        // Both the local and the Firebase factory are registered so either kind of stored account
        // can be rebuilt.
        ConnectionInfoFactoryManager<BirthdayStore> factories = new ConnectionInfoFactoryManager<>();
        factories.registerFactory(stop.sqliteLocalFactory);
        factories.registerFactory(start.firebaseFactory);
        // A new PreferenceInterfaceAndroid reads the persisted settings rather than any state held
        // by the picker.
        return new AccountsManager<>(factories, new PreferenceInterfaceAndroid(pick.getApplication())).getPrimaryAccount();
    }

    private static void assertBackToTheList(Application app, Class<?> store) throws Exception {
        // After a choice, the picker is expected to start the main screen again.
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(EboBirthday.class.getName(), back.getComponent().getClassName());
        // The store is swapped in asynchronously, so this polls until the provider's store is of
        // the given class; the label names what is awaited.
        TestApp.idleUntil("the store", () -> store.isInstance(TestApp.data().getStore()));
    }

    @Test
    public void stayingOfflineOpensTheLocalStoreAndIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PickDataStorageActivity pick = firstStart(app);
        pick.findViewById(R.id.storage_stay_offline).performClick();
        TestApp.settle();
        assertBackToTheList(app, BirthdayStoreSqlite.class);
        // The offline choice must be saved as a local, non-remote account.
        assertFalse(storedChoice(pick).isRemote());
    }

    @Test
    public void signingInWithGoogleOpensTheOnlineStoreAndIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PickDataStorageActivity pick = firstStart(app);
        new GoogleAnswer().signIn(pick);
        assertBackToTheList(app, BirthdayStoreFirebase.class);
        // The widget, the workers and the notification service open the same store.
        WorkerEntryPoint background = EntryPoints.get(app, WorkerEntryPoint.class);
        // Background code goes through the Hilt entry point rather than the activity, so this
        // shows the choice reaches components outside the activity graph.
        assertTrue(background.connectionLoader().ensureConnectionAvailable(app, null));
        assertTrue(background.dataProvider().getStore() instanceof BirthdayStoreFirebase);
        ConnectionInfo<BirthdayStore> kept = storedChoice(pick);
        assertTrue(kept.isRemote());
        // The kept account carries the fixed email that GoogleAnswer signs in with.
        assertEquals(GoogleAnswer.EMAIL, kept.getUserEmailAddress());
    }

    /** The sign-in screen closed unused, then a network change retries silently: signing in still works. */
    @Test
    public void signingInWorksAfterACancelledSignInAndANetworkChange() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PickDataStorageActivity pick = firstStart(app);
        ((ViewGroup) pick.findViewById(R.id.sign_in_button)).getChildAt(0).performClick();
        TestApp.settle();
        ShadowActivity.IntentForResult asked = shadowOf(pick).getNextStartedActivityForResult();
        // A cancelled result with an empty intent stands for the sign-in screen closed without
        // picking an account.
        shadowOf(pick).receiveResult(asked.intent, Activity.RESULT_CANCELED, new Intent());
        TestApp.settle();
        // The connectivity broadcast triggers the silent retry described above; settling lets it
        // finish before the real sign-in.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestApp.settle();
        new GoogleAnswer().signIn(pick);
        assertBackToTheList(app, BirthdayStoreFirebase.class);
    }

    /** A new account gets both default types, each under its own id. */
    @Test
    public void aNewOnlineAccountKeepsBirthdayAndAnniversaryApart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh GoogleAnswer means a new account with no earlier data, so the default types must
        // be created.
        new GoogleAnswer().signIn(firstStart(app));
        assertBackToTheList(app, BirthdayStoreFirebase.class);
        DataProvider data = TestApp.data();
        // Boolean.TRUE.equals also covers a LiveData value that is still null before the first
        // update.
        TestApp.idleUntil("the account's types", () -> Boolean.TRUE.equals(data.getDatabaseReady().getValue()));
        assertEquals(app.getString(R.string.birthday), data.getEventTypeName(app, data.getBirthdayEventTypeId()));
        // Two different names show the birthday and anniversary ids point at separate types rather
        // than one shared entry.
        assertEquals(app.getString(R.string.anniversary), data.getEventTypeName(app, data.getAnniversaryEventTypeId()));
    }
}
