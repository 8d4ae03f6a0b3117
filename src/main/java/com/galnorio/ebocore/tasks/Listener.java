/*
 * Callback that receives one value of type T per event.
 */
package com.galnorio.ebocore.tasks;

public interface Listener<T> {
    void onEvent(T result);
}
