/*
 * Registry of typed preference mappers keyed by preference name. Each mapper holds a cached value,
 * a default and change listeners. The typed addMapping overloads start each mapper with its value
 * equal to its default, and the first get() locks the registry so later additions fail
 * Debug.verify. A mapper's set writes through to preferences, updates the cache and notifies
 * listeners, while get(prefs) refreshes the cache from preferences without notifying.
 */
package com.galnorio.storage;

import android.util.Log;

import com.galnorio.debug.Debug;
import com.galnorio.ebocore.preferences.PreferenceInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps a set of keys to a set of classes that manages their value.
 */
public class PrefsMapperMap {
    private static final String TAG = "EboPrefsMapperMap";

    static abstract class Mapper<Type> {
        protected final List<PrefsListener<Type>> listeners = new ArrayList<>();
        protected final String key;
        /**
         * Cached value, refreshed by get(prefs) and replaced by set.
         */
        protected Type value;
        final Type defaultValue;

        /**
         * Set once by the registry; get() verifies it, so only registered mappers serve their
         * cached value.
         */
        private boolean added;

        interface PrefsListener<Type> {
            public void onPrefsChanged(Type value);
        }

        Mapper(String key, Type value, Type defaultValue) {
            this.key = key;
            this.value = value;
            this.defaultValue = defaultValue;
            added = false;
        }

        public abstract void set(PreferenceInterface prefs, Type value);
        /**
         * The value is updated before listeners run, so each listener receives the new value.
         */
        void setInternal(Type value) {
            this.value = value;
            notifyListeners();
        }

        void markAdded() {
            // Prevents the same mapper instance from being registered twice.
            Debug.verify(!added);
            added = true;
        }

        public abstract Type get(PreferenceInterface prefs);
        public Type get() {
            Debug.verify(added);
            return value;
        }

        Type getDefaultValue() { return defaultValue; }

        /**
         * A listener added twice is notified twice; removeListener drops only its first
         * occurrence.
         */
        public void addListener(PrefsListener<Type> listener) { listeners.add(listener); }
        public void removeListener(PrefsListener<Type> listener) { listeners.remove(listener); }

        private void notifyListeners() {
            // A listener that adds or removes listeners during this loop causes a
            // ConcurrentModificationException.
            for (PrefsListener<Type> listener: listeners) {
                listener.onPrefsChanged(value);
            }
        }

        @Override
        public String toString() {
            return String.format("PrefsMapper(%s=%s)", key, value);
        }
    }

    private static class LongMapper extends Mapper<Long> {
        LongMapper(String key, long initialValue, long defaultValue) {
            super(key, initialValue, defaultValue);
        }

        @Override
        public void set(PreferenceInterface prefs, Long value) {
            Log.v(TAG, "Setting prefs " + key + "=" + value);
            prefs.setLong(key, value);
            setInternal(value);
        }

        @Override
        public Long get(PreferenceInterface prefs) {
            // A missing key yields the default, which also becomes the cached value; no listeners
            // are notified.
            value = prefs.getLong(key, defaultValue);
            return value;
        }
    }

    private static class BoolMapper extends Mapper<Boolean> {
        BoolMapper(String key, boolean initialValue, boolean defaultValue) {
            super(key, initialValue, defaultValue);
        }

        @Override
        public void set(PreferenceInterface prefs, Boolean value) {
            prefs.setBoolean(key, value);
            setInternal(value);
        }

        @Override
        public Boolean get(PreferenceInterface prefs) {
            value = prefs.getBoolean(key, defaultValue);
            return value;
        }
    }

    private static class StringMapper extends Mapper<String> {
        StringMapper(String key, String initialValue, String defaultValue) {
            super(key, initialValue, defaultValue);
        }

        @Override
        public void set(PreferenceInterface prefs, String value) {
            prefs.setString(key, value);
            setInternal(value);
        }

        @Override
        public String get(PreferenceInterface prefs) {
            value = prefs.getString(key, defaultValue);
            return value;
        }
    }

    private final Map<String, Mapper> mappers = new HashMap<>();

    // If this is true, no more mappings can be taken. This changes to true at first use. This is
    // done to catch cases where a mapping map might indirectly change while it is being used.
    private boolean locked = false;

    private void addMapping(String key, Mapper mapper) {
        Debug.verify(!locked);
        // Duplicate keys are rejected, so each name maps to exactly one mapper.
        Debug.verify(mappers.get(key) == null);
        mapper.markAdded();
        mappers.put(key, mapper);
    }

    public void addMapping(String key, long defaultValue) {
        // For example, addMapping("k", 10L) starts with value 10 and default 10 until prefs are
        // read.
        addMapping(key, new LongMapper(key, defaultValue, defaultValue));
    }

    public void addMapping(String key, String defaultValue) {
        addMapping(key, new StringMapper(key, defaultValue, defaultValue));
    }

    public void addMapping(String key, boolean defaultValue) {
        addMapping(key, new BoolMapper(key, defaultValue, defaultValue));
    }

    private void lock() { locked = true; }

    /**
     * Locks on every call and returns the live map; the lock only blocks addMapping, not direct
     * edits to the returned map.
     */
    public Map<String, Mapper> get() { lock(); return mappers; }
}
