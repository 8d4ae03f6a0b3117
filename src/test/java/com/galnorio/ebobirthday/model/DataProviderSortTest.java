/*
 * Fixes the list's reference day with a FakeClock set to noon on 30 December 2026 and runs
 * background work on the calling thread through a direct executor. setUp creates five entries
 * around that day, with event types 1 and 2 mixed. The sorted helper reads getSortedEntries, keeps
 * the LiveData observed until it holds a value, and returns the names in list order.
 */
package com.galnorio.ebobirthday.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.galnorio.ebobirthday.TestApp;
import com.galnorio.ebocore.time.testing.FakeClock;
import com.google.common.util.concurrent.MoreExecutors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

/** The list's order and filters (DataProvider.getSortedEntries) on a fixed day, 30 December. */
@RunWith(RobolectricTestRunner.class)
public class DataProviderSortTest {
    private Application app;
    private DataProvider provider;

    @Before
    public void setUp() throws Exception {
        app = TestApp.start();
        TestApp.addEntry("Yann Yesterday", null, 1, new SimpleDate(1975, 12, 29));
        TestApp.addEntry("June Summer", null, 2, new SimpleDate(1999, 6, 15));
        TestApp.addEntry("Nina Newyear", null, 1, new SimpleDate(1980, 1, 2));
        TestApp.addEntry("Eve Silvester", null, 2, new SimpleDate(12, 31));
        TestApp.addEntry("Tara Today", null, 1, new SimpleDate(1990, 12, 30));
        FakeClock clock = new FakeClock();
        // GregorianCalendar months are zero-based, so 11 is December.
        clock.setTime(new GregorianCalendar(2026, 11, 30, 12, 0).getTimeInMillis());
        provider = new DataProvider(app, clock, new ContactsInterfaceAndroid(app),
                MoreExecutors.newDirectExecutorService(), new DateFormatter(app));
        provider.setStore(app, TestApp.data().getStore());
        // Queries are made only after the provider reports its data ready.
        TestApp.idleUntil("the data", () -> provider.getDatabaseReady().getValue());
    }

    private List<String> sorted(int widgetStarting, String search, int sortType, int type)
            throws InterruptedException {
        LiveData<List<BirthdayEntry>> live =
                provider.getSortedEntries(app, widgetStarting, search, sortType, type);
        // LiveData computes only while it has an active observer, and an empty one is enough.
        live.observeForever(list -> { });
        TestApp.idleUntil("the list", () -> live.getValue() != null);
        List<String> names = new ArrayList<>();
        live.getValue().forEach(entry -> names.add(entry.personName()));
        return names;
    }

    @Test
    public void todayComesFirstAndPassedDatesFollowTheYearEnd() throws Exception {
        // Sort type 0 orders by the next occurrence: Tara today, Eve 31 Dec, Nina 2 Jan, June 15
        // Jun, then Yann, whose 29 Dec passed yesterday. A type of -1 applies no type filter. With
        // a start of -3 days, Yann's date falls within the window and moves to the front.
        assertEquals(List.of("Tara Today", "Eve Silvester", "Nina Newyear", "June Summer",
                "Yann Yesterday"), sorted(0, "", 0, -1));
        // with "show from 3 days back" yesterday's date stays ahead of today
        assertEquals(List.of("Yann Yesterday", "Tara Today", "Eve Silvester", "Nina Newyear",
                "June Summer"), sorted(-3, "", 0, -1));
    }

    @Test
    public void nameAndTypeFiltersCombineUnderEitherSortOrder() throws Exception {
        // None of the names contains a capital A, yet "A" matches Tara, Nina and Yann, so the
        // search ignores case. All three are of type 1. Sort type 1 orders alphabetically, and
        // type 2 keeps only Eve and June.
        assertEquals(List.of("Tara Today", "Nina Newyear", "Yann Yesterday"), sorted(0, "A", 0, 1));
        assertEquals(List.of("Nina Newyear", "Tara Today", "Yann Yesterday"), sorted(0, "A", 1, 1));
        assertEquals(List.of("Eve Silvester", "June Summer"), sorted(0, "", 1, 2));
    }
}
