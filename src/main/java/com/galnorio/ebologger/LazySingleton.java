/*
 * Creates the instance on first get using double-checked locking on a volatile field; subclasses
 * supply create, which runs once unless it returns null.
 */
package com.galnorio.ebologger;

public abstract class LazySingleton<T extends Object> {
    private final Object instanceMutex = new Object();
    private volatile T instance;

    public T get() {
        if (instance != null) {
          return instance;
        }

        synchronized (instanceMutex) {
            if (instance == null) {
                instance = create();
            }

            return instance;
        }
    }

    public abstract T create();
}
