package com.galnorio.ebologger;

import com.galnorio.ebologger.model.ReadableLogMessage;

public abstract class LogSender {
    private final int senderId;

    /**
     * The id is fixed for the sender's lifetime.
     */
    public LogSender(int senderId) {
        this.senderId = senderId;
    }

    /** ID of the sender. */
    public int getSenderId() {
        return senderId;
    }

    /** Send the message to a destination. */
    public abstract void sendMessage(ReadableLogMessage logMessage);
}
