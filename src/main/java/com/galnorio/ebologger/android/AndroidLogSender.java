/*
 * A LogSender that hands each ReadableLogMessage's severity, tag, formatted text and throwable to
 * the shared AndroidLogConnector in one androidLog call.
 */
package com.galnorio.ebologger.android;

import com.galnorio.ebologger.LogSender;
import com.galnorio.ebologger.model.ReadableLogMessage;

/**
 * Writes messages to the Android log (logcat) at their severity.
 */
public class AndroidLogSender extends LogSender {
    /**
     * The sender id is passed straight on to LogSender and not kept here.
     */
    public AndroidLogSender(int senderId) {
        super(senderId);
    }

    @Override
    public void sendMessage(ReadableLogMessage logMessage) {
        AndroidLogConnector.get().androidLog(logMessage.getSeverity(), logMessage.getTag(),
                logMessage.getFormattedMessage(), logMessage.getThrowable());
    }
}
