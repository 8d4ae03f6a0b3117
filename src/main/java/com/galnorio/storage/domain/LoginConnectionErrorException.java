package com.galnorio.storage.domain;

/**
 * Something is wrong with the connection.
 */
public class LoginConnectionErrorException extends Exception {
    /**
     * The message is kept unchanged and no cause is attached.
     */
    public LoginConnectionErrorException(final String message) {
        super(message);
    }
}
