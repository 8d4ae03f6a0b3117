/*
 * Fans connection events out to a list of listeners in the order they were added. The with method
 * returns a new set holding the old listeners plus one more and leaves the original unchanged. The
 * from method maps a null listener to an empty set. Each broadcast logs at error level, then calls
 * every listener in turn. An exception from one listener stops the remaining calls. The same
 * listener added twice is called twice.
 */
package com.galnorio.storage.domain;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ConnectionListenerSet {
    private static final String TAG = "EboCListenerSet";

    private final List<ConnectionListener> listeners = new ArrayList<>();

    private ConnectionListenerSet() {

    }

    private ConnectionListenerSet(ConnectionListener listener) {
        listeners.add(listener);
    }

    /**
     * Copies the source's list, so later sets built from either one never share or change each
     * other's listeners.
     */
    private ConnectionListenerSet(ConnectionListenerSet listenerSet, ConnectionListener listener) {
        listeners.addAll(listenerSet.listeners);
        listeners.add(listener);
    }

    void onNetworkError(String errorMessage) {
        Log.e(TAG, "Broadcasting network error: " + errorMessage);
        for (ConnectionListener listener : listeners) {
            listener.onNetworkError(errorMessage);
        }
    }

    void onLoginError(String errorMessage) {
        Log.e(TAG, "Broadcasting login error: " + errorMessage);
        for (ConnectionListener listener : listeners) {
            listener.onLoginError(errorMessage);
        }
    }

    void onConnectionError(String errorMessage) {
        Log.e(TAG, "Broadcasting connection error: " + errorMessage);
        for (ConnectionListener listener : listeners) {
            listener.onConnectionError(errorMessage);
        }
    }

    void onConnected() {
        Log.e(TAG, "Broadcasting connected message");
        for (ConnectionListener listener : listeners) {
            listener.onConnected();
        }
    }

    void onPostConnected() {
        Log.e(TAG, "Broadcasting post connected message");
        for (ConnectionListener listener : listeners) {
            listener.onPostConnected();
        }
    }

    void onLogout() {
        Log.e(TAG, "Broadcasting logout message");
        for (ConnectionListener listener : listeners) {
            listener.onLogout();
        }
    }

    public ConnectionListenerSet with(ConnectionListener connectionListener) {
        return new ConnectionListenerSet(this, connectionListener);
    }

    /**
     * A null listener gives an empty set, so broadcasts then only log.
     */
    public static ConnectionListenerSet from(ConnectionListener listener) {
        return listener == null
                ? ConnectionListenerSet.empty()
                : new ConnectionListenerSet(listener);

    }

    public static ConnectionListenerSet empty() {
        return new ConnectionListenerSet();
    }
}
