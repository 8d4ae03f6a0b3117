// Stand-in for Firebase Realtime Database (not served): the error thrown when a value cannot be written or read as asked.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
