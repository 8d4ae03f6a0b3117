/*
 * A log sender whose sendMessage discards every message. Its Builder ignores the filename and
 * always returns one shared instance with sender id 0, so all built senders are the same object.
 */
package com.galnorio.ebologger;

import com.galnorio.ebologger.model.ReadableLogMessage;

import java.io.IOException;

public class AsciiLogSender extends LogSender {
    private static final AsciiLogSender DUMMY = new AsciiLogSender(0);

    public AsciiLogSender(int senderId) {
        super(senderId);
    }

    @Override
    public void sendMessage(ReadableLogMessage logMessage) {
    }

    public static class Builder {
        public Builder filename(String filename) throws IOException {
            return this;
        }

        public AsciiLogSender build() {
            return DUMMY;
        }
    }
}
