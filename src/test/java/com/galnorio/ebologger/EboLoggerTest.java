/*
 * Checks that EboLogger writes to Android's log with the calling class's simple name as the tag.
 * Info messages are dropped, while warning and error messages pass with their format arguments
 * filled in and any attached exception.
 */
package com.galnorio.ebologger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EboLoggerTest {
    @Test
    public void messagesReachAndroidLogAtTheirLevelFromWarningUp() {
        EboLogger logger = EboLogger.get(this);
        RuntimeException error = new RuntimeException("boom");

        logger.info().log("below the local minimum %d", 1);
        logger.warning().log("warning %d", 2);
        logger.error().exception(error).log("error %s", "three");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("EboLoggerTest");
        // Two entries, not three, because the info message is below the level that reaches the
        // log.
        assertEquals(2, logs.size());
        assertEquals(Log.WARN, logs.get(0).type);
        assertEquals("warning 2", logs.get(0).msg);
        assertEquals(Log.ERROR, logs.get(1).type);
        assertEquals("error three", logs.get(1).msg);
        // The exception given to exception(...) must reach the log as the very same object.
        assertSame(error, logs.get(1).throwable);
    }
}
