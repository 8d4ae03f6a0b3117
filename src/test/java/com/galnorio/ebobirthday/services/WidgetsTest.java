/*
 * Robolectric tests that place home-screen widgets through the shadow AppWidgetManager, fill the
 * store with dated entries and check what the drawn widget views and the text-feed broadcast show.
 * setUp takes the application and the widget-manager shadow before each test; startWithEntries
 * seeds four entries, and only it sets the anniversary field. Each test binds widget ids before
 * anything draws them. It then calls updateWidgets or clicks OK in a configuration activity, and
 * waits with TestApp.idleUntil because the widget views appear asynchronously. widgetText and
 * noDatesShown read one view of a drawn widget, so they may only be called once getViewFor(id) is
 * non-null.
 */
package com.galnorio.ebobirthday.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.galnorio.ebobirthday.EboBirthdayWidget;
import com.galnorio.ebobirthday.EboBirthdayWidget31;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.TestApp;
import com.galnorio.ebobirthday.activity.ConfigureWidgetActivity;
import com.galnorio.ebobirthday.activity.ConfigureWidgetActivity31;
import com.galnorio.ebobirthday.model.EventType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.List;

/** The widgets, their configuration and the Minimalistic Text feed. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private Application app;
    private ShadowAppWidgetManager widgets;
    /**
     * Id of the anniversary event type, set by startWithEntries and used by the configuration test
     * to pick that type in the spinner; it stays 0 in tests that seed no entries.
     */
    private int anniversary;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    /**
     * The first argument of dateIn is a day offset from today, as the note on Dora's entry shows,
     * and the second a year; Anna's date is today, Bob's and Carl's lie 3 and 10 days ahead.
     */
    private void startWithEntries() throws Exception {
        TestApp.start();
        int birthday = TestApp.data().getBirthdayEventTypeId();
        anniversary = TestApp.data().getAnniversaryEventTypeId();
        TestApp.addEntry("Anna Berg", null, birthday, TestApp.dateIn(0, 1990));
        TestApp.addEntry("Bob Stone", null, anniversary, TestApp.dateIn(3, 2000));
        TestApp.addEntry("Carl Moor", null, birthday, TestApp.dateIn(10, 1970));
        // Passed ten days ago: its next date is next year's.
        TestApp.addEntry("Dora Lind", null, birthday, TestApp.dateIn(-10, 1990));
        // Written before any widget update runs, so every widget drawn in these tests already
        // reads this "WidgetAdvance" value.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("WidgetAdvance", "365").commit();
    }

    private String widgetText(int id, int viewId) {
        // Fails with a NullPointerException while the widget is not drawn yet, which is why each
        // wait condition checks getViewFor(id) != null first and relies on && short-circuiting.
        return ((TextView) widgets.getViewFor(id).findViewById(viewId)).getText().toString();
    }

    private boolean noDatesShown(int id) {
        // True when the widget's empty-state view is showing, used as the wait condition when a
        // widget may legitimately show no dates.
        return widgets.getViewFor(id).findViewById(R.id.NoUpcomingDates).getVisibility()
                == View.VISIBLE;
    }

    @Test
    public void placedWidgetsShowTheUpcomingDatesAndFeedMinimalisticText() throws Exception {
        startWithEntries();
        // One widget of each provider class, so the loop below checks both layouts with the same
        // assertions.
        widgets.bindAppWidgetId(7, new ComponentName(app, EboBirthdayWidget.class));
        widgets.bindAppWidgetId(8, new ComponentName(app, EboBirthdayWidget31.class));
        // A single call is expected to refresh both providers, as the wait for both ids shows.
        EboBirthdayWidget.updateWidgets(app);
        TestApp.idleUntil("the widgets", () -> widgets.getViewFor(7) != null
                && widgets.getViewFor(8) != null);
        // Settles again once both views exist so that work still queued, such as the feed
        // broadcast read below, has finished.
        TestApp.settle();

        // Anna's date is today, so her age is the current year minus 1990; with the current year
        // Y, she shows as (Y−1990) and Dora, whose next date falls next year, as (Y−1990+1).
        int age = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1990;
        for (int id : new int[]{7, 8}) {
            String text = widgetText(id, R.id.MainContent);
            assertTrue(text, text.contains("Anna Berg (" + age + ")"));
            assertTrue(text, text.contains("Bob Stone") && text.contains("Carl Moor"));
            // As in the list: the age on the next date, which is next year's.
            assertTrue(text, text.contains("Dora Lind (" + (age + 1) + ")"));
            assertEquals("Birthdays", widgetText(id, R.id.title));
            // A tap opens the app.
            widgets.getViewFor(id).findViewById(R.id.MainContent).performClick();
            // The action the tap's intent must carry, read from the activity the shadow
            // application recorded as started next.
            assertEquals("com.galnorio.ebobirthday.EboBirthday.START",
                    shadowOf(app).getNextStartedActivity().getAction());
        }

        Intent feed = null;
        // Scans every recorded broadcast and keeps the last one with the plugin action, so if
        // several feeds were sent the newest is checked.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.twofortyfouram.locale.intent.action.FIRE_SETTING".equals(sent.getAction())) {
                feed = sent;
            }
        }
        assertNotNull(feed);
        // The feed is addressed to an explicit package, and the variable name and its text travel
        // in extras.
        assertEquals("de.devmil.minimaltext", feed.getComponent().getPackageName());
        assertEquals("EboBirthday", feed.getStringExtra("de.devmil.minimaltext.locale.extras.VAR_NAME"));
        String fed = feed.getStringExtra("de.devmil.minimaltext.locale.extras.VAR_TEXT");
        // The same dates and ages as the widgets show.
        assertTrue(fed, fed.contains("Anna Berg (" + age + ")") && fed.contains("Bob Stone"));
        assertTrue(fed, fed.contains("Dora Lind (" + (age + 1) + ")"));
    }

    @Test
    public void configuringAWidgetStoresItsSettingsAndFiltersItsEntries() throws Exception {
        startWithEntries();
        widgets.bindAppWidgetId(7, new ComponentName(app, EboBirthdayWidget.class));
        widgets.bindAppWidgetId(8, new ComponentName(app, EboBirthdayWidget31.class));
        // Launched the way the home screen does, with the widget id as an extra; setup drives the
        // activity through create, start and resume.
        Activity config = Robolectric.buildActivity(ConfigureWidgetActivity.class, new Intent()
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)).setup().get();
        TestApp.settle();
        ((TextView) config.findViewById(R.id.widget_title)).setText("Family");
        Spinner events = config.findViewById(R.id.widget_events);
        for (int i = 0; i < events.getCount(); i++) {
            Object item = events.getItemAtPosition(i);
            // The i > 0 guard keeps the first spinner item from being cast to EventType; among the
            // later items the one whose id matches the anniversary type is selected.
            if (i > 0 && ((EventType) item).getId() == anniversary) {
                events.setSelection(i);
            }
        }
        config.findViewById(R.id.okay).performClick();
        // Bob Stone is the only anniversary entry, so his name appearing shows the filtered redraw
        // has happened.
        TestApp.idleUntil("the configured widget", () -> widgets.getViewFor(7) != null
                && widgetText(7, R.id.MainContent).contains("Bob Stone"));

        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        // The result must carry RESULT_OK and the same widget id, which the home screen requires
        // to keep the widget placed.
        assertEquals(7, shadowOf(config).getResultIntent()
                .getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertTrue(config.isFinishing());
        assertEquals("Family", widgetText(7, R.id.title));
        // Anna's entry is a birthday, so the anniversary filter must hide her.
        assertFalse(widgetText(7, R.id.MainContent).contains("Anna Berg"));

        // The other widget keeps its own settings: the 31 variant starts untitled and compact.
        Activity config31 = Robolectric.buildActivity(ConfigureWidgetActivity31.class, new Intent()
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 8)).setup().get();
        TestApp.settle();
        // OK with nothing changed, so widget 8 keeps the defaults and shows both event types.
        config31.findViewById(R.id.okay).performClick();
        TestApp.idleUntil("the second widget", () -> widgets.getViewFor(8) != null
                && widgetText(8, R.id.MainContent).contains("Anna Berg"));
        assertTrue(widgetText(8, R.id.MainContent).contains("Bob Stone"));
        // Configuring widget 8 must not overwrite widget 7's stored title.
        assertEquals("Family", widgetText(7, R.id.title));
    }

    /** The filter keeps the picked type when a deleted type left a gap in the ids. */
    @Test
    public void aWidgetFilteredToATypeAfterADeletedOneShowsThatTypesDates() throws Exception {
        startWithEntries();
        // Two new types are added and the first deleted, leaving a gap between the remaining type
        // ids just before Wedding's.
        int nameDay = TestApp.data().updateEventType(app,
                EventType.defaultBuilder().setName("Name day").build());
        int wedding = TestApp.data().updateEventType(app,
                EventType.defaultBuilder().setName("Wedding").build());
        TestApp.data().deleteEventType(app, nameDay);
        // Deletion completes asynchronously; the wait ensures the configuration screen lists the
        // types without Name day.
        TestApp.idleUntil("the deletion", () -> TestApp.data().getEventTypeById(app, nameDay) == null);
        TestApp.addEntry("Eva Holm", null, wedding, TestApp.dateIn(4, 2015));
        widgets.bindAppWidgetId(7, new ComponentName(app, EboBirthdayWidget.class));
        Activity config = Robolectric.buildActivity(ConfigureWidgetActivity.class, new Intent()
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)).setup().get();
        TestApp.settle();
        Spinner events = config.findViewById(R.id.widget_events);
        for (int i = 0; i < events.getCount(); i++) {
            // Picked by displayed name, since the spinner position of Wedding depends on the types
            // left after the deletion.
            if (events.getItemAtPosition(i).toString().equals("Wedding")) {
                events.setSelection(i);
            }
        }
        config.findViewById(R.id.okay).performClick();
        TestApp.idleUntil("the configured widget", () -> widgets.getViewFor(7) != null
                && (widgetText(7, R.id.MainContent).length() > 0 || noDatesShown(7)));
        String text = widgetText(7, R.id.MainContent);
        assertTrue(text, text.contains("Eva Holm"));
    }

    /** A widget placed before any screen of the app ran gets its types and its dates. */
    @Test
    public void aWidgetConfiguredBeforeTheAppRanGetsItsTypesAndDates() throws Exception {
        // No TestApp.start here, so the configuration screen is the first code to open the store.
        widgets.bindAppWidgetId(7, new ComponentName(app, EboBirthdayWidget.class));
        Activity config = Robolectric.buildActivity(ConfigureWidgetActivity.class, new Intent()
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)).setup().get();
        Spinner events = config.findViewById(R.id.widget_events);
        // Event types load asynchronously; more than one item means at least one real type has
        // arrived after the first entry.
        TestApp.idleUntil("the event types", () -> events.getCount() > 1);
        config.findViewById(R.id.okay).performClick();
        // No entries were added, so the widget is expected to reach its empty state rather than
        // list dates.
        TestApp.idleUntil("the widget's dates", () -> widgets.getViewFor(7) != null
                && noDatesShown(7));
    }

    /** OK tapped before the event types have loaded places the widget with all events. */
    @Test
    public void okBeforeTheEventTypesHaveLoadedPlacesTheWidgetWithAllEvents() throws Exception {
        // Online sync on and no one signed in: the store never becomes ready.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("enable_firebase", true).putInt("WidgetEvent7", 3).commit();
        widgets.bindAppWidgetId(7, new ComponentName(app, EboBirthdayWidget.class));
        Activity config = Robolectric.buildActivity(ConfigureWidgetActivity.class, new Intent()
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)).setup().get();
        TestApp.settle();
        // With the store never ready, the spinner has no items at all when OK is clicked.
        assertEquals(0, ((Spinner) config.findViewById(R.id.widget_events)).getCount());
        config.findViewById(R.id.okay).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        assertTrue(config.isFinishing());
        // The previously stored 3 must be replaced by 0, the value the test's title calls all
        // events.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app).getInt("WidgetEvent7", -1));
    }
}
