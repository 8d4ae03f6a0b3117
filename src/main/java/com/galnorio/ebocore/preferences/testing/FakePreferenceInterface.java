/*
 * In-memory PreferenceInterface for tests: values live in a HashMap keyed by name as the boxed
 * Integer, Long, Boolean or String objects that were set. Reads return the default when the key is
 * absent and, through get, log a warning and return the default when the stored object has another
 * type. getLong alone also accepts a stored Integer, and clear empties the map between tests.
 */
package com.galnorio.ebocore.preferences.testing;

import android.util.Log;

import com.galnorio.ebocore.preferences.PreferenceInterface;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@SuppressWarnings("unused")
@Singleton
public class FakePreferenceInterface implements PreferenceInterface {
    private static final String TAG = "FakePrefs";

    private final Map<String, Object> store = new HashMap<>();

    @Inject
    public FakePreferenceInterface() {

    }

    public void clear() {
        store.clear();
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return get(key, Integer.class, defaultValue);
    }

    @Override
    public void setInt(String key, int value) {
        store.put(key, value);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        try {
            return getUnchecked(key, Long.class, defaultValue);
        } catch (ClassCastException e) {
            // A key set with setInt holds an Integer, so Long.class.cast fails and the value is
            // read again as Integer, then widened; e.g. setInt(k, 7) then getLong(k, 0) returns 7.
            return get(key, Integer.class, (int) defaultValue);
        }
    }

    @Override
    public void setLong(String key, long value) {
        store.put(key, value);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return get(key, Boolean.class, defaultValue);
    }

    @Override
    public void setBoolean(String key, boolean value) {
        store.put(key, value);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return get(key, String.class, defaultValue);
    }

    @Override
    public void setString(String key, String value) {
        store.put(key, value);
    }


    private  <T> T get(String key, Class<T> clazz, T defaultValue) {
        try {
            return getUnchecked(key, clazz, defaultValue);
        } catch (ClassCastException e) {
            Log.w(TAG, String.format(Locale.US,
                    "Preference %s has the wrong type (should be %s)",
                    key, clazz.getSimpleName()));
            return defaultValue;
        }
    }

    private <T> T getUnchecked(String key, Class<T> clazz, T defaultValue)
            throws ClassCastException {
        // A key set to a null string looks the same as a missing key and yields the default.
        Object o = store.get(key);

        // No value was set. Return default value.
        if (o == null) {
            return defaultValue;
        }

        return clazz.cast(o);
    }
}
