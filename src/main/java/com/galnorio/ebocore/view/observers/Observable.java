/*
 * Holds one value and calls every registered ViewObserver, in registration order, when set changes
 * it. set skips notification only when the current value is non-null and equals the new one, so
 * setting null over null still notifies. An observer added twice is called twice.
 */
package com.galnorio.ebocore.view.observers;

import java.util.ArrayList;
import java.util.List;

public class Observable<T> {
    private T value;
    private final List<ViewObserver<T>> observers = new ArrayList<>();

    public Observable() {
    }

    public Observable(T value) {
        this.value = value;
    }

    public void addObserver(ViewObserver<T> viewObserver) {
        observers.add(viewObserver);
    }

    public void removeObserver(ViewObserver<T> viewObserver) {
        observers.remove(viewObserver);
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        if ((this.value != null) && this.value.equals(value)) {
            return;
        }

        this.value = value;

        notifyObservers();
    }

    private void notifyObservers() {
        for (ViewObserver<T> viewObserver : observers) {
            viewObserver.update(value);
        }
    }
}
