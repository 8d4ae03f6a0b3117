/*
 * Tracks a login state machine as a BroadcastReceiver, starting at DISCONNECTED. login runs only
 * from DISCONNECTED and throws otherwise. When the domain has a connection, login moves to
 * CONNECTING, or throws if the domain is already logged in; with no connection it leaves the state
 * unchanged. onReceive only logs, and broadcastConnectivityChange sends a local broadcast whose
 * action is BROADCAST_CONNECTIVITY_CHANGE.
 */
package com.galnorio.storage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galnorio.ebologger.EboLogger;
import com.galnorio.storage.domain.Domain;

public class LoginFlow extends BroadcastReceiver {
    public static final String BROADCAST_CONNECTIVITY_CHANGE = "com.galnorio.ebofoodrater.LOGIN_CHANGE";

    private final EboLogger logger = EboLogger.get(this);

    public enum State {
        DISCONNECTED,
        CONNECTING,
        CONNECTED,
        DISCONNECTING
    }

    /**
     * Starts at DISCONNECTED; of the public methods, only login changes it.
     */
    private State state = State.DISCONNECTED;
    private final Domain domain;
    private final Context context;

    public LoginFlow(Context context, Domain domain) {
        this.context = context;
        this.domain = domain;
    }

    public void login() {
        if (this.state != State.DISCONNECTED) {
            throw new IllegalStateException("Calling login not disconnected, state=" + this.state);
        }

        logger.verbose().log("Login?");
        if (domain.hasConnection()) {
            logger.verbose().log("Connection available, starting login");

            if (domain.isLoggedIn()) {
                // We were already logged in
                throw new IllegalStateException("Was already logged in");
            } else {
                state = State.CONNECTING;
                logger.verbose().log("Have a connection - logging in");
            }
        }
    }

    private void setState(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        logger.verbose().log("Received broadcast about connectivity change");
    }

    private void broadcastConnectivityChange() {
        logger.info().log("Broadcasting connectivity change, context=%s", context.toString());
        // LocalBroadcastManager delivers only within this app's process, to receivers registered
        // for this action.
        LocalBroadcastManager.getInstance(context).sendBroadcast(getConnectivityChangeIntent());
    }

    public static Intent getConnectivityChangeIntent() {
        // A fresh Intent each call, carrying only the action, so receivers can register for the
        // same action string.
        return new Intent(BROADCAST_CONNECTIVITY_CHANGE);
    }
}
