/*
 * Robolectric test of stopping online sync. It signs in a Firebase connection, stores one entry
 * online, then runs StopSyncingActivity and answers overwrite on MigrateOnlineActivity. The domain
 * and the Firebase factory come from injecting a spare StartSyncingActivity through the stop
 * screen's generated component, so the test and the screens share the same domain. idleUntil
 * drives the main looper between checks because the sign-in, the store switch and the move all
 * finish asynchronously. The asserts check that the domain's connection is local, that the
 * DataProvider uses that very SQLite store, and that the entry arrived intact.
 */
package com.galnorio.ebobirthday.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.BirthdayStore;
import com.galnorio.ebobirthday.model.BirthdayStoreSqlite;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.EventType;
import com.galnorio.ebobirthday.model.SimpleDate;
import com.galnorio.ebobirthday.services.WorkerEntryPoint;
import com.galnorio.ebobirthday.storage.BirthdayDomain;
import com.galnorio.storage.domain.ConnectionInfo;
import com.galnorio.storage.domain.Domain;

import dagger.hilt.EntryPoints;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class StopSyncingActivityTest {
    /**
     * Runs up to 500 rounds of looper idling, each followed by a 10 ms sleep, for about five
     * seconds of waiting. It then throws an AssertionError naming what never happened.
     */
    private static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    @Test
    public void stopSyncingMovesTheEntriesIntoTheLocalStoreAndSwitchesToIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Built but not yet created, so the online data is in place before its onCreate runs at
        // setup.
        ActivityController<StopSyncingActivity> stop = Robolectric.buildActivity(StopSyncingActivity.class);
        // The domain and the Firebase factory, as the component hands them to the sync screens.
        StartSyncingActivity injected = new StartSyncingActivity();
        ((StartSyncingActivity_GeneratedInjector) stop.get().generatedComponent())
                .injectStartSyncingActivity(injected);
        BirthdayDomain domain = injected.domain;

        // The user syncs online (a Firebase connection signed in offline-only) and has one entry.
        ConnectionInfo<BirthdayStore> online = injected.firebaseFactory.createFromJson(
                new JSONObject().put("ci_firebase_auth_type", "FirebaseLocalAuth"));
        domain.getSubDomain(Domain.IdDomain.USER).setConnectionInfo(online);
        online.login(app, null, null, true, "user");
        // The storage interface is set once login completes.
        idleUntil("online login", () -> online.getStorageInterface() != null);
        DataProvider main = EntryPoints.get(app, WorkerEntryPoint.class).dataProvider();
        // The store is cleared first and then pointed at the online one. Readiness is awaited
        // afterwards because the switch is asynchronous.
        main.setStore(app, null);
        main.setStore(app, online.getStorageInterface());
        idleUntil("online store", () -> main.getDatabaseReady().getValue());
        int typeId = main.updateEventType(app, EventType.defaultBuilder().setName("Birthday").build());
        main.updateEntry(app, BirthdayEntry.builder().personName("Ada Lovelace").eventTypeId(typeId)
                .date(new SimpleDate(1815, 12, 10)).build());
        // Processes the pending writes before the stop screen reads the data.
        shadowOf(Looper.getMainLooper()).idle();

        // Creating the screen starts the migration at once.
        stop.setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MigrateOnlineActivity.class.getName(), next.getComponent().getClassName());
        MigrateOnlineActivity migrate = Robolectric.buildActivity(MigrateOnlineActivity.class, next).setup().get();
        View overwrite = migrate.findViewById(R.id.overwrite);
        idleUntil("the question before moving offline", () -> overwrite.getVisibility() == View.VISIBLE);
        overwrite.performClick();
        idleUntil("the move", () -> migrate.findViewById(R.id.thanks).getVisibility() == View.VISIBLE);

        assertFalse(domain.getUserDataConnection().isRemote());
        // The same object, so the DataProvider works on the connection's own store.
        assertSame(domain.getUserDataConnection().getStorageInterface(), main.getStore());
        assertTrue(main.getStore() instanceof BirthdayStoreSqlite);
        assertEquals(1, main.getAllEntries(app).size());
        BirthdayEntry moved = main.getAllEntries(app).get(0);
        assertEquals("Ada Lovelace", moved.personName());
        assertEquals(new SimpleDate(1815, 12, 10), moved.date());
        assertEquals("Birthday", main.getEventTypeName(app, moved.eventTypeId()));
    }
}
