package com.galnorio.ebocore.juice;

/**
 * Binding a class to an object.
 */

interface Binding<T> {
    T get();
}
