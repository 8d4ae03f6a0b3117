/*
 * Pairs a database location holding a list with the class of its elements, and can turn itself
 * into a map query over the same location.
 */
package com.galnorio.storage.firebase;

import com.galnorio.ebologger.EboLogger;
import com.google.firebase.database.DatabaseReference;

public class FirebaseListQuery<Type> {

    private static final boolean DEBUG = true;

    private static final EboLogger logger = EboLogger.get();

    final DatabaseReference node;

    final Class<Type> dataClass;

    FirebaseListQuery(DatabaseReference node, Class<Type> dataClass) {
        this.node = node;
        this.dataClass = dataClass;
        if (DEBUG) {
            logger.verbose().log(
                    "FirebaseListQuery: Type=%s, path=%s",
                    dataClass.toString(),
                    node.toString());
        }
    }

    @Override
    public String toString() {
        return String.format("Query<%s>@%s", dataClass.getName(), node);
    }

    /**
     * The element class becomes the map's key class and Boolean its value class, because the
     * constructor takes the data class before the key class.
     */
    public FirebaseMapQuery<Type, Boolean> toMapQuery() {
        return new FirebaseMapQuery<>(node, Boolean.class, dataClass);
    }
}
