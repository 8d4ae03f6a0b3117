// Stand-in for Firebase core (not served): the error for a failed network call (nothing here goes over a network).
package com.google.firebase;

public class FirebaseNetworkException extends Exception {
    public FirebaseNetworkException(String message) {
        super(message);
    }
}
