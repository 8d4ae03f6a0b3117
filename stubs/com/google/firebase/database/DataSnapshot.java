// Stand-in for Firebase Realtime Database (not served): a value read from the in-process tree at one place.
package com.google.firebase.database;

import java.lang.reflect.ParameterizedType;

/**
 * Offers only its key, reference and converted value, without the library's exists, child or
 * getChildren calls.
 */
public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) Values.convert(value, valueType);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(GenericTypeIndicator<T> typeIndicator) {
        ParameterizedType type = (ParameterizedType) typeIndicator.getClass().getGenericSuperclass();
        return (T) Values.convert(value, type.getActualTypeArguments()[0]);
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + value + " }";
    }
}
