/*
 * Checks that the file logger writes nothing while the "DebugOptions" preference is off and
 * appends lines once it is on, and that the quick-actions screen mails the log's text and then
 * deletes the file. The steps must run in this order because the send action reads the file that
 * the delete action removes.
 */
package com.galnorio.ebobirthday.debug;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.galnorio.ebobirthday.TestApp;
import com.galnorio.ebobirthday.activity.MiniActionsActivity;
import com.galnorio.ebocore.preferences.PreferenceInterfaceAndroid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileLoggerTest {
    /** Where the app keeps its log on the phone (its data folder). */
    static final File LOG = new File("/data/data/com.galnorio.ebobirthday/reportinglog.txt");

    @Test
    public void theLogIsWrittenOnlyWithDebugOptionsAndIsMailedAndDeletedByTheQuickActions() throws Exception {
        Application app = TestApp.start();
        // The folder is created so a later write into it can succeed, and the delete starts the
        // check from no file at all.
        LOG.getParentFile().mkdirs();
        LOG.delete();
        PreferenceInterfaceAndroid prefs = new PreferenceInterfaceAndroid(app);
        FileLogger logger = new FileLogger(prefs);

        logger.log("not recorded");
        // The pause leaves time for any write that happens off the test thread, so a missing file
        // really means the first line was dropped.
        Thread.sleep(1500);
        assertFalse(LOG.exists());

        prefs.setBoolean("DebugOptions", true);
        // Each line has about 31 to 32 characters, so forty of them come to more than 1200 bytes,
        // which passes the 1000-byte size the next line waits for.
        for (int i = 0; i < 40; i++) {
            logger.log("entry number " + i + " of the debug log");
        }
        TestApp.idleUntil("the log file", () -> LOG.length() > 1000);

        Robolectric.buildActivity(MiniActionsActivity.class,
                new Intent(MiniActionsActivity.ACTION_SEND_LOG)).setup();
        // The send action is expected to start a mail intent whose text is the log's content.
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"developer@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("entry number 39 of the debug log"));
        // The line logged while the option was off must not reach the file even after logging was
        // turned on.
        assertFalse(mail.getStringExtra(Intent.EXTRA_TEXT).contains("not recorded"));

        Robolectric.buildActivity(MiniActionsActivity.class,
                new Intent(MiniActionsActivity.ACTION_DELETE_LOG)).setup();
        assertFalse(LOG.exists());
    }
}
