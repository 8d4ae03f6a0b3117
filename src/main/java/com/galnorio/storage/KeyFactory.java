/*
 * Functional interface that builds a key from a string, so a lambda or method reference can supply
 * it.
 */
package com.galnorio.storage;

@FunctionalInterface
public interface KeyFactory<KeyType> {
    KeyType create(String input);
}
