/*
 * Type-keyed front end over PreferenceInterface: callers pass a key and a Class token, and the
 * value is read or written through the handler registered for that class. The handler map is fixed
 * in the constructor with only Boolean and String handlers, both forwarding to the same wrapped
 * PreferenceInterface, and any other class is rejected at lookup.
 */
package com.galnorio.ebocore.preferences;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GenericPreferenceInterface {
    // Map handlers by type.
    private final Map<Class<?>, PreferenceHandler<?>> preferenceHandlers;

    // The (non-generic) PreferenceInterface we're wrapping.
    private final PreferenceInterface preferenceInterface;

    @Inject
    public GenericPreferenceInterface(PreferenceInterface preferenceInterface) {
        this.preferenceInterface = Preconditions.checkNotNull(preferenceInterface);

        // The map is immutable, so the set of supported types is fixed at construction.
        preferenceHandlers = ImmutableMap.of(
                Boolean.class, new BooleanHandler(),
                String.class, new StringHandler());
    }

    public <T> void setValue(String key, T value, Class<T> type) {
        getHandler(type).setValue(key, value);
    }

    public <T> T getValue(String key, Class<T> type) {
        return getHandler(type).getValue(key);
    }

    private <T> PreferenceHandler<T> getHandler(Class<T> type) {
        // The unchecked cast holds because each map entry pairs a Class with a handler of that
        // same type.
        @SuppressWarnings("unchecked") PreferenceHandler<T> handler =
                (PreferenceHandler<T>) preferenceHandlers.get(type);

        // Lookup is by exact Class equality, so for example Integer.class or the primitive
        // boolean.class finds nothing and throws here.
        if (handler == null)
            throw new IllegalArgumentException("Unsupported type " + type.getSimpleName());

        return handler;
    }

    private interface PreferenceHandler<T> {
        T getValue(String key);
        void setValue(String key, T value);
    }

    private class StringHandler implements PreferenceHandler<String> {
        @Override
        public String getValue(String key) {
            return preferenceInterface.getString(key);
        }

        @Override
        public void setValue(String key, String value) {
            preferenceInterface.setString(key, value);
        }
    }

    private class BooleanHandler implements PreferenceHandler<Boolean> {
        @Override
        public Boolean getValue(String key) {
            return preferenceInterface.getBoolean(key);
        }

        @Override
        public void setValue(String key, Boolean value) {
            preferenceInterface.setBoolean(key, value);
        }
    }
}
