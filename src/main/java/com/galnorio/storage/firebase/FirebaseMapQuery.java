/*
 * Pairs a database location holding a map with the classes of its keys and values, and derives an
 * entry query for one key.
 */
package com.galnorio.storage.firebase;

import com.galnorio.ebologger.EboLogger;
import com.google.firebase.database.DatabaseReference;

public class FirebaseMapQuery<KeyType, Type> {

    private static final boolean DEBUG = true;

    private static final EboLogger logger = EboLogger.get();

    final DatabaseReference node;

    final Class<KeyType> keyClass;

    final Class<Type> dataClass;

    /**
     * Arguments take the data class before the key class, the reverse of the field order.
     */
    FirebaseMapQuery(DatabaseReference node, Class<Type> dataType, Class<KeyType> keyType) {
        this.node = node;
        this.keyClass = keyType;
        this.dataClass = dataType;

        if (DEBUG) {
            logger.verbose().log(
                    "Query: Key=%s, Data=%s, path=%s",
                    keyClass, dataClass, node);
        }
    }

    /**
     * The key's toString becomes the child path segment, so a key 42 addresses child "42"; the
     * entry keeps the map's value class.
     */
    public FirebaseEntryQuery<Type> getEntry(KeyType key) {
        return new FirebaseEntryQuery<>(node.child(key.toString()), dataClass);
    }

    @Override
    public String toString() {
        return String.format("Query<%s,%s>@%s", dataClass.getName(), keyClass.getName(), node);
    }
}
