/*
 * Appends timestamped debug lines to a fixed file through a static queue drained by a background
 * writer thread. Each construction starts one writer thread, and all of them share that queue. The
 * instance methods enqueue only when the DebugOptions preference is true. The writer opens the
 * file in append mode for each batch and keeps it open while entries keep arriving within about a
 * second. mailLogFile reads the file back, keeps at most its last 110 * 1024 characters and opens
 * a send intent. deleteLogFile removes the file.
 */
package com.galnorio.ebobirthday.debug;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.google.common.base.Preconditions;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A logging class which logs to a file.
 */
@Singleton
public class FileLogger {

    private static final String TAG = "EboFileLogger";
    private static final String LOGFILE = "/data/data/com.galnorio.ebobirthday/reportinglog.txt";

    /**
     * Unbounded and static, so add never blocks callers and entries are shared by every instance
     * and writer thread.
     */
    private static final BlockingQueue<String> logQueue =
            new LinkedBlockingQueue<String>();

    private final PreferenceInterface preferenceInterface;

    @Inject
    public FileLogger(PreferenceInterface _preferenceInterface) {
        this.preferenceInterface = Preconditions.checkNotNull(
                _preferenceInterface);

        // Start up the writer thread.
        new Thread("Debug Log Writer") {
            @Override
            public void run() {
                writerThread();
            }
        }.start();
    }

    /**
     * Loops forever. An interrupt during take leaves nextInLine null, so the loop simply waits
     * again.
     */
    private static void writerThread() {
        while (true) {
            String nextInLine = null;

            try {
                nextInLine = logQueue.take();
            } catch (InterruptedException e) {
            }

            if (nextInLine == null)
                continue;

            FileWriter fileWriter = null;
            BufferedWriter bufferedWriter = null;
            try {
                // Append mode keeps earlier entries, so each batch adds to the file instead of
                // replacing it.
                fileWriter = new FileWriter(new File(LOGFILE),
                        true);
                bufferedWriter = new BufferedWriter(
                        fileWriter);

                // Keep the file open while more entries arrive within a second.
                while (nextInLine != null) {
                    bufferedWriter.write(nextInLine);

                    // After each write the queue is polled. If it is empty, the thread waits 1000
                    // ms and polls once more, and a second null ends the batch and closes the
                    // file. An entry arriving later opens the file again.
                    if ((nextInLine = logQueue.poll()) == null) {
                        Thread.sleep(1000);
                        nextInLine = logQueue.poll();
                    }
                }

                bufferedWriter.close();
                fileWriter.close();
            } catch (Exception e) {
            } finally {
                try {
                    // Closing the BufferedWriter also closes the FileWriter it wraps. The
                    // FileWriter is closed directly only when the buffer was never created.
                    if (bufferedWriter != null)
                        bufferedWriter.close();
                    else if (fileWriter != null)
                        fileWriter.close();
                } catch (Exception e) {
                }
            }
        }
    }

    private static synchronized void logToFile(String s) {
        // Entries take the form "<GMT date>: message" plus a newline, because write adds no line
        // break of its own.
        logQueue.add(String.format("%s: %s\n", new Date().toGMTString(), s));
    }

    public static synchronized void deleteLogFile() {
        Log.i(TAG, "Deleted logfile, result=" +
                (new File(LOGFILE)).delete());
    }

    public static synchronized void mailLogFile(Activity activity) {
        try {
            File f = new File(LOGFILE);

            // The file's byte length is cast to int and used as the threshold. A file under 1000
            // bytes, or one that does not exist (length 0), only shows a toast.
            int logSize = (int) f.length();
            if (logSize < 1000) {
                Toast.makeText(activity, "Not enough log data available yet",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            FileReader reader = new FileReader(f);
            // The buffer is sized by bytes, but multi-byte characters decode into fewer chars, so
            // the loop tracks total and the String below uses only the chars actually read.
            char[] charData = new char[logSize];
            int total = 0, n;
            while (total < charData.length
                    && (n = reader.read(charData, total, charData.length - total)) > 0)
                total += n;
            reader.close();

            String body = new String(charData, 0, total);

            Log.v(TAG, "Total body size: " + body.length() + ", bytes: " +
                    body.getBytes().length);

            final int MAX_MESSAGE_SIZE = 110 * 1024;

            // Keeps the newest part of the log: a 200,000-char body starts at 200,000 - 112,640 =
            // 87,360, leaving the last 112,640 chars.
            if (body.length() > MAX_MESSAGE_SIZE) {
                body = body.substring(body.length() - MAX_MESSAGE_SIZE);
                Log.v(TAG, "Truncated body size, now: "
                        + body.length() + ", bytes: " +
                        body.getBytes().length);
            }

            Intent intent = new Intent (Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL,
                    new String[] { "developer@example.com" });
            intent.putExtra(Intent.EXTRA_TEXT, body);
            intent.putExtra(Intent.EXTRA_SUBJECT, "EboBirthday Log");
            intent.setType("message/rfc822");
            // NEW_TASK lets the send activity start in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            // Any read or launch failure is logged and shown as a toast instead of propagating to
            // the caller.
            Log.e(TAG, "Can't read log: ", e);
            Toast.makeText(activity, "Can't send log: " + e.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public static void DEBUG_LOG(String s) {
        // Nothing
    }

    /**
     * Enqueues directly with the same format as logToFile, but without going through the
     * synchronized method.
     */
    public void log(String s) {
        if (preferenceInterface.getBoolean("DebugOptions", false))
            logQueue.add(String.format("%s: %s\n", new Date().toGMTString(), s));
    }

    public void logNotificationDebug(String s) {
        if (preferenceInterface.getBoolean("DebugOptions", false))
            logToFile(s);
        // Logged to logcat every time, whatever the preference says. Only the file copy depends on
        // DebugOptions.
        Log.v(TAG, s);
    }

    public void logWidgetDebug(String s) {
        if (preferenceInterface.getBoolean("DebugOptions", false))
            logToFile(s);
    }
}
