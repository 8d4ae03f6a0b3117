/*
 * Remembers an observer and the Observable it was added to, so unbind can later remove that
 * observer from it.
 */
package com.galnorio.ebocore.view.observers;

public class ViewObserverBinding<T> {
    private final ViewObserver<T> observer;
    private final Observable<T> observable;

    public ViewObserverBinding(ViewObserver<T> observer, Observable<T> observable) {
        this.observer = observer;
        this.observable = observable;
    }

    public void unbind() {
        observable.removeObserver(observer);
    }
}
