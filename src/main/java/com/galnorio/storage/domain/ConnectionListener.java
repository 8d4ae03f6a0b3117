package com.galnorio.storage.domain;

/**
 * onPostConnected is delivered after onConnected. ConnectionListenerSet calls each method on its
 * listeners in the order they were added.
 */
public interface ConnectionListener {
    // Those listener functions embody the steps of a connection.
    //
    // Listeners should implement the relevant ones according to the needs.
    //
    // onNetworkError: if there isn't a network available.
    // onLoginError: if the user didn't manage to log in.
    // onConnectionError: if the connection failed.
    // onConnected: if we are properly connected.
    // onPostConnected: after onConnected.
    // onLogout: when the user logged out.
    void onNetworkError(String errorMessage);
    void onLoginError(String errorMessage);
    void onConnectionError(String errorMessage);
    void onConnected();
    void onPostConnected();
    void onLogout();
}
