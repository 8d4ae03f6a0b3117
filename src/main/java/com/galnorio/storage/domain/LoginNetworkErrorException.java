/*
 * Checked exception for a network failure during sign-in, carrying a message.
 */
package com.galnorio.storage.domain;

public class LoginNetworkErrorException extends Exception {
    public LoginNetworkErrorException(final String message) {
        super(message);
    }
}
