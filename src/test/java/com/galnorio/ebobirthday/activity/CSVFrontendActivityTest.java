/*
 * Tests the CSV import screen, which startImport opens with the IMPORT_INTENT action. One test
 * picks a document through the system picker and the other types a file path. Both press the
 * button with id Export and check that CsvConfigurationActivity is started with the file's URI and
 * that the screen finishes. They also check which of the preferences csv_file_uri and exportwmfile
 * hold the file.
 */
package com.galnorio.ebobirthday.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.galnorio.ebobirthday.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CSVFrontendActivityTest {
    private static CSVFrontendActivity startImport(Application app) {
        // The action is kept while setClass names the activity directly, so no intent resolution
        // is needed.
        Intent intent = new Intent(CSVFrontendActivity.IMPORT_INTENT).setClass(app, CSVFrontendActivity.class);
        return Robolectric.buildActivity(CSVFrontendActivity.class, intent).setup().get();
    }

    @Test
    public void importHandsThePickedDocumentOnToTheColumnConfiguration() {
        Application app = RuntimeEnvironment.getApplication();
        CSVFrontendActivity activity = startImport(app);
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.file_manager).performClick();
        // The file_manager button starts ACTION_OPEN_DOCUMENT for a result. The reply carries the
        // picked URI with the read and persistable grant flags a document picker returns.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        Uri picked = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Adates.csv");
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked).addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION));

        // The Export button passes the picked URI on as the started intent's data.
        activity.findViewById(R.id.Export).performClick();
        Intent next = shadow.getNextStartedActivity();
        assertEquals(CsvConfigurationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(picked, next.getData());
        assertTrue(activity.isFinishing());
        // The import job reads the same file from the preference.
        assertEquals(picked.toString(),
                PreferenceManager.getDefaultSharedPreferences(app).getString("csv_file_uri", null));
    }

    @Test
    public void aTypedPathReplacesThePickedDocument() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // A URI left from an earlier pick is expected to be removed once a path is typed.
        prefs.edit().putString("csv_file_uri", "content://docs/document/old.csv").commit();
        CSVFrontendActivity activity = startImport(app);
        ((EditText) activity.findViewById(R.id.csvfile)).setText("/sdcard/dates.csv");

        // From Android 13 on the system never grants the storage permission, so none is asked.
        activity.findViewById(R.id.Export).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The typed path becomes a file URI; csv_file_uri is then removed and the path itself is
        // kept under exportwmfile.
        assertEquals(Uri.parse("file:///sdcard/dates.csv"), next.getData());
        assertTrue(activity.isFinishing());
        assertNull(prefs.getString("csv_file_uri", null));
        assertEquals("/sdcard/dates.csv", prefs.getString("exportwmfile", null));
    }
}
