package com.galnorio.ebocore.tasks;

/**
 * Exception thrown on invalid job code.
 */
public class InvalidJobCodeException extends RuntimeException {

    /**
     * Unchecked, and the executable jobs rethrow it instead of recording it as a job error.
     */
    public InvalidJobCodeException(String message) {
        super(message);
    }
}
