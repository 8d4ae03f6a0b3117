/*
 * Implements PreferenceInterface on Android SharedPreferences, using either the app's default
 * preference file through the injected constructor or a named private file. Each getter catches
 * the ClassCastException raised when the stored value has another type and returns the caller's
 * default, with the int and long getters first retrying at the other integer width. Setters write
 * one key per editor and use apply, which updates memory at once and writes to disk
 * asynchronously.
 */
package com.galnorio.ebocore.preferences;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.galnorio.debug.Debug;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PreferenceInterfaceAndroid implements PreferenceInterface {
    private final SharedPreferences prefs;

    @Inject
    public PreferenceInterfaceAndroid(Application context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public PreferenceInterfaceAndroid(Context context, String sharedPreferenceName) {
        // MODE_PRIVATE limits the file to this app; the name selects which preference file is
        // used.
        prefs = context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE);
    }


    @Override
    public int getInt(String key, int defValue) {
        try {
            return prefs.getInt(key, defValue);
        } catch (ClassCastException e) {
            // Sometimes we try to read an int from a preference saved as a long.
            try {
                // The key holds a non-int here; defValue widens to long only to satisfy getLong.
                final long longValue = prefs.getLong(key, defValue);
                // Only a long that fits in 32 bits is narrowed, e.g. 5L returns 5, while
                // 3000000000L falls through to defValue instead of wrapping.
                if (longValue >= Integer.MIN_VALUE && longValue <= Integer.MAX_VALUE)
                    return (int) longValue;
            } catch (ClassCastException ignored) {
                // Fall through.
            }
            return defValue;
        }
    }

    @Override
    public void setInt(String key, int value) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }


    @Override
    public long getLong(String key, long defValue) {
        try {
            return prefs.getLong(key, defValue);
        } catch (ClassCastException e) {
            // Sometimes we try to read a long from a preference saved as an integer.
            try {
                // The int read needs an int default, and casting keeps only the low 32 bits of
                // defValue; a stored int comes back widened to long.
                Debug.verify(defValue <= Integer.MAX_VALUE);
                return prefs.getInt(key, (int) defValue);
            } catch (ClassCastException ignored) {
                return defValue;
            }
        }
    }

    @Override
    public void setLong(String key, long value) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }


    @Override
    public boolean getBoolean(String key, boolean defValue) {
        try {
            return prefs.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    @Override
    public void setBoolean(String key, boolean value) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }


    @Override
    public String getString(String key, String defaultValue) {
        try {
            return prefs.getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    @Override
    public void setString(String key, String value) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }
}
