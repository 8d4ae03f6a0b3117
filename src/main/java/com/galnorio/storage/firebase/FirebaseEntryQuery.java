/*
 * Pairs a database location with the class of the single value stored there, logging both when
 * created.
 */
package com.galnorio.storage.firebase;

import com.galnorio.ebologger.EboLogger;
import com.google.firebase.database.DatabaseReference;

public class FirebaseEntryQuery<Type> {

    private static final boolean DEBUG = true;

    private static final EboLogger logger = EboLogger.get();

    /**
     * Package-private, so other classes in this package read the location and class directly.
     */
    final DatabaseReference node;

    final Class<Type> dataClass;

    FirebaseEntryQuery(DatabaseReference node, Class<Type> dataType) {
        this.node = node;
        this.dataClass = dataType;

        if (DEBUG) {
            logger.verbose().log("Query: Data=%s, path=%s", dataClass, node.toString());
        }
    }

    @Override
    public String toString() {
        return String.format("Query<%s>@%s", dataClass.getName(), node);
    }
}
