/*
 * Keeps mapped preferences in sync between a local PreferenceInterface and a FirebaseSync map
 * query. The constructor first loads every mapper from local prefs and then, when storage is
 * present, subscribes to the query. Children added in storage are written locally without being
 * echoed back, and removed children reset the key to its default. Because map.get() locks the
 * PrefsMapperMap, all mappings must be added before construction.
 */
package com.galnorio.storage;

import com.galnorio.debug.Debug;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebologger.EboLogger;
import com.galnorio.storage.firebase.FirebaseMapQuery;
import com.galnorio.storage.firebase.FirebaseSync;

/**
 * Keeps preferences in sync between shared preferences and storage.
 *
 * Without a storage interface, the prefs mapper only uses shared prefs.
 */
public class PrefsMapper implements DataChildReadResult<String, Object>
{
    private final EboLogger logger = EboLogger.get(this);

    private final FirebaseSync storageInterface;
    private final PrefsMapperMap map;
    private final FirebaseMapQuery<String, Object> query;
    private Listener listener;
    private final PreferenceInterface preferenceInterface;

    public PrefsMapper(FirebaseSync storageInterface, FirebaseMapQuery<String, Object> query,
                       PrefsMapperMap map, PreferenceInterface preferenceInterface) {
        this.query = query;
        this.storageInterface = storageInterface;
        this.map = map;
        this.preferenceInterface = preferenceInterface;

        // Always load from shared prefs first, then listen to storage.
        loadPrefsFromSharedPrefs();

        loadPrefsFromStorage();
    }

    private void loadPrefsFromStorage() {
        if (storageInterface != null) {
            // Guards against subscribing twice; the returned Listener handle is kept in listener.
            Debug.verify(listener == null);
            logger.info().log("listening for prefs at %s", query);
            listener = storageInterface.readMap(query, this);
        }
     }

    public final void loadPrefsFromSharedPrefs() {
        for (final String prefName: map.get().keySet()) {
            final PrefsMapperMap.Mapper mapper = map.get().get(prefName);
            // Reads the pref with the mapper's default and caches it in the mapper; the return
            // value is not needed here.
            mapper.get(preferenceInterface);

            logger.info().log("Updated from prefs: %s", mapper.toString());
        }
    }

    /** Updates the content of the storage copy of the local preferences */
    public void updateStorage() {
        logger.info().log("Updating preference in storage");
        if (storageInterface != null) {
            for (final String prefName: map.get().keySet()) {
                final PrefsMapperMap.Mapper mapper = map.get().get(prefName);
                logger.info().log("Query: %s: Setting key %s to %s", query, prefName,
                        mapper.get());
                // Pushes the cached value of every mapped key, with one storage update per key.
                storageInterface.update(query, prefName, mapper.get());
            }
        }
    }

    public void setPrefs(String key, int value, boolean commitToStorage) {
        // Widens to long so the value matches LongMapper. For example, setPrefs("k", 5, true)
        // stores 5L, whereas an Integer would fail LongMapper's cast to Long.
        setPrefs(key, (long) value, commitToStorage);
    }

    public <T> void setPrefs(String key, T value, boolean commitToStorage) {
        // Unchecked: T must match the mapper's value type, otherwise the subclass's set throws
        // ClassCastException. An unmapped key only logs an error.
        final PrefsMapperMap.Mapper<T> holder = map.get().get(key);
        if (holder != null) {
            holder.set(preferenceInterface, value);

            // Update the value in storage
            if (commitToStorage && storageInterface != null) {
                storageInterface.update(query, key, value);
            }
        } else {
            logger.error().log("No mapper found for %s", key);
        }
    }

    /** Adds a settings listener to receive callbacks on preference changes */
    public <Type> void addListener(String key, PrefsMapperMap.Mapper.PrefsListener<Type> listener) {
        final PrefsMapperMap.Mapper<Type> holder = (PrefsMapperMap.Mapper<Type>)map.get().get(key);
        // The key must already be mapped; listeners fire on set, not on loads from prefs.
        Debug.verify(holder != null);
        holder.addListener(listener);
    }

    /**
     * Reset the preferences to their default value
     */
    public void resetPrefs()
    {
        // Defaults are written only locally; storage keeps its values until updateStorage is
        // called.
        for (String key: map.get().keySet()) {
            setPrefsToDefault(key);
        }
    }

    public void setPrefsToDefault(String key)
    {
        PrefsMapperMap.Mapper mapper = map.get().get(key);
        if (mapper != null) {
            // set also notifies the mapper's listeners with the default.
            mapper.set(preferenceInterface, mapper.getDefaultValue());

            logger.info().log("Prefs reset: %s=%s", key, mapper.getDefaultValue());
        }
    }

    @Override
    public void onChildAdded(String key, Object value) {
        logger.info().log("From storage: Added %s=%s", key, value);
        // commitToStorage is false so a value that came from storage is not written back to it.
        setPrefs(key, value, false);
    }

    @Override
    public void onChildRemoved(final String key) {
        logger.info().log("From storage: Removed %s", key);
        // Resets only the local copy; storage is not touched.
        setPrefsToDefault(key);
    }

    @Override
    public void onError(String error) {
    }
}
