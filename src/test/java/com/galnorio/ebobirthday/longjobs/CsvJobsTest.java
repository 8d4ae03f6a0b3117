/*
 * Drives CSV import and export through the app's own screens, with a shadow content resolver
 * standing in for the documents the user picks or creates. The helpers chain in a fixed order:
 * configure registers the CSV stream and saves its URI as the chosen file, front opens the CSV
 * front end from the menu and presses its button, next takes the intent it started, and
 * startImport presses start and runs the import job with Jobs.run. Results are read back from the
 * store as sorted "name/type" to date strings, from the job's progress counters, or from the bytes
 * written to a registered output stream.
 */
package com.galnorio.ebobirthday.longjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.galnorio.bgtask.BgTask;
import com.galnorio.bgtask.ProgressCounters;
import com.galnorio.ebobirthday.EboBirthday;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.activity.CSVFrontendActivity;
import com.galnorio.ebobirthday.activity.CsvConfigurationActivity;
import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.view.ColumnSelectorView;
import com.galnorio.ebobirthday.view.DateFormatSelectorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.TreeMap;

import hoststubs.HostProviders;

/** A CSV picked in the document picker is imported, and the entries exported to one. */
@RunWith(RobolectricTestRunner.class)
public class CsvJobsTest {
    /**
     * The import reads PICKED and the export writes CREATED; both URIs resolve only through the
     * shadow resolver registrations made in the tests.
     */
    private static final Uri PICKED = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Adates.csv");
    private static final Uri CREATED = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Aout.csv");
    /**
     * The two date columns use different formats, and the second row's anniversary is empty, so
     * that row yields only a birthday.
     */
    private static final String CSV = "name,birthday,anniversary\n"
            + "Ann Lee,1980-03-12,25.06.2005\n"
            + "Bob Ray,1975-11-02,\n";

    private Application app;
    private EboBirthday main;

    @Before
    public void setUp() throws Exception {
        // Providers and permissions are set up before the launch, because the launch opens the
        // database and waits until it is ready.
        app = RuntimeEnvironment.getApplication();
        HostProviders.register();
        Jobs.grantContactsAndCalendar();
        main = Jobs.launch();
    }

    /** From the menu, picks the document in the front end and opens the column configuration. */
    private CsvConfigurationActivity configure(String csv) throws Exception {
        // A supplier is registered rather than a single stream, so each open of the URI reads the
        // text from its start.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(PICKED,
                () -> new ByteArrayInputStream(csv.getBytes()));
        // The saved URI tells the front end which document was picked. commit writes it at once,
        // before the screen reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(CSVFrontendActivity.PREFERENCE_CSV_FILE_URI, PICKED.toString()).commit();
        // The front end's button starts the configuration screen, and next turns that start into
        // the intent used to build it.
        return Jobs.start(CsvConfigurationActivity.class, next(front(R.id.importcsv)));
    }

    /** Opens the CSV front end from the menu item and presses its import/export button. */
    private CSVFrontendActivity front(int menuItem) throws Exception {
        CSVFrontendActivity front = Jobs.start(CSVFrontendActivity.class, Phone.menu(main, menuItem));
        front.findViewById(R.id.Export).performClick();
        return front;
    }

    /** The screen the activity started next; a permission request instead fails the test. */
    private static Intent next(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A permission request is started without a component, so the assertion fails and prints
        // that intent instead of failing later with a null class.
        assertTrue(next.toString(), next.getComponent() != null);
        return next;
    }

    /** Starts the import as configured and runs the import job. */
    private static BgTask startImport(CsvConfigurationActivity config) throws Exception {
        config.findViewById(R.id.start_import).performClick();
        // next(config) is the progress screen's intent. Jobs.run waits until its task finishes,
        // closes it with OK and keeps its store for entries().
        return Jobs.run(ImportCSV.class, next(config));
    }

    /** Confirms the guessed columns and runs the import job. */
    private BgTask importPicked(String csv) throws Exception {
        return startImport(configure(csv));
    }

    /**
     * In the row of the event type, opens the list of the given selector and taps the item that
     * shows the given text, as the user does.
     */
    private static void tap(CsvConfigurationActivity config, String eventType,
                            Class<? extends View> selector, String item) {
        // Each child row belongs to one event type. Rows whose label differs from eventType are
        // skipped.
        ViewGroup rows = config.findViewById(R.id.event_type_container);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView name = row.findViewById(R.id.event_type_name);
            if (!name.getText().toString().equals(eventType)) {
                continue;
            }
            // Looks for the text field inside the given selector in that row. If either search
            // returns null, the next call throws.
            AutoCompleteTextView field = find(find(row, selector), AutoCompleteTextView.class);
            field.showDropDown();
            // The popup is read through reflection so that item views can be built for its list
            // and the item can be clicked the way a tap does.
            ListPopupWindow popup = ReflectionHelpers.getField(field, "mPopup");
            for (int p = 0; p < field.getAdapter().getCount(); p++) {
                // Builds each item's view and compares its shown text, not the adapter's data, so
                // the match is on what the user sees.
                TextView shown = (TextView) field.getAdapter().getView(p, null, popup.getListView());
                if (shown.getText().toString().equals(item)) {
                    // Scrolled to, so the item is on screen when it is tapped.
                    field.setListSelection(p);
                    // Idling the main looper runs the work posted by the selection, and later by
                    // the click, before the next step reads the result.
                    shadowOf(Looper.getMainLooper()).idle();
                    assertTrue(popup.performItemClick(p));
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        // Reached when no row has this event type or none of its items shows the text.
        throw new AssertionError(item + " not offered for " + eventType);
    }

    /** The first view of the given class in the view's tree. */
    private static <T extends View> T find(View view, Class<T> type) {
        // A depth-first search in which the view itself counts as the first candidate.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // A view that is not a ViewGroup skips the loop and yields null, so leaves end the
        // recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private String entries() {
        // A TreeMap keyed by "name/type" gives a stable sorted order for the assertions. A second
        // entry with the same name and type would replace the first.
        TreeMap<String, String> byName = new TreeMap<>();
        for (BirthdayEntry e : Jobs.store.getAllEntries(app)) {
            // Jobs.store is the store of the last job run, so this only reads entries after a call
            // to Jobs.run.
            byName.put(e.personName() + "/" + Jobs.store.getEventTypeName(app, e.eventTypeId()), e.date().toString());
        }
        return byName.toString();
    }

    @Test
    public void importMatchesHeadersByKeywordAndGuessesEachColumnsDateFormat() throws Exception {
        BgTask task = importPicked(CSV);

        assertTrue(task.isFinished());
        // "birthday" is matched by keyword, and each column's format is guessed from its rows
        // (yyyy-MM-dd and dd.MM.yyyy), whatever the phone's own date format is.
        assertEquals("{Ann Lee/Anniversary=SimpleDate<6/25/2005>, Ann Lee/Birthday=SimpleDate<3/12/1980>,"
                + " Bob Ray/Birthday=SimpleDate<11/2/1975>}", entries());
        // Three were updated: the first row's birthday and anniversary, and the second row's
        // birthday. The empty anniversary adds none.
        assertEquals(3, task.getProgressCounters().getCounter(CsvImporter.LOG_UPDATED));
    }

    @Test
    public void theColumnAndDateFormatsTheUserTapsAreImported() throws Exception {
        // "03/04/1980" fits both month-first and day-first formats, so only the format the user
        // taps decides that it means 3 April.
        CsvConfigurationActivity config = configure("name,birthday,hochzeit\n"
                + "Gil Hart,03/04/1980,14/06/2001\n"
                + "Ida Berg,05/06/1990,\n");
        // "14/06/1976" is the example date in day/month/year; "hochzeit" matches no keyword.
        tap(config, "Birthday", DateFormatSelectorView.class, "14/06/1976");
        tap(config, "Anniversary", ColumnSelectorView.class, "hochzeit");
        tap(config, "Anniversary", DateFormatSelectorView.class, "14/06/1976");
        // The columns and formats the user tapped are what the import job uses.
        BgTask task = startImport(config);

        assertTrue(task.isFinished());
        // Read day-first, 03/04/1980 becomes 4/3/1980 and 05/06/1990 becomes 6/5/1990, both shown
        // month first.
        assertEquals("{Gil Hart/Anniversary=SimpleDate<6/14/2001>, Gil Hart/Birthday=SimpleDate<4/3/1980>,"
                + " Ida Berg/Birthday=SimpleDate<6/5/1990>}", entries());
    }

    @Test
    public void importAndExportToTheDefaultPathRunWithoutStoragePermission() throws Exception {
        importPicked(CSV);
        // Without a saved URI, the front ends fall back to the default path.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .remove(CSVFrontendActivity.PREFERENCE_CSV_FILE_URI).commit();

        // The front ends offer the default path in the app's own folder; no permission is granted.
        BgTask export = Jobs.run(ExportCSV.class, next(front(R.id.exportcsv)));
        assertEquals("All done.", export.getProgressCounters().getStatusMessage());
        assertTrue(new File(CSVFrontendActivity.getDefaultPath(app)).length() > 0);
        CsvConfigurationActivity config = Jobs.start(CsvConfigurationActivity.class,
                next(front(R.id.importcsv)));
        // The import's intent carries the default path as a file URI rather than a document URI.
        assertEquals(Uri.fromFile(new File(CSVFrontendActivity.getDefaultPath(app))),
                config.getIntent().getData());
        assertEquals("All done.", startImport(config).getProgressCounters().getStatusMessage());
    }

    @Test
    public void aRowWithADateItCannotReadIsReported() throws Exception {
        // The added row's birthday cell matches neither guessed format.
        BgTask task = importPicked(CSV + "Cid Moe,someday,\n");

        assertEquals(ProgressCounters.Status.ERROR, task.getProgressCounters().getStatus());
        // The sub-status message is also the assertion's failure text and must name the value that
        // could not be read.
        assertTrue(task.getProgressCounters().getSubStatusMessage(),
                task.getProgressCounters().getSubStatusMessage().contains("someday"));
    }

    @Test
    public void exportWritesOneRowAPersonAndOneColumnAKeyword() throws Exception {
        importPicked(CSV);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The bytes the export writes to CREATED collect in out.
        shadowOf(app.getContentResolver()).registerOutputStream(CREATED, out);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(CSVFrontendActivity.PREFERENCE_CSV_FILE_URI, CREATED.toString()).commit();
        CSVFrontendActivity front = Jobs.start(CSVFrontendActivity.class,
                new Intent(CSVFrontendActivity.EXPORT_INTENT).setClass(app, CSVFrontendActivity.class));
        front.findViewById(R.id.Export).performClick();
        // The progress screen's intent is taken from the front end's own shadow.
        BgTask task = Jobs.run(ExportCSV.class, shadowOf(front).getNextStartedActivity());

        assertTrue(task.isFinished());
        // The header has "contact" and then one column for each event type, with one row for each
        // person. A missing date is written as an empty cell, and dates are written month first.
        assertEquals("contact,Birthday,Anniversary\nAnn Lee,3/12/1980,6/25/2005\nBob Ray,11/2/1975,\n",
                out.toString());
    }
}
