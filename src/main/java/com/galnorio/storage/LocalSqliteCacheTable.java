/*
 * Keeps entries of a SqliteTableLink's table addressable by public string keys. A companion table,
 * named after the linked table plus _cache, stores pairs of local _id and public_id, and the
 * constructor loads them all into two in-memory maps, one in each direction. putEntry writes rows
 * into the linked table and records new mappings, get reads a row back by public key, and prune
 * drops mappings whose keys were not passed to markValid. The cache table must exist before
 * construction, since readIds queries it at once.
 */
package com.galnorio.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.galnorio.ebologger.EboLogger;
import com.galnorio.storage.storage.SqliteTableLink;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Resolves string-based cache entries to the actual local primary key ids.
 */
public class LocalSqliteCacheTable<Type> {
    private static final String ID_COLUMN = "_id";
    public static final String PUBLIC_ID_COLUMN = "public_id";

    private final EboLogger logger = EboLogger.get(this);

    private final LocalSqliteCache localCache;

    private final Map<Long, String> idMap = new HashMap<>();
    private final Map<String, Long> reverseIdMap = new HashMap<>();

    /**
     * Keys marked by markValid; the set only grows, so once a key is marked, prune keeps it.
     */
    private final Set<String> validKeys = new HashSet<>();

    private final SqliteTableLink<String, Type> tableLink;

    public LocalSqliteCacheTable(LocalSqliteCache localCache, SqliteTableLink<String, Type> tableLink) {
        this.localCache = localCache;
        this.tableLink = tableLink;

        readIds();
    }

    private String getTableName() {
        return tableLink.getTableName() + "_cache";
    }

    public void markValid(String key) {
        validKeys.add(key);
    }

    /*
     * Prune unnecessary entries
     */
    public void prune() {
        // Keys are collected and removed after the loop because removing from reverseIdMap while
        // iterating its entry set would throw ConcurrentModificationException.
        List<String> keysToDelete = new ArrayList<>();

        for (Map.Entry<String, Long> entry : reverseIdMap.entrySet()) {
            if (!validKeys.contains(entry.getKey())) {
                keysToDelete.add(entry.getKey());
                localCache.getDatabase().delete(getTableName(), "_id=?", new String[] {entry.getValue().toString()});
                idMap.remove(entry.getValue());
            }
        }

        for (String key : keysToDelete) {
            reverseIdMap.remove(key);
        }
    }

    private void readIds() {
        Cursor cursor = localCache.getDatabase().query(getTableName(), new String[]{ID_COLUMN, PUBLIC_ID_COLUMN},
                null, null, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                idMap.put(cursor.getLong(0), cursor.getString(1));
                // If the cache table holds duplicate public_id values, the row read last wins in
                // reverseIdMap.
                reverseIdMap.put(cursor.getString(1), cursor.getLong(0));
            } while (cursor.moveToNext());
        }

        cursor.close();
    }

    public Type get(String key) {
        Long localKey = reverseIdMap.get(key);
        if (localKey == null) {
            return null;
        }

        Type result = null;

        Cursor cursor = localCache.getDatabase().query(tableLink.getTableName(), null, ID_COLUMN + "=?",
                new String[]{localKey.toString()}, null, null, null);
        // Only the first matching row is read; an unknown key or a missing row yields null.
        if (cursor.moveToNext()) {
            result = tableLink.fromCursor(cursor);
        }
        cursor.close();

        return result;
    }

    public void putEntry(String publicKey, Type newEntry) {
        ContentValues values = tableLink.toSql(null, newEntry);

        Long existingKey = reverseIdMap.get(publicKey);
        if (existingKey != null) {
            // Setting _id makes replace overwrite the existing row; for example, public key abc
            // mapped to 7 rewrites row 7 instead of adding a new one.
            values.put(ID_COLUMN, existingKey);
        }

        // replace returns the row id, or -1 on failure. A new key yields a fresh id such as 7,
        // which is then stored with abc in the cache table and in both maps; on failure the maps
        // stay unchanged.
        long newId = localCache.getDatabase().replace(tableLink.getTableName(), null, values);

        if (newId == -1) {
            logger.error().log("Could not replace ID %s, localId=%s", publicKey,
                    existingKey == null ? "<none>" : existingKey.toString());
        } else if (existingKey == null) {
            // This is now an insert
            ContentValues mapping = new ContentValues();
            mapping.put(ID_COLUMN, newId);
            mapping.put(PUBLIC_ID_COLUMN, publicKey);
            localCache.getDatabase().replace(getTableName(), null, mapping);
            this.idMap.put(newId, publicKey);
            this.reverseIdMap.put(publicKey, newId);
        }
    }
}
