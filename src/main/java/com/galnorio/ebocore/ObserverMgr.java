package com.galnorio.ebocore;

import com.galnorio.debug.Debug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Manages observers notifications, to avoid manually managing lists of
 * notification callbacks. The management of the observers notifications is
 * thread safe.
 * Each notification goes only to the observers of that observable.
 */
public class ObserverMgr {
    public interface Observer<T> {
        void onObservableChange(T  observable);
    }

    /**
     * Keyed by the observable's equals/hashCode, so equal observables share one list. Lists are
     * never removed, even when empty.
     */
    private final HashMap<Object, List<Observer<?>>> observers =
            new HashMap<>();

    synchronized public <T> void addObserver(T observable,
                                             Observer<T> observer) {
        List<Observer<T>> observers = getObservers(observable, true);
        // An observer is expected to be registered only once per observable.
        Debug.verify(!observers.contains(observer));
        observers.add(observer);
    }

    synchronized public <T> void removeObserver(T observable,
                                                Observer<T> observer) {
        List<Observer<T>> observers = getObservers(observable, false);
        Debug.verify(observers != null && observers.contains(observer));
        observers.remove(observer);
    }

    synchronized public <T> void notifyObservers(T observable) {
        notifyObservers(observable, null);
    }

    /**
     * Notifies all observers of the observable except for the excluded one.
     */
    synchronized public <T> void notifyObservers(T observable,
                                                 Observer<T> exclude) {
        List<Observer<T>> observers = getObservers(observable, false);
        if (observers == null) {
            // Nothing to do.
            return;
        }

        // Callbacks run while holding this lock. Adding or removing an observer of the same
        // observable from inside a callback changes this list mid-iteration and throws
        // ConcurrentModificationException.
        for (Observer<T> observer : observers) {
            // Excluded by identity, not equals.
            if (observer == exclude) {
                continue;
            }
            observer.onObservableChange(observable);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> List<Observer<T>> getObservers(T observable,
                                               boolean createIfNull) {
        // The map stores Observer<?>. The T of each list is tied only by addObserver's signature.
        List<Observer<T>> observers =
                (List<Observer<T>>)(List<?>)this.observers.get(observable);
        // With createIfNull false, returns null when nothing was ever registered.
        if (observers == null && createIfNull) {
            observers = new ArrayList<>();
            this.observers.put(observable, (List<Observer<?>>)(List<?>)observers);
        }

        return observers;
    }
}
