/*
 * Builds a task log with two columns and two coloured rows, hands it to the log viewer through an
 * intent, and checks both the on-screen table and the text offered for sharing.
 */
package com.galnorio.ebobirthday.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TableLayout;

import com.galnorio.bgtask.TaskLog;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogViewActivityTest {
    @Test
    public void aJobsLogIsShownAsATableAndSharedAsText() throws Exception {
        Application app = TestApp.start();
        TaskLog log = new TaskLog();
        log.addColumn("Contact");
        log.addColumn("Action");
        log.addRow(Color.BLACK, "Ada Lovelace", "Birthday added");
        log.addRow(Color.RED, "Alan Turing", "No date found");
        Intent intent = new Intent(app, LogViewActivity.class);
        // The log travels inside the intent's extras, so it must be saved before the activity is
        // built from that intent.
        log.saveToIntent(intent);

        LogViewActivity view = Robolectric.buildActivity(LogViewActivity.class, intent).setup().get();
        // The expected count of two equals the number of addRow calls.
        assertEquals(2, ((TableLayout) view.findViewById(R.id.log_table)).getChildCount());
        view.findViewById(R.id.share).performClick();
        // The share button is expected to start a chooser wrapping the real send intent, recorded
        // on the application's shadow.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        // The shared text joins columns with tabs and ends every line with a newline, header
        // included; row colours do not appear in it.
        assertEquals("Contact\tAction\nAda Lovelace\tBirthday added\nAlan Turing\tNo date found\n",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
