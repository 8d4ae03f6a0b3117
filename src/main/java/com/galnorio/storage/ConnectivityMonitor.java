/*
 * Broadcast receiver that, while started, listens for connectivity changes. When a change arrives
 * with connectivity present and the domain has a user data connection, it asks the domain to log
 * in again. start and stop register and unregister it with the given context, and the enabled flag
 * makes repeated calls do nothing.
 */
package com.galnorio.storage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.galnorio.debug.Debug;
import com.galnorio.ebologger.EboLogger;
import com.galnorio.storage.domain.Domain;

/**
 * Monitor the state of the network connectivity so we can retry login when it changes.
 */
public class ConnectivityMonitor extends BroadcastReceiver {

    private final Context context;
    private final Domain domain;
    /**
     * Prevents registering twice, and prevents calling unregisterReceiver when not registered,
     * which Context rejects with an exception.
     */
    private boolean enabled;
    private final EboLogger logger = EboLogger.get(this);

    public ConnectivityMonitor(Context context,
                               Domain domain) {
        this.context = Debug.notNull(context);
        this.domain = Debug.notNull(domain);
    }

    public void start() {
        if (!enabled) {
            logger.verbose().log("Enabling connectivity monitor");
            enabled = true;

            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(this, filter);
        }
    }

    public void stop() {
        if (enabled) {
            logger.verbose().log("Disabling connectivity monitor");
            enabled = false;
            context.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Debug.verify(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION));
        logger.info().log("Detected connectivity change");

        // The extra defaults to false, so a broadcast without it is treated as having
        // connectivity.
        if (intent.getBooleanExtra(
                ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
            logger.info().log("No connectivity - no point in trying to connect");
            return;
        }

        // A login is retried only for a domain that already has a user data connection.
        if (domain.getUserDataConnection() != null) {
            /*
             * We have a user data connection, so try to log in again.
             */
            logger.info().log("Attempting login just in case");
            domain.login(null, null, true);
        }
    }
}
