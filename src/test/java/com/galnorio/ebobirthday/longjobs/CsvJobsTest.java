package com.galnorio.ebobirthday.longjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.galnorio.bgtask.BgTask;
import com.galnorio.bgtask.ProgressCounters;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.activity.CSVFrontendActivity;
import com.galnorio.ebobirthday.activity.CsvConfigurationActivity;
import com.galnorio.ebobirthday.model.BirthdayEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.TreeMap;

import hoststubs.HostProviders;

/** Issue 16: a CSV picked in the document picker is imported, and the entries exported to one. */
@RunWith(RobolectricTestRunner.class)
public class CsvJobsTest {
    private static final Uri PICKED = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Adates.csv");
    private static final Uri CREATED = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Aout.csv");
    private static final String CSV = "name,birthday,anniversary\n"
            + "Ann Lee,1980-03-12,25.06.2005\n"
            + "Bob Ray,1975-11-02,\n";

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        HostProviders.register();
        Jobs.grantContactsAndCalendar();
        Jobs.launch();
    }

    /** Picks the document in the front end, confirms the guessed columns and runs the import job. */
    private BgTask importPicked(String csv) throws Exception {
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(PICKED,
                () -> new ByteArrayInputStream(csv.getBytes()));
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(CSVFrontendActivity.PREFERENCE_CSV_FILE_URI, PICKED.toString()).commit();
        CSVFrontendActivity front = Jobs.start(CSVFrontendActivity.class,
                new Intent(CSVFrontendActivity.IMPORT_INTENT).setClass(app, CSVFrontendActivity.class));
        front.findViewById(R.id.Export).performClick();
        Intent configure = shadowOf(front).getNextStartedActivity();
        CsvConfigurationActivity config = Jobs.start(CsvConfigurationActivity.class, configure);
        config.findViewById(R.id.start_import).performClick();
        return Jobs.run(ImportCSV.class, shadowOf(config).getNextStartedActivity());
    }

    private String entries() {
        TreeMap<String, String> byName = new TreeMap<>();
        for (BirthdayEntry e : Jobs.store.getAllEntries(app)) {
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
        assertEquals(3, task.getProgressCounters().getCounter(CsvImporter.LOG_UPDATED));
    }

    @Test
    public void aRowWithADateItCannotReadIsReported() throws Exception {
        BgTask task = importPicked(CSV + "Cid Moe,someday,\n");

        assertEquals(ProgressCounters.Status.ERROR, task.getProgressCounters().getStatus());
        assertTrue(task.getProgressCounters().getSubStatusMessage(),
                task.getProgressCounters().getSubStatusMessage().contains("someday"));
    }

    @Test
    public void exportWritesOneRowAPersonAndOneColumnAKeyword() throws Exception {
        importPicked(CSV);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(CREATED, out);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(CSVFrontendActivity.PREFERENCE_CSV_FILE_URI, CREATED.toString()).commit();
        CSVFrontendActivity front = Jobs.start(CSVFrontendActivity.class,
                new Intent(CSVFrontendActivity.EXPORT_INTENT).setClass(app, CSVFrontendActivity.class));
        front.findViewById(R.id.Export).performClick();
        BgTask task = Jobs.run(ExportCSV.class, shadowOf(front).getNextStartedActivity());

        assertTrue(task.isFinished());
        assertEquals("contact,Birthday,Anniversary\nAnn Lee,3/12/1980,6/25/2005\nBob Ray,11/2/1975,\n",
                out.toString());
    }
}
