/*
 * Unchecked exception for background task failures, carrying a reason message and optionally the
 * underlying cause.
 */
package com.galnorio.ebobirthday.longjobs;

/** Thrown when a background task throws. */
public class BackgroundTaskException extends RuntimeException {
    public BackgroundTaskException(String reason) {
        super(reason);
    }
    public BackgroundTaskException(String reason, Throwable cause) {
        super(reason, cause);
    }
}
