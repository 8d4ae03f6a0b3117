/*
 * Identifies a typed entry by class plus integer id, with equality and hashing over both.
 */
package com.galnorio.ebocore.view.binder;

public class Key<T> {
    private final Class<T> clazz;
    private final int id;

    public Key(Class<T> clazz, int id) {
        this.clazz = clazz;
        this.id = id;
    }

    public Key(Class<T> clazz) {
        this.clazz = clazz;
        this.id = 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Comparing getClass means a subclass Key never equals a plain Key. Example:
        // Key(String.class) equals Key(String.class, 0).
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Key<?> key = (Key<?>) o;
        return id == key.id && clazz.equals(key.clazz);
    }

    @Override
    public int hashCode() {
        return clazz.hashCode() ^ id;
    }
}
