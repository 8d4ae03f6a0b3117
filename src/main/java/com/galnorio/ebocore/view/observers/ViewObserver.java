/*
 * Callback that receives each new value an Observable is set to.
 */
package com.galnorio.ebocore.view.observers;

public interface ViewObserver<T> {
    void update(T value);
}
