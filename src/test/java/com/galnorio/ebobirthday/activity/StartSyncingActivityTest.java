/*
 * Robolectric tests of turning on online sync and merging the local entries with those already
 * stored in Firebase. Each test enables the Firebase preference, adds local entries and writes
 * event types and entries through GoogleAnswer's second-device reference. It then signs in on
 * StartSyncingActivity, answers merge on MigrateOnlineActivity and waits for its thanks view. The
 * helpers names and dates turn the DataProvider's entries into sorted sets, and stored reads a
 * Firebase node's raw value. Results are therefore compared without regard to order.
 */
package com.galnorio.ebobirthday.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.galnorio.ebobirthday.EboBirthday;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.TestApp;
import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.EventType;
import com.galnorio.ebobirthday.model.SimpleDate;
import com.galnorio.ebobirthday.model.firebase.BirthdayEntryFirebase;
import com.galnorio.ebobirthday.model.firebase.EventTypeFirebase;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class StartSyncingActivityTest {
    private static final String[] LOCAL = {"Alan Turing", "Edsger Dijkstra", "Grace Hopper",
            "Barbara Liskov", "Donald Knuth"};

    /**
     * A sorted set of person names, in which a name held by several entries appears once.
     */
    private static Set<String> names(DataProvider data) {
        Set<String> names = new TreeSet<>();
        for (BirthdayEntry entry : data.getEntries().getValue().values()) {
            names.add(entry.personName());
        }
        return names;
    }

    private static Set<String> dates(Application app, DataProvider data) {
        Set<String> dates = new TreeSet<>();
        for (BirthdayEntry e : data.getEntries().getValue().values()) {
            // Each line is the name, the event type name and the SQL date, e.g. Anna Birthday
            // 1990-03-14.
            dates.add(e.personName() + " " + data.getEventTypeName(app, e.eventTypeId()) + " " + e.date().toSqlDate());
        }
        return dates;
    }

    private static String stored(DatabaseReference node) throws InterruptedException {
        StringBuilder text = new StringBuilder();
        // A one-shot read in which the listener appends the node's value as text. settle runs the
        // pending callback before the text is returned, and a cancelled read leaves the text
        // empty.
        node.addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot s) { text.append(String.valueOf(s.getValue(Object.class))); }
            public void onCancelled(DatabaseError e) { }
        });
        TestApp.settle();
        return text.toString();
    }

    @Test
    public void startSyncingMergesTheLocalEntriesWithTheOnlineOnesAndFollowsTheOtherDevice() throws Exception {
        Application app = TestApp.start();
        // commit writes synchronously, so the flag is set before any screen reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enable_firebase", true).commit();
        DataProvider data = TestApp.data();
        // Returns the id the new type is stored under, which the local entries below use.
        int birthday = data.updateEventType(app, EventType.defaultBuilder().setName("Birthday").build());
        for (int i = 0; i < LOCAL.length; i++) {
            // Dates run from 1900-03-01 for Alan Turing up to 1904-03-05 for Donald Knuth.
            TestApp.addEntry(LOCAL[i], null, birthday, new SimpleDate(1900 + i, 3, 1 + i));
        }
        // The account already holds an entry, made on another device.
        GoogleAnswer google = new GoogleAnswer();
        DatabaseReference online = google.secondDevice();
        // Written straight to the account's node, as if by another device, before this app signs
        // in.
        online.child("event_types").child("ET1").setValue(EventTypeFirebase.fromModel(
                EventType.defaultBuilder().setId(1).setName("Birthday").build()));
        online.child("birthdays").child("BE1").setValue(BirthdayEntryFirebase.fromModel(BirthdayEntry.builder()
                .id(1).personName("Ada Lovelace").eventTypeId(1).date(new SimpleDate(1815, 12, 10)).build()));

        EboBirthday main = Robolectric.buildActivity(EboBirthday.class).setup().get();
        TestApp.settle();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // The drawer offers start syncing before any sign-in.
        assertTrue(drawer.getMenu().findItem(R.id.start_syncing).isVisible());
        drawer.getMenu().performIdentifierAction(R.id.start_syncing, 0);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(StartSyncingActivity.class.getName(), next.getComponent().getClassName());
        StartSyncingActivity start = Robolectric.buildActivity(StartSyncingActivity.class, next).setup().get();
        google.signIn(start);

        // Sign-in can start other activities first, so the loop drains the started-activity queue
        // until the migration screen's intent comes up.
        while (!MigrateOnlineActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        MigrateOnlineActivity migrate = Robolectric.buildActivity(MigrateOnlineActivity.class, next).setup().get();
        View merge = migrate.findViewById(R.id.merge);
        // The merge button is shown asynchronously, so the test idles until it is visible.
        TestApp.idleUntil("the merge question", () -> merge.getVisibility() == View.VISIBLE);
        merge.performClick();
        TestApp.idleUntil("the move", () -> migrate.findViewById(R.id.thanks).getVisibility() == View.VISIBLE);

        // Both sides' entries, now kept online, the names encrypted.
        assertTrue(start.domain.getUserDataConnection().isRemote());
        Set<String> expected = new TreeSet<>(java.util.Arrays.asList(LOCAL));
        expected.add("Ada Lovelace");
        // expected holds the five local names plus Ada Lovelace, six in all.
        TestApp.idleUntil("every entry", () -> names(data).equals(expected));
        String raw = stored(online.child("birthdays"));
        // raw is the failure message, so a failure prints what Firebase holds. Plain names must
        // not appear, and the encrypted name field must.
        assertFalse(raw, raw.contains("Alan Turing"));
        assertTrue(raw, raw.contains("encryptedPersonName"));

        // An edit goes online; the other device's new entry shows here.
        TestApp.addEntry("Hedy Lamarr", null, data.findEventTypeByName(app, "Birthday"), new SimpleDate(1914, 11, 9));
        // Counts records by splitting on the field name, where n occurrences give n+1 pieces.
        // Seven records, the six merged plus Hedy Lamarr, give 8 pieces, minus 1 is 7.
        assertEquals(expected.size() + 1, stored(online.child("birthdays")).split("encryptedPersonName").length - 1);
        // Written online only, and the check below waits for it to reach the DataProvider.
        online.child("birthdays").child("BE900").setValue(BirthdayEntryFirebase.fromModel(BirthdayEntry.builder()
                .id(900).personName("Katherine Johnson").eventTypeId(1).date(new SimpleDate(1918, 8, 26)).build()));
        TestApp.idleUntil("the other device's entry", () -> names(data).contains("Katherine Johnson"));

        // The drawer shows the account and offers to stop syncing.
        EboBirthday after = Robolectric.buildActivity(EboBirthday.class).setup().get();
        TestApp.settle();
        assertEquals(GoogleAnswer.NAME, ((TextView) after.findViewById(R.id.display_name)).getText().toString());
        assertEquals(GoogleAnswer.EMAIL, ((TextView) after.findViewById(R.id.email_address)).getText().toString());
        NavigationView afterDrawer = after.findViewById(R.id.nav_view);
        // Once syncing is on, start is hidden and stop is offered.
        assertFalse(afterDrawer.getMenu().findItem(R.id.start_syncing).isVisible());
        assertTrue(afterDrawer.getMenu().findItem(R.id.stop_online_sync).isVisible());
    }

    /** A type not yet online (Anniversary) must not take over an online entry of another type. */
    @Test
    public void aMergeKeepsEveryDateOfBothSides() throws Exception {
        Application app = TestApp.start();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enable_firebase", true).commit();
        DataProvider data = TestApp.data();
        // Locally Anna has a birthday and an anniversary. Online she has a yearless birthday, and
        // Cara has a Name day, a type not among the local entries.
        TestApp.addEntry("Anna", null, data.getBirthdayEventTypeId(), new SimpleDate(1990, 3, 14));
        TestApp.addEntry("Anna", null, data.getAnniversaryEventTypeId(), new SimpleDate(2015, 6, 20));
        TestApp.addEntry("Bob", null, data.getBirthdayEventTypeId(), new SimpleDate(1985, 9, 2));
        GoogleAnswer google = new GoogleAnswer();
        DatabaseReference online = google.secondDevice();
        online.child("event_types").child("ET1").setValue(EventTypeFirebase.fromModel(
                EventType.defaultBuilder().setId(1).setName("Birthday").build()));
        online.child("event_types").child("ET2").setValue(EventTypeFirebase.fromModel(
                EventType.defaultBuilder().setId(2).setName("Name day").build()));
        online.child("birthdays").child("BE1").setValue(BirthdayEntryFirebase.fromModel(BirthdayEntry.builder()
                .id(1).personName("Anna").eventTypeId(1).date(new SimpleDate(3, 14)).build()));
        online.child("birthdays").child("BE2").setValue(BirthdayEntryFirebase.fromModel(BirthdayEntry.builder()
                .id(2).personName("Cara").eventTypeId(2).date(new SimpleDate(2001, 7, 7)).build()));

        // Started directly, not through the drawer.
        StartSyncingActivity start = Robolectric.buildActivity(StartSyncingActivity.class).setup().get();
        google.signIn(start);
        // Here the first activity started after sign-in is taken as the migration screen.
        MigrateOnlineActivity migrate = Robolectric.buildActivity(MigrateOnlineActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View merge = migrate.findViewById(R.id.merge);
        TestApp.idleUntil("the merge question", () -> merge.getVisibility() == View.VISIBLE);
        merge.performClick();
        TestApp.idleUntil("the move", () -> migrate.findViewById(R.id.thanks).getVisibility() == View.VISIBLE);

        // Exactly these four lines must result. Any extra or changed line, such as a second Anna
        // birthday or Cara filed under another type, breaks the equality.
        Set<String> expected = new TreeSet<>(java.util.Arrays.asList("Anna Birthday 1990-03-14",
                "Anna Anniversary 2015-06-20", "Bob Birthday 1985-09-02", "Cara Name day 2001-07-07"));
        TestApp.idleUntil("every date", () -> dates(app, data).equals(expected));
    }
}
