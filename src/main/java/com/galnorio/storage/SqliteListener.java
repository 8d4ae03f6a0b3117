/*
 * Joins a child-event listener to a monitor: the constructor subscribes it and close unsubscribes
 * it.
 */
package com.galnorio.storage;

/**
 * Link from a sqlite query object to its listener
 */
public class SqliteListener<KeyType, Type> implements Listener {
    private final SqliteDataChildMonitor<KeyType, Type> monitor;
    private final DataChildReadResult<KeyType, Type> listener;

    public SqliteListener(DataChildReadResult<KeyType, Type> listener,
                          SqliteDataChildMonitor<KeyType, Type> monitor) {
        this.listener = listener;
        this.monitor = monitor;
        monitor.addListener(listener);
    }

    @Override
    public void close() {
        monitor.removeListener(listener);
    }
}
