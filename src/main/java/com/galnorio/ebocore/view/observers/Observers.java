package com.galnorio.ebocore.view.observers;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a minimal implementation of reactive values; connection an Observable<> to a UI.
 * It will provide methods to easily bind Observable<> to UI objects.
 */
public class Observers {
    private final List<ViewObserverBinding> observers = new ArrayList<>();

    public <T> void bind(Observable<T> observable, TextView textView) {
        bind(observable, new TextViewObserver(textView));
    }

    public void bindVisibility(Observable<Boolean> observable, View view) {
        bind(observable, new VisibilityObserver(view));
    }

    /**
     * Registers the observer and records the pairing so unbindAll can detach it.
     */
    public <T> void bind(Observable<T> observable, ViewObserver<T> viewObserver) {
        observable.addObserver(viewObserver);
        observers.add(new ViewObserverBinding<>(viewObserver, observable));

        // Shows the current value at once. A null value waits for the first set.
        if (observable.get() != null) {
            viewObserver.update(observable.get());
        }
    }

    /**
     * Detaches every recorded observer from its observable.
     */
    public void unbindAll() {
        for (ViewObserverBinding viewObserverBinding : observers) {
            viewObserverBinding.unbind();
        }
        observers.clear();
    }
}
