package com.galnorio.storage.domain;

/**
 * Something is generically wrong with the login process.
 */
public class LoginErrorException extends Exception {
    /**
     * The message is kept unchanged and no cause is attached.
     */
    public LoginErrorException(final String message) {
        super(message);
    }
}
